/*
 * A singleton that fans out foreground and background changes. Listeners register once, and the
 * caller of notify passes true for foreground.
 */
package com.brirolor.smartberry.appstatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app comes to the foreground or goes to the background.
 */
public class AppStatusHelper {

    public interface AppStatusListener {
        void onAppStatusChange(boolean foreground);
    }

    private static final AppStatusHelper instance = new AppStatusHelper();
    private final List<AppStatusListener> listeners = new ArrayList<>();

    public static AppStatusHelper getInstance() {
        return instance;
    }

    public void registerAppStatusListener(AppStatusListener listener) {
        // A listener that is already registered is ignored. Since there is no unregister, a
        // listener stays until the process ends.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notify(boolean foreground) {
        // Loops over a copy, so a listener can register another one during its callback.
        for (AppStatusListener listener : new ArrayList<>(listeners)) {
            listener.onAppStatusChange(foreground);
        }
    }
}
