package com.brirolor.smartberry.ble.bean;

/** The day's last blood pressure. Saved as JSON under the key the home cards read. */
public class BpLastBean {

    private String dateStr;
    private int bpH;
    private int bpL;

    public BpLastBean() {
    }

    public BpLastBean(String dateStr, int bpH, int bpL) {
        this.dateStr = dateStr;
        this.bpH = bpH;
        this.bpL = bpL;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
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
