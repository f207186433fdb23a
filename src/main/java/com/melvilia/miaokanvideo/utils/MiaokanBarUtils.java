package com.melvilia.miaokanvideo.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Status bar helpers of the app.
 */
public class MiaokanBarUtils {

    public static void transparentStatusBar(Activity activity) {
        if (activity != null) {
            BarUtils.transparentStatusBar(activity);
        }
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (view != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(view);
        }
    }

    /**
     * Height of the display cutout (notch) at the top of the front activity; 0 without one.
     */
    public static int getNotchHeight() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
