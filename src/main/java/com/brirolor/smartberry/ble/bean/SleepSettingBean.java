/*
 * Holds the watch's sleep-monitoring window as five ints: a switch plus a start and an end hour
 * and minute. All of them start at 0, and each setter stores its argument unchecked.
 */
package com.brirolor.smartberry.ble.bean;

/** The watch's sleep-monitoring window. */
public class SleepSettingBean {

    private int powerSwitch;
    private int startHour;
    private int startMinute;
    /**
     * Nothing here keeps hours in 0–23 or minutes in 0–59, or places the end after the start.
     */
    private int endHour;
    private int endMinute;

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

}
