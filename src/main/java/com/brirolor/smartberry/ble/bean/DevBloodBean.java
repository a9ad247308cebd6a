/*
 * Blood-pressure holder with a date string and the high and low values; the no-argument
 * constructor leaves the date null and both values 0, for code that fills it through the setters.
 */
package com.brirolor.smartberry.ble.bean;

/** A blood-pressure value as the home card shows it. */
public class DevBloodBean {

    private String dateStr;
    private int bpH;
    private int bpL;

    public DevBloodBean() {
    }

    public DevBloodBean(String dateStr, int bpH, int bpL) {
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
