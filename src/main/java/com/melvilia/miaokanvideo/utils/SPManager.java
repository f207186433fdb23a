package com.melvilia.miaokanvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * App-wide preferences (they survive logout).
 */
public class SPManager {
    public static final String SP_NAME = "miaokan_app_sp";
    public static final String AGREE_USER_PROTOCOL = "agree_user_protocol";

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getValue(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static int getValue(String key, int def) {
        return sp().getInt(key, def);
    }

    public static long getValue(String key, long def) {
        return sp().getLong(key, def);
    }

    public static String getValue(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putValue(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putValue(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void putValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Forgets the per-user ad bookkeeping (new-user ad code and when it was saved), on logout.
     */
    public static void clearAdSaveTime() {
        sp().edit().remove("ad_code_new_user_save_time").remove("ad_code_new_user").apply();
    }
}
