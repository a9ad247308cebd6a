package com.brirolor.smartberry.ble.infoutils;

import com.brirolor.smartberry.ble.callback.BleInfoCallback;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the watch reported, for the screens that read it, and the screens that listen to it. */
public class BleDataUtils {

    public static boolean isHour24 = true;
    public static boolean isShowUnitSwitch;
    public static boolean isSupportWatchFacePush;
    public static boolean isSupportWatchFaceCustomize;
    private static final List<BleInfoCallback> callBacks = new ArrayList<>();
    private static final Map<Byte, byte[]> watchFaceInfo = new HashMap<>();

    public static void addCallBack(BleInfoCallback callback) {
        if (!callBacks.contains(callback)) {
            callBacks.add(callback);
        }
    }

    public static void removeCallBack(BleInfoCallback callback) {
        callBacks.remove(callback);
    }

    public static List<BleInfoCallback> getCallBacks() {
        return new ArrayList<>(callBacks);
    }

    /** Keeps the watch's last answer to each watch-face command (id 0x0F) by its key. */
    public static void handleWatchFaceInfo(byte key, byte[] payload) {
        LogUtils.e("watch face " + HexUtil.toHexString(key) + ": " + HexUtil.formatHexString(payload));
        watchFaceInfo.put(key, payload);
    }

    public static byte[] getWatchFaceInfo(byte key) {
        return watchFaceInfo.get(key);
    }
}
