/*
 * Plain holder pairing a battery value with a timestamp; the empty constructor leaves both at zero
 * and setters overwrite them freely.
 */
package com.brirolor.smartberry.ble.bean;

public class DeviceBatteryBean {
    private long timeStamp;
    private int battery;

    public DeviceBatteryBean() {
    }
    public DeviceBatteryBean(long mTimeStamp, int mBattery) {
        timeStamp = mTimeStamp;
        battery = mBattery;
    }

    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long mTimeStamp) { timeStamp = mTimeStamp; }
    public int getBattery() { return battery; }
    public void setBattery(int mBattery) { battery = mBattery; }
}
