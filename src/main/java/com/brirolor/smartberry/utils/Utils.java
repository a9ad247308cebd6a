package com.brirolor.smartberry.utils;

/**
 * Small helpers that several screens share.
 */
public class Utils {

    /** Drops repeated items of the list in place, keeping the first of each in its order. */
    @SuppressWarnings("unchecked")
    public static void removeDuplicate(java.util.List<?> list) {
        java.util.LinkedHashSet<Object> set = new java.util.LinkedHashSet<>(list);
        list.clear();
        ((java.util.List<Object>) list).addAll(set);
    }

    /** True when the saved login's lifetime (seconds, from its login time) has run out. */
    public static boolean isLoginExpire() {
        long lastLoginTime = (long) com.brirolor.smartberry.sharedpreferences.SpUtils.getData("key_last_login_time", 0L);
        int expireTime = (int) com.brirolor.smartberry.sharedpreferences.SpUtils.getData("key_login_expire_time", 0);
        return System.currentTimeMillis() > lastLoginTime + expireTime * 1000L;
    }

    /** A number format with the given pattern that always writes '.' as the decimal point. */
    public static java.text.DecimalFormat getDecimalFormat(String pattern) {
        return new java.text.DecimalFormat(pattern, java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
    }
}
