/*
 * Groups string helpers used across the app: US-locale formatting and date patterns, MD5 hex
 * digests, an e-mail pattern check, blank checks, 16-digit random nonces from SecureRandom, and
 * trimming of trailing zeros from decimal text.
 */
package com.brirolor.smartberry.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers: formatting, MD5, e-mail form, random nonce, date formats.
 */
public class StringUtils {

    /**
     * Locale.US keeps the digits ASCII whatever the phone's language.
     */
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat yyyy_MM_ddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String formatStr(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** The MD5 of the text as 32 lower-case hex digits. */
    public static String md5Encode32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so a negative byte still prints as
                // two hex digits; for example, -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Spaces at either end are trimmed before matching, and null gives false.
     */
    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A random nonce of 16 digits. */
    public static String getRandomNum() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** "21.0" -> "21"; other text unchanged. */
    public static String removeDecimal(String number) {
        // The regex strips trailing zeros and a dot left bare: "21.50" becomes "21.5" and "21.0"
        // becomes "21". Text without a dot comes back as is, so "100" keeps its zeros.
        return number.contains(".") ? number.replaceAll("\\.?0+$", "") : number;
    }
}
