package com.peldevo.walkmodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 本地记录的、还未兑换的步数。跨天或上次兑换之后，之前记录的步数作废。
 */
public class StoreStepNumUtil {

    private static final String SP_NAME = "walk_step";
    private static final String KEY_STEP = "step_num";
    private static final String KEY_TIME = "step_time";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 当前记录的步数（今天的，跨天为 0）
     */
    public static int getCurentStep(Context context) {
        SharedPreferences sp = sp(context);
        long time = sp.getLong(KEY_TIME, 0);
        if (time < startOfToday()) {
            return 0;
        }
        return sp.getInt(KEY_STEP, 0);
    }

    /**
     * 按服务端给出的上次兑换时间初始化：记录早于该时间（或早于今天）则清零，返回当前记录的步数
     *
     * @param lastClaimMs 上次兑换时间（毫秒）
     */
    public static int initStepNum(Context context, long lastClaimMs) {
        SharedPreferences sp = sp(context);
        long time = sp.getLong(KEY_TIME, 0);
        if (time < startOfToday() || time < lastClaimMs) {
            resetOrUpdateStep(context, 0);
            return 0;
        }
        return sp.getInt(KEY_STEP, 0);
    }

    /**
     * 设置记录的步数（兑换后传 0 清零）
     */
    public static void resetOrUpdateStep(Context context, int step) {
        sp(context).edit()
                .putInt(KEY_STEP, Math.max(0, step))
                .putLong(KEY_TIME, System.currentTimeMillis())
                .apply();
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
