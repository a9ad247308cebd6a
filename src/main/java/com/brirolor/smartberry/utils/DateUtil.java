/*
 * Tells whether a yyyy-MM-dd text equals today's date in the device's time zone.
 */
package com.brirolor.smartberry.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Days as yyyy-MM-dd. */
public class DateUtil {

    public static boolean isToday(String date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()).equals(date);
    }
}
