/*
 * Holds one watch alarm as seven ints: a date, an hour and minute, a serialId and a repeat value.
 * com.brirolor.smartberry.ble.bean.AlarmClockBean extends it with no members of its own, so the
 * lists that BleInfoCallback.callAlarmclock delivers carry exactly these fields.
 */
package com.brirolor.smartberry.ble.hry.bean;

/** One alarm of the watch. */
public class AlarmClockBean {

    /**
     * There is no equals override, so two alarms with equal fields are still different objects to
     * List.contains or List.remove.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int serialId;
    private int repeat;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

}
