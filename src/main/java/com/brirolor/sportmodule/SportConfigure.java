package com.brirolor.sportmodule;

import com.brirolor.sportmodule.bean.UserInfoBean;

/**
 * The sport module's settings that the app hands in: the user it records workouts for.
 */
public class SportConfigure {
    private static final SportConfigure instance = new SportConfigure();
    private UserInfoBean userInfo;

    public static SportConfigure getInstance() {
        return instance;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
