package com.brirolor.smartberry.ble.enums;

/** A setting the watch acknowledged. */
public enum SettingSuccess {
    SUCCESS_KEY_SETTING_NOTIFY_REMIND, SUCCESS_KEY_SETTING_NEW_NOTIFY_REMIND
}
