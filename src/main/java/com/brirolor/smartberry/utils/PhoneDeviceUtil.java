package com.brirolor.smartberry.utils;

import java.util.Locale;

/** The phone's own settings. */
public class PhoneDeviceUtil {

    /** The phone's language as an ISO code ("en", "zh", ...). */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
