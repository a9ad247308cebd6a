package com.brirolor.smartberry.observerModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the pages that the step target has changed.
 */
public class TargetHelper {
    private static final TargetHelper instance = new TargetHelper();
    private final List<TargetListener> listeners = new ArrayList<>();

    public interface TargetListener {
        void onCurrentTarget(String target);
    }

    public static TargetHelper getInstance() {
        return instance;
    }

    public void registerListener(TargetListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(TargetListener listener) {
        listeners.remove(listener);
    }
}
