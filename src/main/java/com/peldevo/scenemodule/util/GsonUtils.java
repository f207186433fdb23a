package com.peldevo.scenemodule.util;

import com.google.gson.Gson;

/**
 * One shared Gson for the module's JSON.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Parses json into the class; null for a null or empty string. Malformed json throws.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }
}
