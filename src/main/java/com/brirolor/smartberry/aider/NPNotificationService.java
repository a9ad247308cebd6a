/*
 * A system notification listener that turns each posted notification into one text for the watch.
 * It does this only for packages that NotificationMsgUtil maps to a type whose switch is on.
 */
package com.brirolor.smartberry.aider;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.brirolor.smartberry.ble.MsgPushHelper;

/** The notification listener: a posted notification of an app switched on goes to the watch. */
public class NPNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        int type = NotificationMsgUtil.getMsgType(sbn.getPackageName());
        // getMsgType returns -1 for a package it does not map.
        if (type < 0 || !NotificationMsgUtil.isMsgOpen(type)) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title == null && text == null) {
            return;
        }
        // Joins the parts as "title:text". With one part missing, only the other is sent: title
        // "Ann" and no text gives "Ann:".
        MsgPushHelper.getMsgPushHelper().addMsg(type, (title == null ? "" : title + ":") + (text == null ? "" : text));
    }
}
