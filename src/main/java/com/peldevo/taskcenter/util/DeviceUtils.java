package com.peldevo.taskcenter.util;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
