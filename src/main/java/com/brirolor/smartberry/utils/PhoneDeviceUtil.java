package com.brirolor.smartberry.utils;

import java.util.Locale;

/**
 * Facts of the phone.
 */
public class PhoneDeviceUtil {

    /** The system language, e.g. "en" or "zh-CN". */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
