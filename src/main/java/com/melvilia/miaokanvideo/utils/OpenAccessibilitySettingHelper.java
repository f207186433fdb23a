package com.melvilia.miaokanvideo.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Accessibility services: whether any is switched on.
 */
public class OpenAccessibilitySettingHelper {

    /**
     * True when accessibility is on with at least one enabled service.
     */
    public static boolean checkPermission(Context context) {
        if (context == null) return false;
        try {
            int enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
            if (enabled != 1) return false;
            String services = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            return !TextUtils.isEmpty(services);
        } catch (Exception e) {
            return false;
        }
    }
}
