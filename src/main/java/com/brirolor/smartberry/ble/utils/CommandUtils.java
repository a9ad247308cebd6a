package com.brirolor.smartberry.ble.utils;

import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.hry.HryCommandGeneralUtils;

/** Frames for the watches of the other type, in the same command layout. */
public class CommandUtils {

    /** The custom face (id 0x0F, key 0x05): face code, time X, time Y, colour (16-bit each), above, below, background flag. */
    public static byte[] setCustomWatchFace(CustomizeWatchFaceBean bean) {
        byte[] v = new byte[]{(byte) (bean.getFaceCode() >> 8), (byte) bean.getFaceCode(),
                (byte) (bean.getTimeX() >> 8), (byte) bean.getTimeX(), (byte) (bean.getTimeY() >> 8), (byte) bean.getTimeY(),
                (byte) (bean.getColor() >> 8), (byte) bean.getColor(),
                (byte) bean.getAboveTime(), (byte) bean.getBelowTime(), (byte) bean.getBgUpdate()};
        return HryCommandGeneralUtils.buildCommand((byte) 0x0F, (byte) 0x05, v);
    }
}
