/*
 * Stores any object as a Gson JSON string under a key in the private "sport_sp" preferences, and
 * reads it back as a given class.
 */
package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirolor.smartberry.MyApp;
import com.google.gson.Gson;

/**
 * The sport module's stored objects, as JSON.
 */
public class SportSpUtils {
    private static final String FILE_NAME = "sport_sp";
    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        return MyApp.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveShareData(String key, Object value) {
        // apply() writes to disk later, but a getShareData call made right after already sees the
        // new value.
        sp().edit().putString(key, gson.toJson(value)).apply();
    }

    public static <T> T getShareData(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        // Returns null for a key that was never saved.
        return json == null ? null : gson.fromJson(json, clazz);
    }
}
