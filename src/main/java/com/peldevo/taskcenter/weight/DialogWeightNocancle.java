package com.peldevo.taskcenter.weight;

import android.content.Context;
import android.view.View;

/**
 * 不可取消的弹框：返回键和点击外部都不关闭，只能由代码关闭
 */
public class DialogWeightNocancle extends DialogWeight {

    public DialogWeightNocancle(Context context, View contentView) {
        super(context, contentView, false);
    }
}
