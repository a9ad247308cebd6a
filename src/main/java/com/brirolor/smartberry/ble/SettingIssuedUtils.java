package com.brirolor.smartberry.ble;

import com.brirolor.smartberry.ble.hry.HryCommandGeneralUtils;

/** Setting frames for the screens that write them themselves. */
public class SettingIssuedUtils {

    /** The watch's camera mode on or off (id 02, key 0C). */
    public static byte[] switchPhoto(boolean open) {
        return HryCommandGeneralUtils.buildCommand(HryCommandGeneralUtils.SETTING_ID,
                HryCommandGeneralUtils.SETTING_PHOTO_OPEN_KEY, new byte[]{(byte) (open ? 1 : 0)});
    }
}
