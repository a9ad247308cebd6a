package com.brirolor.smartberry.ble.bean;

/** The day's last blood oxygen (bo, %). Saved as JSON under the key the home cards read. */
public class BoLastBean {

    private String dateStr;
    private int bo;

    public BoLastBean() {
    }

    public BoLastBean(String dateStr, int bo) {
        this.dateStr = dateStr;
        this.bo = bo;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getBo() {
        return bo;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }

}
