/*
 * Reads display metrics from the window manager and derives widths in density-independent pixels
 * for sizing ads. Each getter catches any failure and returns a fixed fallback (720 px width, 1280
 * px height, density 2) instead of throwing, so callers always get a number.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Px2dpUtil {

    /**
     * Returns about 71% of the screen width in dp, or 280 if that fails; e.g. a 360 dp wide screen
     * yields (int)(360 × 0.7124682) = 256.
     */
    public static int setAdWidth(Context context) {
        int adWidth = 280;
        try {
            int columnWidth = (int) getScreenWidthDp(context);
            adWidth = (int) (columnWidth * 0.7124682f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adWidth;
    }

    /**
     * Gets screen width.
     *
     * @param context the context
     * @return the screen width dp
     */
    public static float getScreenWidthDp(Context context) {
        try {
            int width = getDeviceWidth(context);
            float density = getDeviceDensity(context);
            // A zero or negative density is treated as 1 so the width is never divided by zero.
            if (density <= 0.0f) density = 1f;
            // Adding 0.5 makes the later int cast round to nearest; e.g. 1080 px at density 3.0
            // gives 360.5, which the caller casts to 360.
            return width / density + 0.5f;

        } catch (Exception e) {
            e.printStackTrace();
            return 360f;
        }
    }

    /**
     * Gets device width.
     *
     * @param context the context
     * @return the device width
     */
    public static int getDeviceWidth(Context context) {
        try {
            // Reports the default display's current metrics, so the width depends on the
            // orientation at call time.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            return width;
        } catch (Exception e) {
            return 720;
        }
    }

    /**
     * Gets device height.
     *
     * @param context the context
     * @return the device height
     */
    public static int getDeviceHeight(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            return height;
        } catch (Exception e) {
            return 1280;
        }
    }

    /**
     * Gets device density.
     *
     * @param context the context
     * @return the device density
     */
    public static float getDeviceDensity(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            float density = dm.density;

            return density;
        } catch (Exception e) {
            return 2f;
        }

    }

    /**
     * Gets scaled density.
     *
     * @param context the context
     * @return the scaled density
     */
    public static float getScaledDensity(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // scaledDensity also includes the user's font-size setting, unlike density.
            float density = dm.scaledDensity;
            return density;
        } catch (Exception e) {
            return 2f;

        }

    }
}
