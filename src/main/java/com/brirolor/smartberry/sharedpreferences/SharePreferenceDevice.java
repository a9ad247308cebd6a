package com.brirolor.smartberry.sharedpreferences;

import android.content.Context;

/**
 * The bound watch's settings, kept apart from the app's own.
 */
public class SharePreferenceDevice {

    private static final String FILE_NAME = "device_sp";

    public static void clearAll(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** The bound watch, as the watch part saves it under DEVICE_INFO; null when none was saved. */
    public static DeviceBean readShareDevice(Context context) {
        return SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
    }
}
