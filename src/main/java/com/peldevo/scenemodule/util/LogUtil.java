package com.peldevo.scenemodule.util;

import android.util.Log;

/**
 * 打印log
 */
public class LogUtil {

    /**
     * One tag for every message, so filter the log by it.
     */
    private static String Analytic = "fei";
    //是否打印log
    public static boolean isShow = false;

    /**
     * Every method here is a no-op until isShow is set true; it starts false.
     */
    public static void e(String message) {
        if (isShow) {
            Log.e(Analytic, message);
        }
    }

    public static void i(String message) {
        if (isShow) {
            Log.i(Analytic, message);
        }
    }


    public static void v(String message) {
        if (isShow) {
            Log.v(Analytic, message);
        }
    }

    public static void w(String message) {
        if (isShow) {
            Log.w(Analytic, message);
        }
    }

    public static void d(String message) {
        if (isShow) {
            Log.d(Analytic, message);
        }
    }
}
