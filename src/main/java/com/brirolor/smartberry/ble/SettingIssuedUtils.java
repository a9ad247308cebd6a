package com.brirolor.smartberry.ble;

import com.brirolor.smartberry.ble.bean.NotifyBean;
import com.brirolor.smartberry.ble.hry.HryCommandGeneralUtils;

/** Setting frames for the screens that write them themselves. */
public class SettingIssuedUtils {

    /** The watch's camera mode on or off (id 02, key 0C). */
    public static byte[] switchPhoto(boolean open) {
        return HryCommandGeneralUtils.buildCommand(HryCommandGeneralUtils.SETTING_ID,
                HryCommandGeneralUtils.SETTING_PHOTO_OPEN_KEY, new byte[]{(byte) (open ? 1 : 0)});
    }

    /**
     * The message switches (02/07), one byte an app in HryWriteCommandToBle.setNotify's order: sms,
     * phone, momo, facebook, weixin, wx, qq, messenger, twitter, instagram, whatsapp. Momo and wx
     * have no switch on the screen and go as off.
     */
    public static byte[] settingNotify(NotifyBean bean) {
        byte[] data = new byte[]{flag(bean.getSmsNotify()), flag(bean.getTelNotify()), 0,
                flag(bean.getFacebookNotify()), flag(bean.getWechatNotify()), 0, flag(bean.getQqNotify()),
                flag(bean.getMessengerNotify()), flag(bean.getTwitterNotify()),
                flag(bean.getInstagramNotify()), flag(bean.getWhatsappNotify())};
        return HryCommandGeneralUtils.buildCommand(HryCommandGeneralUtils.SETTING_ID,
                HryCommandGeneralUtils.SETTING_NOTIFY_KEY, data);
    }

    /** The watch that reports its switches takes them with the same command. */
    public static byte[] settingNewNotify(NotifyBean bean) {
        return settingNotify(bean);
    }

    private static byte flag(int notify) {
        return (byte) (notify == 1 ? 0x01 : 0x00);
    }
}
