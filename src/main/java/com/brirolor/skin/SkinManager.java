package com.brirolor.skin;

import android.content.res.Configuration;

import com.brirolor.smartberry.MyApp;

/**
 * The skin follows the phone's night mode: dark at night, light otherwise.
 */
public class SkinManager {

    private static final SkinManager instance = new SkinManager();

    public static SkinManager getInstance() {
        return instance;
    }

    public SkinType getCurSkinType() {
        int night = MyApp.getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? SkinType.SKIN_LIST_DARK : SkinType.SKIN_LIST_LIGHT;
    }

    /** Gives the page's root the current skin's background. */
    public void changeSkin(android.view.View root) {
        root.setBackgroundColor(getCurSkinType() == SkinType.SKIN_LIST_DARK ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
    }
}
