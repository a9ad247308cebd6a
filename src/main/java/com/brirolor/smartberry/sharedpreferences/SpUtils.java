/*
 * Reads and writes one private preferences file, fetched afresh on each call. saveData and getData
 * pick the typed put or get from the runtime class of the value or the default. saveJsonData,
 * getShareData and clearShareData keep objects as Gson JSON strings under a key. Writes use apply,
 * so they take effect in memory at once and reach disk later.
 */
package com.brirolor.smartberry.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirolor.smartberry.MyApp;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's settings: plain values by their type, and objects as JSON.
 */
public class SpUtils {

    private static final String FILE_NAME = "smartberry_sp";
    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        return MyApp.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Long, Boolean and Float are stored as their own types. Anything else, Double
     * included, is stored as its toString text, and null as a null string, which the editor treats
     * as removing the key.
     */
    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default's class chooses the getter, so a value must be read with a default of the type
     * it was saved as, or SharedPreferences throws ClassCastException; a null default reads a
     * string. For example, getData("k", 0L) after saveData("k", 5L) gives 5L.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getData(String key, T defValue) {
        SharedPreferences sp = sp();
        Object value;
        if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public static void saveJsonData(String key, Object value) {
        sp().edit().putString(key, gson.toJson(value)).apply();
    }

    public static <T> T getShareData(String key, Class<T> clazz) {
        return getShareData(key, (Type) clazz);
    }

    /**
     * Returns null when the key was never saved or was cleared, rather than a default object.
     */
    public static <T> T getShareData(String key, Type type) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public static void clearShareData(String key) {
        sp().edit().remove(key).apply();
    }
}
