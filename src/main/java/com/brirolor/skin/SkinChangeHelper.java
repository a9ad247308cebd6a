/*
 * Holds one process-wide list of skin-change listeners. Screens register and unregister
 * themselves, and notifySkinChange calls each one in the order it registered.
 */
package com.brirolor.skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that registered when the skin changes.
 */
public class SkinChangeHelper {

    public interface SkinChangeListener {
        void onSkinChange();
    }

    private static final SkinChangeHelper instance = new SkinChangeHelper();
    private final List<SkinChangeListener> listeners = new ArrayList<>();

    public static SkinChangeHelper getInstance() {
        return instance;
    }

    public void registerListener(SkinChangeListener listener) {
        // A listener that is already registered is not added again, so one change reaches it once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(SkinChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifySkinChange() {
        // Loops over a copy, so a listener can unregister itself during onSkinChange without
        // breaking the loop.
        for (SkinChangeListener listener : new ArrayList<>(listeners)) {
            listener.onSkinChange();
        }
    }
}
