/*
 * Holds one hour of a day's steps, distance and calories with its time slot as plain mutable
 * fields. StepHourDataConverter writes a list of these to JSON and reads it back with Gson.
 */
package com.brirolor.database.bean.health;

/** One hour of a day's steps; add marks an hour already counted. */
public class StepHourData {
    private int time;
    private int step;
    private int distance;
    private int calorie;
    /**
     * Gson stores this flag in the JSON column beside the counts, so it survives a save and
     * reload.
     */
    private boolean add;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
