/*
 * Process-wide notifier: screens that show user info register a UserListener, and updateUserInfo
 * calls update() on each registered one. The single instance lives in a static field, so
 * registrations last until removeListener is called.
 */
package com.brirolor.smartberry.function.userinfo.update;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that show the user's info (MainActivity, AccountActivity) that it changed.
 */
public class UpdateInfoUtils {

    private static final UpdateInfoUtils instance = new UpdateInfoUtils();

    private final List<UserListener> listeners = new ArrayList<>();

    public static UpdateInfoUtils init() {
        return instance;
    }

    public void addListener(UserListener listener) {
        // Adding an instance already in the list is ignored, so each listener is called at most
        // once per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserListener listener) {
        listeners.remove(listener);
    }

    public void updateUserInfo() {
        // Iterates over a copy, so a listener that adds or removes itself inside update() cannot
        // break the loop.
        for (UserListener listener : new ArrayList<>(listeners)) {
            listener.update();
        }
    }
}
