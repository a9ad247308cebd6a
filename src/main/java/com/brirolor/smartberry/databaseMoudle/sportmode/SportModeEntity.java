package com.brirolor.smartberry.databaseMoudle.sportmode;

/** The last workout of one mode as the home card shows it: counts or distance, start and end in seconds of the day. */
public class SportModeEntity {
    private String dateStr;
    private int modeData1;
    private int modeData2;
    private int startTime;
    private int endTime;

    public String getDateStr() {
        return dateStr;
    }

    public int getModeData1() {
        return modeData1;
    }

    public int getModeData2() {
        return modeData2;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
