package com.peldevo.walkmodule.weight;

import android.content.Context;
import android.view.View;

/**
 * 不可取消的弹框：与任务中心的相同
 */
public class DialogWeightNocancle extends com.peldevo.taskcenter.weight.DialogWeightNocancle {

    public DialogWeightNocancle(Context context, View contentView) {
        super(context, contentView);
    }
}
