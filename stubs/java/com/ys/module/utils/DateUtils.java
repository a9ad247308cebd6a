package com.ys.module.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stand-in for the maker's common module: its date formats.
 */
public class DateUtils {
    public static final SimpleDateFormat YYYY_MM_DD_DATA = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
}
