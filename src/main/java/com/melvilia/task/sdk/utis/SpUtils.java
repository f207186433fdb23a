package com.melvilia.task.sdk.utis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 任务SDK的本地存储
 * Preferences of the task SDK. A null context (SDK not initialised yet) reads the default and
 * writes nothing.
 */
public final class SpUtils {

    private static final String NAME = "dy_ad_sdk";

    private static SharedPreferences sp(Context context) {
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences sp = sp(context);
        return sp == null ? def : sp.getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int def) {
        SharedPreferences sp = sp(context);
        return sp == null ? def : sp.getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
