package com.peldevo.walkmodule.weight;

import android.content.Context;

/**
 * 带金币图标的提示：与任务中心的相同
 */
public class ToastUtilCoin {

    public static void showImageToas(Context context, String text) {
        com.peldevo.taskcenter.weight.ToastUtilCoin.showImageToas(context, text);
    }
}
