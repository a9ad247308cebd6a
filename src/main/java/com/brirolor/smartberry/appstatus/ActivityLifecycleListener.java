/*
 * Tracks whether any of the app's activities is visible and remembers the last resumed one.
 * onActivityStarted and onActivityStopped move a shared counter, and AppStatusHelper is notified
 * only when it goes from 0 to 1 (true, foreground) or from 1 to 0 (false, background).
 */
package com.brirolor.smartberry.appstatus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ys.module.log.LogUtils;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities currently between start and stop. When the app switches activities, the new one
     * starts before the old one stops, so the count goes 1→2→1 and fires no event.
     */
    private int refCount = 0;
    private Activity topActivity;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        refCount++;
        if (refCount == 1) {
            //app 从后台唤醒，进入前台
            AppStatusHelper.getInstance().notify(true);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        LogUtils.e("onActivityResumed:"+activity.getLocalClassName());
        // Overwritten on each resume and never cleared, so it still holds the last resumed
        // activity after that activity stops.
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        refCount--;
        if (refCount == 0) {
            //app 从前台进入后台
            LogUtils.e("app background");
            AppStatusHelper.getInstance().notify(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public Activity getTopActivity() {
        return topActivity;
    }
}
