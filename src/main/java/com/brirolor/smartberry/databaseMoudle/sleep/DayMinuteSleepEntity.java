package com.brirolor.smartberry.databaseMoudle.sleep;

/** One stretch of a night: mode 1 deep, 2 light, else awake; timeOffset its minutes. */
public class DayMinuteSleepEntity {
    private int mode;
    private int timeOffset;

    public int getMode() {
        return mode;
    }

    public int getTimeOffset() {
        return timeOffset;
    }
}
