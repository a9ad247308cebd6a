/*
 * Holds one blood-oxygen value with its time in seconds as mutable fields. Two readings are equal
 * only when both the time and the value match. hashCode mixes the same two fields, so equal
 * readings always hash alike in sets and maps.
 */
package com.brirolor.database.bean.health;

import java.util.Objects;

/** One blood-oxygen reading. */
public class BloodOxygenData {
    private long timeSeconds;
    private int bloodOxygen;

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BloodOxygenData that = (BloodOxygenData) o;
        return timeSeconds == that.timeSeconds && bloodOxygen == that.bloodOxygen;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeSeconds, bloodOxygen);
    }
}
