package com.brirolor.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/** One day's workout totals per sport mode. */
@Entity
public class SportStatisticsBean {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String date;
    private int sportMode;
    private float distance;
    private int duration;

    @Generated
    public SportStatisticsBean(Long id, String userId, String date, int sportMode, float distance, int duration) {
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.sportMode = sportMode;
        this.distance = distance;
        this.duration = duration;
    }

    @Generated
    public SportStatisticsBean() {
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

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
