package com.brirolor.smartberry.ble.bean;

/** The last night's sleep in minutes. */
public class SleepLastBean {

    private String date;
    private int totalMinutes;

    public SleepLastBean() {
    }

    public SleepLastBean(String date, int totalMinutes) {
        this.date = date;
        this.totalMinutes = totalMinutes;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

}
