package com.peldevo.taskcenter.weight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;

/**
 * 签到规则弹框
 */
public class SignGzDialog {

    public static Dialog createDialog(Context context, Spanned rules) {
        return new AlertDialog.Builder(context)
                .setTitle("签到规则")
                .setMessage(rules)
                .setPositiveButton("我知道了", (dialog, which) -> dialog.dismiss())
                .create();
    }
}
