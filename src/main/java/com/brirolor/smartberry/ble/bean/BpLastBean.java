package com.brirolor.smartberry.ble.bean;

/** The day's last blood pressure. */
public class BpLastBean {

    private String date;
    private int bpH;
    private int bpL;

    public BpLastBean() {
    }

    public BpLastBean(String date, int bpH, int bpL) {
        this.date = date;
        this.bpH = bpH;
        this.bpL = bpL;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getBpH() {
        return bpH;
    }

    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public int getBpL() {
        return bpL;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }

}
