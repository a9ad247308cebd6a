/*
 * Holds the sport module's process-wide settings in one eagerly created instance: a metric flag
 * that stays true until setMetric changes it, and the current user, which is null until
 * setUserInfo is called.
 */
package com.brirolor.sportmodule;

import com.brirolor.sportmodule.bean.UserInfoBean;

/**
 * The sport module's settings: the unit system and the user.
 */
public class SportConfigure {

    private static final SportConfigure instance = new SportConfigure();

    private boolean metric = true;
    private UserInfoBean userInfo;

    public static SportConfigure getInstance() {
        return instance;
    }

    public boolean isMetric() {
        return metric;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
