package com.brirolor.smartberry.databaseMoudle.hr;

/** One heart-rate reading of a day; also the home card's last value (SP key_last_heart_rate). */
public class DayHrEntity {
    private String dateStr;
    private int count;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String time;
    /** The stored day's row id and the reading's place in it: "id/index". */
    private String dataId;

    public String getDateStr() {
        return dateStr;
    }

    public int getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }

    public String getDataId() {
        return dataId;
    }

    DayHrEntity(String dateStr, int count, String time, String dataId) {
        this.dateStr = dateStr;
        this.count = count;
        this.time = time;
        this.dataId = dataId;
    }
}
