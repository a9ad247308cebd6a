package com.brirolor.smartberry.sharedpreferences;

import android.content.Context;

import com.brirolor.smartberry.ble.bean.NotifyBean;

/** The message switches last sent to the watch. */
public class SharePreferenceNotify {

    public static void saveShareNotify(Context context, NotifyBean bean) {
        SpUtils.saveJsonData("key_notify_setting", bean);
    }
}
