package com.brirolor.smartberry.ble;

import com.brirolor.smartberry.ble.hry.HryCommandGeneralUtils;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;

/** Answers the watch's health data frames. */
public class HealthUtils {

    /** Tells the watch that the data of a key was taken (success 1) or not. */
    public static void sportAckSuccess(byte commandKey, byte success) {
        NotifyWriteUtils.getInstance().write(HryCommandGeneralUtils.buildResponse(
                HryCommandGeneralUtils.HEALTH_DATA_ID, commandKey, 0, success));
    }
}
