package com.brirolor.smartberry.databaseMoudle.temp;

/** The last temperature as the home card shows it (key_last_temperature_data). */
public class DayTempEntity {
    private String dateStr;
    private float count;

    public String getDateStr() {
        return dateStr;
    }

    public float getCount() {
        return count;
    }
}
