package com.brirolor.smartberry.ble.infoutils;

import com.brirolor.smartberry.ble.bean.NotifyBean;
import com.brirolor.smartberry.ble.callback.BleInfoCallback;
import com.brirolor.smartberry.ble.enums.SettingSuccess;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;

import org.greenrobot.eventbus.EventBus;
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
    /** The Hry watch reports its message switches in its answer to the settings request (09/00). */
    public static boolean isNewMsgPushSetting = true;
    public static boolean isSupportViber;
    public static boolean isSupportZalo;
    /** The watch's screen (resolution code and shape) from its function answer, for the dial screens. */
    public static int deviceResolutionRatio;
    public static int deviceScreenShape;
    /** The dial code format; the Hry function answer has none, so it stays 0. */
    public static int codeFormat;
    /** The watch's message switches from its last settings answer. */
    public static NotifyBean notifyBean;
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

    /**
     * The switches of the watch's settings answer: the apps it reports are shown (Viber when its
     * function answer has it), the answer is kept and posted to the screen that asked for it.
     */
    public static void setNotifyBean(NotifyBean bean) {
        isSupportViber = HryDeviceInfo.getInstance().isSupportViber();
        bean.setShowTelNotify(1);
        bean.setShowSmsNotify(1);
        bean.setShowWechatNotify(1);
        bean.setShowQqNotify(1);
        bean.setShowFacebookNotify(1);
        bean.setShowTwitterNotify(1);
        bean.setShowSkypeNotify(1);
        bean.setShowLineNotify(1);
        bean.setShowWhatsappNotify(1);
        bean.setShowKakaoTalkNotify(1);
        bean.setShowInstagramNotify(1);
        bean.setShowViberNotify(isSupportViber ? 1 : 0);
        notifyBean = bean;
        EventBus.getDefault().post(bean);
    }

    /** The watch's acknowledgement of the message switches (02/07). */
    public static void notifySettingSuccess(boolean success) {
        SettingSuccess key = isNewMsgPushSetting ? SettingSuccess.SUCCESS_KEY_SETTING_NEW_NOTIFY_REMIND
                : SettingSuccess.SUCCESS_KEY_SETTING_NOTIFY_REMIND;
        for (BleInfoCallback callback : getCallBacks()) {
            callback.callSettingSuccess(key, success);
        }
    }
}
