package com.brirolor.smartberry.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The find-phone notification was swiped away: the home screen ends the find. */
public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
            context.sendBroadcast(new Intent("com.brirolor.smartberry.notification_delete").setPackage(context.getPackageName()));
        }
    }
}
