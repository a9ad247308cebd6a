package com.brirolor.smartberry.databaseMoudle.bo;

/** The home card's last blood oxygen (SP key_blood_oxygen_today). */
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
