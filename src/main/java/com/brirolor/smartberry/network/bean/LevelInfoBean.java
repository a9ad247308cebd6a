package com.brirolor.smartberry.network.bean;

/** One step level: its name and the total steps that reach it. */
public class LevelInfoBean {
    private String level_name;
    private int need_step;

    public String getLevel_name() {
        return level_name;
    }

    public int getNeed_step() {
        return need_step;
    }
}
