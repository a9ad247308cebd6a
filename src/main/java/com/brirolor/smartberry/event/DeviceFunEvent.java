/*
 * Holds a device's capability flags and numeric settings as plain mutable values, with one getter
 * and one setter per field and no other logic. Nothing here checks ranges or ties a flag to its
 * numeric partner, so a caller can set hrFun while isHaveHr stays false. A new instance has every
 * boolean false and every int 0, whether or not the field has an initializer, so a reader cannot
 * tell an unset value from one set to false or 0.
 */
package com.brirolor.smartberry.event;

/**
 * 设备支持的相应功能
 */
public class DeviceFunEvent {

    /**
     * Read through getgSenorFun; the lowercase g after get keeps the JavaBeans property name as
     * gSenorFun.
     */
    private int gSenorFun;

    /**
     * Boolean getters keep the is prefix while setters drop it (isHaveGSenor, setHaveGSenor),
     * which yields the bean property haveGSenor.
     */
    private boolean isHaveGSenor;

    private boolean isHaveHr;

    private int hrFun;

    private boolean isHaveGps;

    private int gpsFun;

    //睡眠设定
    private int sleepSetting = 0;

    //是否支持久坐
    private boolean isHaveSedentary = false;

    //是否支持24小时设定
    private boolean isHave24Setting = false;

    //是否支持的表盘轮播
    private boolean isHaveCarousel = false;

    /**
     * The three watch face flags are independent; setting one does not change the other two.
     */
    private boolean isSupportWatchFaceSet = false;

    private boolean isSupportWatchFaceCustomize = false;

    private boolean isSupportWatchFacePush = false;

    /**
     * Stored as passed in; 0 is both the default and a value a caller may set.
     */
    private int deviceResolutionRatio = 0;

    private boolean isSupportContact = false;

    /**
     * platform and deviceShape follow the same rule: any int, negatives included, is kept
     * unchanged.
     */
    private int platform = 0;

    private int deviceShape = 0;

    private boolean isSupport20Notification = false;

    /**
     * Like every flag here, it is only a stored answer; the class itself does not act on it.
     */
    private boolean isLanguage5Bytes = false;

    public boolean isHaveGSenor() {
        return isHaveGSenor;
    }

    public void setHaveGSenor(boolean haveGSenor) {
        isHaveGSenor = haveGSenor;
    }

    public int getgSenorFun() {
        return gSenorFun;
    }

    public void setgSenorFun(int gSenorFun) {
        this.gSenorFun = gSenorFun;
    }

    public boolean isHaveHr() {
        return isHaveHr;
    }

    public void setHaveHr(boolean haveHr) {
        isHaveHr = haveHr;
    }

    public int getHrFun() {
        return hrFun;
    }

    public void setHrFun(int hrFun) {
        this.hrFun = hrFun;
    }

    public boolean isHaveGps() {
        return isHaveGps;
    }

    public void setHaveGps(boolean haveGps) {
        isHaveGps = haveGps;
    }

    public int getGpsFun() {
        return gpsFun;
    }

    public void setGpsFun(int gpsFun) {
        this.gpsFun = gpsFun;
    }

    public int getSleepSetting() {
        return sleepSetting;
    }

    public void setSleepSetting(int sleepSetting) {
        this.sleepSetting = sleepSetting;
    }

    public boolean isHaveSedentary() {
        return isHaveSedentary;
    }

    public void setHaveSedentary(boolean haveSedentary) {
        isHaveSedentary = haveSedentary;
    }

    public boolean isHave24Setting() {
        return isHave24Setting;
    }

    public void setHave24Setting(boolean have24Setting) {
        isHave24Setting = have24Setting;
    }

    public boolean isHaveCarousel() {
        return isHaveCarousel;
    }

    public void setHaveCarousel(boolean haveCarousel) {
        isHaveCarousel = haveCarousel;
    }

    public boolean isSupportWatchFaceSet() {
        return isSupportWatchFaceSet;
    }

    public void setSupportWatchFaceSet(boolean supportWatchFaceSet) {
        isSupportWatchFaceSet = supportWatchFaceSet;
    }

    public boolean isSupportWatchFaceCustomize() {
        return isSupportWatchFaceCustomize;
    }

    public void setSupportWatchFaceCustomize(boolean supportWatchFaceCustomize) {
        isSupportWatchFaceCustomize = supportWatchFaceCustomize;
    }

    public boolean isSupportWatchFacePush() {
        return isSupportWatchFacePush;
    }

    public void setSupportWatchFacePush(boolean supportWatchFacePush) {
        isSupportWatchFacePush = supportWatchFacePush;
    }

    public int getDeviceResolutionRatio() {
        return deviceResolutionRatio;
    }

    public void setDeviceResolutionRatio(int deviceResolutionRatio) {
        this.deviceResolutionRatio = deviceResolutionRatio;
    }

    public boolean isSupportContact() {
        return isSupportContact;
    }

    public void setSupportContact(boolean supportContact) {
        isSupportContact = supportContact;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getDeviceShape() {
        return deviceShape;
    }

    public void setDeviceShape(int deviceShape) {
        this.deviceShape = deviceShape;
    }

    public boolean isSupport20Notification() {
        return isSupport20Notification;
    }

    public void setSupport20Notification(boolean support20Notification) {
        isSupport20Notification = support20Notification;
    }

    public boolean isLanguage5Bytes() {
        return isLanguage5Bytes;
    }

    public void setLanguage5Bytes(boolean language5Bytes) {
        isLanguage5Bytes = language5Bytes;
    }
}
