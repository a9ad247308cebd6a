/*
 * Plain int holder for a custom watch face: which face it is, where and in what color the time is
 * drawn, what goes above and below the time, and a background update value. Each field has only a
 * getter and a setter, with no range check or conversion.
 */
package com.brirolor.smartberry.ble.bean;

/** The watch's custom watch face. */
public class CustomizeWatchFaceBean {

    /**
     * Every field is 0 until set, since there is no constructor that fills them.
     */
    private int faceCode;
    private int timeX;
    private int timeY;
    private int color;
    private int aboveTime;
    private int belowTime;
    private int bgUpdate;

    public int getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(int faceCode) {
        this.faceCode = faceCode;
    }

    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAboveTime() {
        return aboveTime;
    }

    public void setAboveTime(int aboveTime) {
        this.aboveTime = aboveTime;
    }

    public int getBelowTime() {
        return belowTime;
    }

    public void setBelowTime(int belowTime) {
        this.belowTime = belowTime;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
    }

}
