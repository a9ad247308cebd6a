package com.brirolor.smartberry.databaseMoudle.bo;

/** The last blood oxygen of today as the home card shows it (saved by the sync under key_blood_oxygen_today). */
public class DayBoEntity {
    private String dateStr;
    private int bo;

    public String getDateStr() {
        return dateStr;
    }

    public int getBo() {
        return bo;
    }
}
