package com.peldevo.walkmodule.util;

import java.util.Locale;

/**
 * 时间格式
 */
public class TimeUtil {

    /**
     * 毫秒时长转为“分:秒”，如 05:09
     */
    public static String timeStamp2DateNew(long millis) {
        long total = Math.max(0, (millis + 999) / 1000);
        long m = total / 60;
        long s = total % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }
}
