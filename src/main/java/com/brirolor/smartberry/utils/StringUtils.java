package com.brirolor.smartberry.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {
    public static DateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static DateFormat yyyy_MM_ddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
}
