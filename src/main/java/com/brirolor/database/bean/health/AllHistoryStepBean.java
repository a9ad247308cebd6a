package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/** A user's total steps and level. */
@Entity
public class AllHistoryStepBean {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private int steps;
    private String levelName;

    @Generated
    public AllHistoryStepBean(Long id, String userId, int steps, String levelName) {
        this.id = id;
        this.userId = userId;
        this.steps = steps;
        this.levelName = levelName;
    }

    @Generated
    public AllHistoryStepBean() {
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

    public int getSteps() {
        return this.steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

}
