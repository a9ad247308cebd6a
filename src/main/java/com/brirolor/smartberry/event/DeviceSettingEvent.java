package com.brirolor.smartberry.event;

/** A setting the watch acknowledged, by key (-17: the alarm list). */
public class DeviceSettingEvent {

    private final int key;

    public DeviceSettingEvent(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
