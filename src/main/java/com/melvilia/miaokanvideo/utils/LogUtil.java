package com.melvilia.miaokanvideo.utils;

import android.util.Log;

/**
 * App log wrapper: every line goes to logcat under its tag while isShow is set.
 */
public class LogUtil {
    public static boolean isShow = true;

    public static final String TAG = "miaokan";

    /**
     * Logs under the app's common tag.
     */
    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isShow) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isShow) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isShow) Log.e(tag, String.valueOf(msg));
    }
}
