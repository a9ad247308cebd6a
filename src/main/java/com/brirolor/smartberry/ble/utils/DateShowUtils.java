package com.brirolor.smartberry.ble.utils;

import android.content.Context;

import com.brirolor.smartberry.R;

import java.util.Locale;

public class DateShowUtils {

    /** hour:minute on the 12-hour clock with AM (pmFlag 0) or PM (pmFlag 1). */
    public static String show12Time(Context context, int hour, int minute, int pmFlag) {
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%d:%02d ", h, minute) + context.getString(pmFlag == 1 ? R.string.time_pm : R.string.time_am);
    }
}
