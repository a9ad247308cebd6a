package com.brirolor.smartberry.sharedpreferences;

/** The bound watch, saved under DEVICE_INFO. */
public class DeviceBean {
    private String name;
    private String mac;
    private boolean bind;
    private String bindCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    /** The account screen's name for isBind(). */
    public boolean isBandle() {
        return bind;
    }
}
