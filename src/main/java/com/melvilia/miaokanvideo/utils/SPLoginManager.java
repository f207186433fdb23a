package com.melvilia.miaokanvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Preferences of the logged-in user; cleared on logout.
 */
public class SPLoginManager {
    public static final String SP_NAME = "miaokan_login_sp";

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(String key, String def) {
        return sp().getString(key, def);
    }

    public static boolean getValue(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static int getValue(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void putValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putValue(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
