package com.peldevo.taskcenter.util;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    /**
     * @param scale 屏幕密度（DisplayMetrics.density）
     */
    public static int dip2px(float scale, int dp) {
        return (int) (dp * scale + 0.5f);
    }
}
