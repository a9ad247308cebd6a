package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.location.LocationManager;

import java.util.Locale;

/**
 * Location state and the sport module's time formats.
 */
public class SportUtils {

    public static boolean isLocationOn(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Seconds as HH:mm:ss. */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A pace in seconds per km as m'ss". */
    public static String formatMinuteSecond(float seconds) {
        int s = Math.round(seconds);
        return String.format(Locale.US, "%d'%02d\"", s / 60, s % 60);
    }
}
