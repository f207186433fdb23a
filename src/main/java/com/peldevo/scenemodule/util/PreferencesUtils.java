package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's stored values (uid, channel ids), in one preferences file.
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "scene_module";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored int, 0 when absent. */
    public static int getIntSp(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putIntSp(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /** The stored string, "" when absent. */
    public static String getStringSp(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putStringSp(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
