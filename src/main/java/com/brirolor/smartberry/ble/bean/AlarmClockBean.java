package com.brirolor.smartberry.ble.bean;

/** One alarm as the screens list it. */
public class AlarmClockBean {
    private int hour;
    private int minute;
    private int repeat;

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

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
