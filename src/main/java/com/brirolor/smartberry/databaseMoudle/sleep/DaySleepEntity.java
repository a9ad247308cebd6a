/*
 * Holds one night's total, deep, light and awake minutes plus the stored detail string.
 * SleepServiceImpl fills it through the package constructor. The setters let callers change the
 * three phase totals afterwards, while the total stays as built.
 */
package com.brirolor.smartberry.databaseMoudle.sleep;

/** A night's sleep in minutes; also the home card's last value (SP key_last_sleep_data). */
public class DaySleepEntity {
    private String dateStr;
    private int sleepTime;
    private int deep;
    private int light;
    private int awake;
    /**
     * The stored sleep record string, or null when the day has no detail record.
     */
    private String jsonDetails;

    public String getDateStr() {
        return dateStr;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public String getJsonDetails() {
        return jsonDetails;
    }

    DaySleepEntity(String dateStr, int sleepTime, int deep, int light, int awake, String jsonDetails) {
        this.dateStr = dateStr;
        this.sleepTime = sleepTime;
        this.deep = deep;
        this.light = light;
        this.awake = awake;
        this.jsonDetails = jsonDetails;
    }

    /**
     * Leaves the date and details null and every minute count at zero.
     */
    public DaySleepEntity() {
    }
}
