/*
 * Holds one heart-rate sample whose equality and hash cover all three fields, so two samples match
 * only when time, rate and mode all agree.
 */
package com.brirolor.database.bean.health;

import java.util.Objects;

public class HeartRateData {
    private long timeSeconds;//时间戳到时分秒
    private int heartRate;
    private int mode;

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a
        // HeartRateData.
        if (o == null || getClass() != o.getClass()) return false;
        HeartRateData that = (HeartRateData) o;
        return timeSeconds == that.timeSeconds &&
                heartRate == that.heartRate &&
                mode == that.mode;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal samples always share a hash code.
        return Objects.hash(timeSeconds, heartRate, mode);
    }
}
