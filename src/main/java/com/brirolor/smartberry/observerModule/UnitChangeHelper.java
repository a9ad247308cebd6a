package com.brirolor.smartberry.observerModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the pages that the distance unit (key_device_unit) has changed.
 */
public class UnitChangeHelper {
    private static final UnitChangeHelper instance = new UnitChangeHelper();
    private final List<UnitChangeListener> listeners = new ArrayList<>();

    public interface UnitChangeListener {
        void onUnitChange();
    }

    public static UnitChangeHelper getInstance() {
        return instance;
    }

    public void registerListener(UnitChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(UnitChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyUnitChange() {
        for (UnitChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUnitChange();
        }
    }
}
