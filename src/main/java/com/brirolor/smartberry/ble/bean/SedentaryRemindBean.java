/*
 * Holds the seven int settings of the watch's sedentary reminder as a plain bean. Every field
 * starts at 0 until it is set, and each setter stores its argument with no range check.
 */
package com.brirolor.smartberry.ble.bean;

/** The watch's sedentary reminder. */
public class SedentaryRemindBean {

    private int dndSwitch;
    private int powerSwitch;
    private int threshold;
    private int time;
    /**
     * startHour and endHour are stored as given: nothing here keeps them in 0–23 or puts the start
     * before the end.
     */
    private int startHour;
    private int endHour;
    private int repeat;

    public int getDndSwitch() {
        return dndSwitch;
    }

    public void setDndSwitch(int dndSwitch) {
        this.dndSwitch = dndSwitch;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /**
     * Lists the fields in declaration order, so a fresh bean gives
     * SedentaryRemindBean{dndSwitch=0, powerSwitch=0, threshold=0, time=0, startHour=0, endHour=0,
     * repeat=0}.
     */
    @Override
    public String toString() {
        return "SedentaryRemindBean{dndSwitch=" + dndSwitch + ", powerSwitch=" + powerSwitch + ", threshold=" + threshold
                + ", time=" + time + ", startHour=" + startHour + ", endHour=" + endHour + ", repeat=" + repeat + "}";
    }
}
