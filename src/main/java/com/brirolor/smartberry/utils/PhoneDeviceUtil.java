package com.brirolor.smartberry.utils;

import java.util.Locale;

/**
 * Facts of the phone.
 */
public class PhoneDeviceUtil {

    /** The system language, e.g. "en" or "zh" (the country is not part of it). */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
