package com.brirolor.smartberry.ble.bean;

/** The last night's sleep (sleepTime, minutes). Saved as JSON under the key the home cards read. */
public class SleepLastBean {

    private String dateStr;
    private int sleepTime;

    public SleepLastBean() {
    }

    public SleepLastBean(String dateStr, int sleepTime) {
        this.dateStr = dateStr;
        this.sleepTime = sleepTime;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

}
