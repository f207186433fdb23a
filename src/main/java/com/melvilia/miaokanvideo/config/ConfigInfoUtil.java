package com.melvilia.miaokanvideo.config;

import com.melvilia.miaokanvideo.utils.SPManager;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Keeps the main server configuration (common/config data) for the rest of the app.
 */
public class ConfigInfoUtil {
    public static final String KEY_PREFIX = "main_config_";
    private static JSONObject mainConfig = new JSONObject();

    /**
     * Stores every value of the config: in memory and, as text, in the app preferences.
     */
    public static void mainConfigSet(JSONObject data) {
        if (data == null) return;
        mainConfig = data;
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            SPManager.putValue(KEY_PREFIX + key, data.optString(key));
        }
    }

    public static int getInt(String key, int def) {
        if (mainConfig.has(key)) {
            return mainConfig.optInt(key, def);
        }
        try {
            return Integer.parseInt(SPManager.getValue(KEY_PREFIX + key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String getString(String key, String def) {
        if (mainConfig.has(key)) {
            return mainConfig.optString(key, def);
        }
        return SPManager.getValue(KEY_PREFIX + key, def);
    }
}
