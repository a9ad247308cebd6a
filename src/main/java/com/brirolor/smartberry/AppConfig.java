package com.brirolor.smartberry;

/**
 * The app's state that several screens read: the login, the watch's functions, the tasks.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }
}
