package com.brirolor.smartberry.databaseMoudle.hr;

/** The highest, average and lowest heart rate of a day. */
public class MaxAvgMinBean {
    private final int max;
    private final int avg;
    private final int min;

    MaxAvgMinBean(int max, int avg, int min) {
        this.max = max;
        this.avg = avg;
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public int getAvg() {
        return avg;
    }

    public int getMin() {
        return min;
    }
}
