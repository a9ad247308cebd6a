package com.brirolor.smartberry.databaseMoudle.sleep;

/** The last night's sleep as the home card shows it (saved by the sync under key_last_sleep_data), in minutes. */
public class DaySleepEntity {
    private String dateStr;
    private int sleepTime;

    public String getDateStr() {
        return dateStr;
    }

    public int getSleepTime() {
        return sleepTime;
    }
}
