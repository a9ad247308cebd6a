package com.brirolor.smartberry.ble.utils;

import android.content.Context;

import java.util.Locale;

/** Times of day as the watch's 12 h or 24 h setting shows them. */
public class DateShowUtils {

    public static String show12Time(Context context, int hour, int minute, int pmFlag) {
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.ENGLISH, "%d:%02d %s", h, minute, pmFlag == 1 ? "PM" : "AM");
    }

    public static String show24Time(int hour, int minute) {
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }
}
