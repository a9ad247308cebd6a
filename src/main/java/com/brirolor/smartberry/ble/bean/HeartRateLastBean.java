package com.brirolor.smartberry.ble.bean;

/** The day's last heart rate. */
public class HeartRateLastBean {

    private String date;
    private int hr;

    public HeartRateLastBean() {
    }

    public HeartRateLastBean(String date, int hr) {
        this.date = date;
        this.hr = hr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

}
