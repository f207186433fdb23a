package com.peldevo.scenemodule.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {
    /**
     * Dark status bar icons over a light header. Returns 3 when set (Android 6+), 0 otherwise.
     */
    public static int statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 3;
        }
        return 0;
    }
}
