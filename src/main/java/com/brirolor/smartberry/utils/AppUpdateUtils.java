package com.brirolor.smartberry.utils;

import android.app.Activity;

/**
 * Checks the server for a newer version of the app.
 */
public class AppUpdateUtils {

    private final Activity activity;

    public AppUpdateUtils(Activity activity) {
        this.activity = activity;
    }

    public void installApk() {
    }
}
