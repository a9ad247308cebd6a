package com.brirolor.smartberry.ble.bean;

/** The day's last blood oxygen. */
public class BoLastBean {

    private String date;
    private int value;

    public BoLastBean() {
    }

    public BoLastBean(String date, int value) {
        this.date = date;
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
