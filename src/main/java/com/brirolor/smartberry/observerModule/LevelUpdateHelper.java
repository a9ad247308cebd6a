package com.brirolor.smartberry.observerModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the pages that the user's level may have changed.
 */
public class LevelUpdateHelper {
    private static final LevelUpdateHelper instance = new LevelUpdateHelper();
    private final List<LevelUpdateListener> listeners = new ArrayList<>();

    public interface LevelUpdateListener {
        void onLevelUpdate();
    }

    public static LevelUpdateHelper getInstance() {
        return instance;
    }

    public void registerListener(LevelUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(LevelUpdateListener listener) {
        listeners.remove(listener);
    }
}
