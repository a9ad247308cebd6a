/*
 * The two skins SkinManager picks between, based on the phone's night mode.
 */
package com.brirolor.skin;

public enum SkinType {
    SKIN_LIST_LIGHT,
    SKIN_LIST_DARK
}
