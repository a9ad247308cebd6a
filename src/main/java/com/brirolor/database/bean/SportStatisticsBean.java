package com.brirolor.database.bean;

/**
 * Totals of one sport mode on one day: number of workouts and distance in metres.
 */
public class SportStatisticsBean {
    private Long id;
    private int sportMode;
    private String date;
    private int times;
    private double distance;

    public SportStatisticsBean(Long id, int sportMode, String date, int times, double distance) {
        this.id = id;
        this.sportMode = sportMode;
        this.date = date;
        this.times = times;
        this.distance = distance;
    }

    public SportStatisticsBean() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getSportMode() { return sportMode; }
    public void setSportMode(int sportMode) { this.sportMode = sportMode; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getTimes() { return times; }
    public void setTimes(int times) { this.times = times; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
}
