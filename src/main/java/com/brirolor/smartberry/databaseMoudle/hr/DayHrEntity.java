package com.brirolor.smartberry.databaseMoudle.hr;

/** The last heart rate of a day as the home card shows it (saved by the sync under key_last_heart_rate). */
public class DayHrEntity {
    private String dateStr;
    private int count;

    public String getDateStr() {
        return dateStr;
    }

    public int getCount() {
        return count;
    }
}
