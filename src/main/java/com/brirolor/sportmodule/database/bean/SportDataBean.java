package com.brirolor.sportmodule.database.bean;

/**
 * One finished workout. Distance in metres, duration in seconds, pace in seconds per km, speed in
 * km/h; startTime in ms; date yyyy-MM-dd of the start.
 */
public class SportDataBean {
    private Long id;
    private int sportMode;
    private String date;
    private long startTime;
    private long duration;
    private double distance;
    private double pace;
    private double speed;

    public SportDataBean(Long id, int sportMode, String date, long startTime, long duration,
            double distance, double pace, double speed) {
        this.id = id;
        this.sportMode = sportMode;
        this.date = date;
        this.startTime = startTime;
        this.duration = duration;
        this.distance = distance;
        this.pace = pace;
        this.speed = speed;
    }

    public SportDataBean() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getSportMode() { return sportMode; }
    public void setSportMode(int sportMode) { this.sportMode = sportMode; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
    public double getPace() { return pace; }
    public void setPace(double pace) { this.pace = pace; }
    public double getSpeed() { return speed; }
    public void setSpeed(double speed) { this.speed = speed; }
}
