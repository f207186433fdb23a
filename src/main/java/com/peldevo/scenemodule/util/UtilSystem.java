package com.peldevo.scenemodule.util;

import android.os.Build;

/**
 * The system's API level and release name.
 */
public class UtilSystem {
    public static int getSDK_INT() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRELEASE() {
        return Build.VERSION.RELEASE;
    }
}
