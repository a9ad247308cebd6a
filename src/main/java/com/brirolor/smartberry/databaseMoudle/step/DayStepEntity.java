package com.brirolor.smartberry.databaseMoudle.step;

/** A day's totals: steps, distance in metres, calories in calories (thousandths of kcal). */
public class DayStepEntity {
    private final String steps;
    private final String distance;
    private final String calorie;

    DayStepEntity(String steps, String distance, String calorie) {
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
    }

    public String getSteps() {
        return steps;
    }

    public String getDistance() {
        return distance;
    }

    public String getCalorie() {
        return calorie;
    }
}
