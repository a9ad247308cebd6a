/*
 * Keeps listeners in a single shared instance and calls each one's onSportEnd when notifySportEnd
 * runs, which SportActivity does after saving a workout. Registering the same listener twice keeps
 * a single entry.
 */
package com.brirolor.sportmodule.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the pages that a workout has ended and was saved.
 */
public class SportEndHelper {
    private static final SportEndHelper instance = new SportEndHelper();
    private final List<SportEndListener> listeners = new ArrayList<>();

    public interface SportEndListener {
        void onSportEnd();
    }

    public static SportEndHelper getInstance() {
        return instance;
    }

    public void registerListener(SportEndListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(SportEndListener listener) {
        listeners.remove(listener);
    }

    public void notifySportEnd() {
        // The loop runs over a copy, so a listener may unregister itself during its callback
        // without breaking the iteration.
        for (SportEndListener listener : new ArrayList<>(listeners)) {
            listener.onSportEnd();
        }
    }
}
