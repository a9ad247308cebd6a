package com.brirolor.smartberry.aider;

import android.app.ActivityManager;
import android.content.Context;

import com.brirolor.smartberry.ble.bean.NotifyBean;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;

import java.util.HashMap;
import java.util.Map;

/** Which apps' notifications go to the watch, with the message type HryWriteCommandToBle.sendMessage takes. */
public class NotificationMsgUtil {

    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        TYPES.put("com.facebook.orca", 0);              // Messenger
        TYPES.put("com.facebook.katana", 1);            // Facebook
        TYPES.put("com.sina.weibo", 2);                 // Weibo
        TYPES.put("com.tencent.mm", 3);                 // WeChat
        TYPES.put("jp.naver.line.android", 4);          // Line
        TYPES.put("com.tencent.mobileqq", 5);           // QQ
        TYPES.put("com.google.android.apps.messaging", 6); // SMS
        TYPES.put("com.android.mms", 6);                // SMS
        TYPES.put("com.alibaba.android.rimet", 8);      // DingTalk
        TYPES.put("com.twitter.android", 9);            // Twitter
        TYPES.put("com.instagram.android", 0x0A);       // Instagram
        TYPES.put("com.whatsapp", 0x0B);                // WhatsApp
        TYPES.put("com.microsoft.office.outlook", 0x0D); // e-mail
    }

    public static boolean isServiceExisted(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The message type of an app's notifications, -1 for an app the watch takes none of. */
    public static int getMsgType(String packageName) {
        Integer type = TYPES.get(packageName);
        return type == null ? -1 : type;
    }

    /** The watch's switch for that type is on (its last settings answer, as the message screen set it). */
    public static boolean isMsgOpen(int type) {
        NotifyBean bean = BleDataUtils.notifyBean;
        if (bean == null) {
            return false;
        }
        switch (type) {
            case 0: return bean.getMessengerNotify() == 1;
            case 1: return bean.getFacebookNotify() == 1;
            case 2: return bean.getWeiboNotify() == 1;
            case 3: return bean.getWechatNotify() == 1;
            case 4: return bean.getLineNotify() == 1;
            case 5: return bean.getQqNotify() == 1;
            case 6: return bean.getSmsNotify() == 1;
            case 8: return bean.getDingdingNotify() == 1;
            case 9: return bean.getTwitterNotify() == 1;
            case 0x0A: return bean.getInstagramNotify() == 1;
            case 0x0B: return bean.getWhatsappNotify() == 1;
            case 0x0D: return bean.getOutlookNotify() == 1;
            default: return false;
        }
    }
}
