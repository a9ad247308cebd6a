package com.brirolor.smartberry.utils;

import com.google.gson.Gson;

/** Objects as JSON text. */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        return new com.google.gson.Gson().fromJson(json, type);
    }
}
