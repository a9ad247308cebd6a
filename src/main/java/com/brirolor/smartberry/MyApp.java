/*
 * The Application keeps a static reference to itself for code that has no Context. It installs the
 * lifecycle listener that tracks the top activity, and it turns night-mode switches into
 * skin-change notifications.
 */
package com.brirolor.smartberry;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.appstatus.ActivityLifecycleListener;

public class MyApp extends Application {

    private static MyApp application;
    private ActivityLifecycleListener lifecycleListener;
    private SkinType skinType;

    public static MyApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getApplication is non-null when SkinManager reads resources
        // a few lines later.
        application = this;
        lifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(lifecycleListener);
        // The starting skin becomes the baseline. onConfigurationChanged compares against it, so
        // listeners hear only of a real switch between light and dark, not of every configuration
        // change.
        skinType = SkinManager.getInstance().getCurSkinType();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The skin follows the night mode: a change of it is a change of skin.
        SkinType type = SkinManager.getInstance().getCurSkinType();
        if (type != skinType) {
            skinType = type;
            SkinChangeHelper.getInstance().notifySkinChange();
        }
    }

    public String getFilesDirPath() {
        return getFilesDir().getAbsolutePath();
    }

    public Activity getTopActivity() {
        return lifecycleListener.getTopActivity();
    }
}
