package com.brirolor.smartberry.ble.infoutils;

import com.brirolor.smartberry.ble.bean.NotifyBean;
import com.brirolor.smartberry.ble.callback.BleInfoCallback;
import com.brirolor.smartberry.ble.enums.SettingSuccess;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.bean.WatchFaceBean;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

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
        if (key == 0x01 && payload.length >= 6) {
            // The faces: count, each code (u16), the index of the one showing, the background's
            // size limit in bytes (u32). The watch's face capabilities come with it.
            int n = payload[0] & 0xFF;
            if (payload.length >= 6 + n * 2) {
                int[] codes = new int[n];
                for (int i = 0; i < n; i++) {
                    codes[i] = HexUtil.byte2IntLR(payload[1 + i * 2], payload[2 + i * 2]);
                }
                WatchFaceBean bean = new WatchFaceBean();
                bean.setWatchFaceCodeArr(codes);
                bean.setCurrentIndex(payload[1 + n * 2] & 0xFF);
                bean.setDefaultPaperSize(HexUtil.byte2IntLR(payload[2 + n * 2], payload[3 + n * 2], payload[4 + n * 2], payload[5 + n * 2]) & 0xFFFFFFFFL);
                SpUtils.saveJsonData("watch_face_setting", bean);
                HryDeviceInfo info = HryDeviceInfo.getInstance();
                isSupportWatchFacePush = info.isSupportWatchFacePush();
                isSupportWatchFaceCustomize = info.isSupportWatchFaceCustomize();
                deviceResolutionRatio = info.getDeviceResolutionRatio();
                deviceScreenShape = info.getDeviceScreenShape();
                EventBus.getDefault().post("event_watch_face_update");
            }
        } else if (key == 0x04 && payload.length >= 11) {
            // The custom face as the watch holds it, in the layout setCustomWatchFace sends.
            CustomizeWatchFaceBean bean = new CustomizeWatchFaceBean();
            bean.setFaceCode(HexUtil.byte2IntLR(payload[0], payload[1]));
            bean.setTimeX(HexUtil.byte2IntLR(payload[2], payload[3]));
            bean.setTimeY(HexUtil.byte2IntLR(payload[4], payload[5]));
            bean.setColor(HexUtil.byte2IntLR(payload[6], payload[7]));
            bean.setAboveTime(payload[8] & 0xFF);
            bean.setBelowTime(payload[9] & 0xFF);
            bean.setBgUpdate(payload[10] & 0xFF);
            SpUtils.saveJsonData("customize_watch_face_setting", bean);
        } else if (key == 0x05) {
            // The watch took the custom face settings.
            EventBus.getDefault().post("event_custom_watch_face_ack");
        }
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
