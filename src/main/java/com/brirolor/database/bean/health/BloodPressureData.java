/*
 * Holds one blood-pressure reading as a time in seconds plus two integer values, bpH and bpL. Two
 * readings are equal only when all three fields match. hashCode uses the same three fields, so
 * equal readings give equal hashes and duplicates collapse in hash sets.
 */
package com.brirolor.database.bean.health;

import java.util.Objects;

/** One blood-pressure reading. */
public class BloodPressureData {
    private long timeSeconds;
    private int bpH;
    private int bpL;

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getBpH() {
        return bpH;
    }

    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public int getBpL() {
        return bpL;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BloodPressureData that = (BloodPressureData) o;
        return timeSeconds == that.timeSeconds && bpH == that.bpH && bpL == that.bpL;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeSeconds, bpH, bpL);
    }
}
