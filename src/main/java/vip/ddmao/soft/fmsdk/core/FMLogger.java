package vip.ddmao.soft.fmsdk.core;

import android.util.Log;

/**
 * 日志：debug 关闭时不输出
 */
public class FMLogger {

    private static final String TAG = "FMSDK";
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
