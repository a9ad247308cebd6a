package com.brirolor.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/** One workout. */
@Entity
public class SportDataBean {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String date;
    private int sportMode;
    private float distance;
    private long startTime;
    private int duration;
    private float pace;
    private float speed;

    @Generated
    public SportDataBean(Long id, String userId, String date, int sportMode, float distance, long startTime, int duration, float pace, float speed) {
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.sportMode = sportMode;
        this.distance = distance;
        this.startTime = startTime;
        this.duration = duration;
        this.pace = pace;
        this.speed = speed;
    }

    @Generated
    public SportDataBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSportMode() {
        return this.sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public float getDistance() {
        return this.distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getPace() {
        return this.pace;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

}
