package com.brirolor.smartberry.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Text formats the app shares. */
public class StringUtils {

    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
}
