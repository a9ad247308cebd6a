/*
 * Immutable record of one time slot's steps, distance and calories, built only through the package
 * constructor.
 */
package com.brirolor.smartberry.databaseMoudle.step;

/** Steps of a day's slot; timeOffset counts quarter hours from the day's start. */
public class DayMinuteStepEntity {
    /**
     * Quarter-hour index; StepServiceImpl stores hour × 4, so hour 9 becomes 36.
     */
    private final int timeOffset;
    private final int steps;
    private final int distance;
    private final int calorie;

    DayMinuteStepEntity(int timeOffset, int steps, int distance, int calorie) {
        this.timeOffset = timeOffset;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }
}
