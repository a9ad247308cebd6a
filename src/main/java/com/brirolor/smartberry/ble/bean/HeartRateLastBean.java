package com.brirolor.smartberry.ble.bean;

/** The day's last heart rate (count, bpm). Saved as JSON under the key the home cards read. */
public class HeartRateLastBean {

    private String dateStr;
    private int count;

    public HeartRateLastBean() {
    }

    public HeartRateLastBean(String dateStr, int count) {
        this.dateStr = dateStr;
        this.count = count;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
