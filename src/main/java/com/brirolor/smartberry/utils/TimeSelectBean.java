/*
 * Carries a time choice that cannot change: the caller's index echoed back, plus hour 0–23 and
 * minutes 0–59 as ChooserUtils' wheels fill it.
 */
package com.brirolor.smartberry.utils;

/** A time picked in ChooserUtils' dialog. */
public class TimeSelectBean {

    private final int index;
    private final int hour;
    private final int minutes;

    public TimeSelectBean(int index, int hour, int minutes) {
        this.index = index;
        this.hour = hour;
        this.minutes = minutes;
    }

    public int getIndex() {
        return index;
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }
}
