package com.brirolor.smartberry;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;

/**
 * The app's state that several screens read: the login, the watch's functions, the tasks.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /** The skin as a number: 0 dark, 1 light. */
    public int getSkinType() {
        return SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? 1 : 0;
    }
}
