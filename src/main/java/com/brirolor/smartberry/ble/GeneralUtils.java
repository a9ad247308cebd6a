package com.brirolor.smartberry.ble;

import com.brirolor.smartberry.ble.hry.HryCommandGeneralUtils;

/** Request frames for the screens that write them themselves. */
public class GeneralUtils {

    /** The settings request (09/00): the watch answers with its settings, its message switches among them. */
    public static byte[] requestNewMessageRemindSetting() {
        return HryCommandGeneralUtils.buildCommand(HryCommandGeneralUtils.DEVICE_SETTING_ID,
                HryCommandGeneralUtils.DEFAULT_KEY, null);
    }
}
