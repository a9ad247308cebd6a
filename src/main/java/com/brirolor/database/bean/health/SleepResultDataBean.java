package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/** One night's sleep summary of a user's watch. */
@Entity
public class SleepResultDataBean {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String date;
    private String mac;
    private boolean isUpdate;
    private int startTime;
    private int endTime;
    private int sleepTime;
    private int deepTime;
    private int lightTime;
    private int awakeTime;

    @Generated
    public SleepResultDataBean(Long id, String userId, String date, String mac, boolean isUpdate, int startTime, int endTime, int sleepTime, int deepTime, int lightTime, int awakeTime) {
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.mac = mac;
        this.isUpdate = isUpdate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepTime = sleepTime;
        this.deepTime = deepTime;
        this.lightTime = lightTime;
        this.awakeTime = awakeTime;
    }

    @Generated
    public SleepResultDataBean() {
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

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getSleepTime() {
        return this.sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getDeepTime() {
        return this.deepTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public int getLightTime() {
        return this.lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public int getAwakeTime() {
        return this.awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

}
