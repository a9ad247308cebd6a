package com.brirolor.smartberry.aider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Notification access for the message push: whether the app's listener is allowed, and the
 * system page that allows it.
 */
public class PushAiderHelper {
    private static final PushAiderHelper helper = new PushAiderHelper();

    public static PushAiderHelper getAiderHelper() {
        return helper;
    }

    public boolean isNotifyEnable(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return false;
        }
        String own = new ComponentName(context, NPNotificationService.class).flattenToString();
        for (String name : flat.split(":")) {
            if (own.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
