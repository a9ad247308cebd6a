package com.brirolor.smartberry.ble.infoutils;

/**
 * What the watch reported about itself.
 */
public class BleDataUtils {
    /** The watch's time format: 24-hour unless it says otherwise. */
    public static boolean isHour24 = true;
}
