package com.brirolor.sportmodule.database.bean;

/**
 * One finished workout as the sport module hands it out (stored as the database's
 * com.brirolor.database.bean.SportDataBean). Distance in metres, duration in seconds, pace in
 * seconds per km, speed in km/h; startTime in ms; date yyyy-MM-dd of the start.
 */
public class SportDataBean {
    private Long id;
    private String userId;
    private String date;
    private int sportMode;
    private float distance;
    private long startTime;
    private int duration;
    private float pace;
    private float speed;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getSportMode() { return sportMode; }
    public void setSportMode(int sportMode) { this.sportMode = sportMode; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public float getPace() { return pace; }
    public void setPace(float pace) { this.pace = pace; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
}
