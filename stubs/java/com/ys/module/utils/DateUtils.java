/* Stand-in for the maker's common module (com.ys.module), written from the app's calls: dates. */
package com.ys.module.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    public static final SimpleDateFormat YYYY_MM_DD_DATA = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** Full years from a yyyy-MM-dd birthday to today. */
    public static String getAge(String birthday) {
        String[] p = birthday.split("-");
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
        int month = now.get(Calendar.MONTH) + 1;
        if (p.length > 2 && (month < Integer.parseInt(p[1])
                || month == Integer.parseInt(p[1]) && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(p[2]))) {
            age--;
        }
        return String.valueOf(age);
    }

    /** The date as screens show it. */
    public static final SimpleDateFormat YYYY_MM_DD_SHOW = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

    /** The date days later (earlier when negative). */
    public static java.util.Date getTheDayAfterDate(java.util.Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** Now, in seconds since 1970. */
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
