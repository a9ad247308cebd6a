/*
 * Mutable carrier of today's live step count, distance and calories from the watch. It can be
 * built whole or filled through the setters. The empty constructor leaves all three at zero.
 */
package com.brirolor.smartberry.event;

/** Today's live steps from the watch. */
public class TodayStepEvent {

    private int step;
    private int distance;
    private int calorie;

    public TodayStepEvent() {
    }

    public TodayStepEvent(int step, int distance, int calorie) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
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

}
