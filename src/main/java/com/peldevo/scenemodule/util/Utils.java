package com.peldevo.scenemodule.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.peldevo.scenemodule.activity.WebActivity;

import java.math.BigDecimal;

/**
 * General helpers of the scene module.
 */
public class Utils {
    /** Minimum gap between two accepted clicks, for isTimeEnabled. */
    private static final long CLICK_GAP_MS = 500;
    private static long lastClickTime = 0;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * v1 / v2 rounded half-up to scale decimals; 0 when v2 is 0.
     */
    public static double div(double v1, double v2, int scale) {
        if (v2 == 0) {
            return 0;
        }
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Opens url in the module's web page without its title bar. town goes along as the "town" extra.
     */
    public static void gotoNoHeaderWebActivity(Context context, String url, boolean town) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showHeader", false);
        intent.putExtra("town", town);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * As gotoNoHeaderWebActivity, started from the fragment for request code 1012, with the task
     * list type and row position, so that the fragment gets the page's result.
     */
    public static void gotoNoHeaderWebActivityParam(Fragment fragment, String url, boolean town, int type, int position) {
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showHeader", false);
        intent.putExtra("town", town);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, 1012);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * False for a click that comes within 500 ms of the last accepted one (double-click guard).
     */
    public static boolean isTimeEnabled() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_GAP_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
