/*
 * Adds one tracked loading indicator to a Dialog, built by CustomProgress with a fixed wait
 * message; showDialog replaces any visible one, and hindDialog dismisses it and drops the
 * reference.
 */
package com.peldevo.scenemodule.weight;

import android.app.Dialog;
import android.content.Context;

/**
 * 公共基础弹窗类
 */
public class BaseDialog extends Dialog {
    private CustomProgress fragmentLoadingDialog;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 展示载入弹窗
     */
    public void showDialog(Context context) {
        try {
            // Dismisses a still-visible earlier indicator first, so repeated calls never stack two
            // on screen.
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
            }
            fragmentLoadingDialog = CustomProgress.show(context, "请稍后...", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏载入弹窗
     */
    public void hindDialog() {
        try {
            // An indicator already closed elsewhere is neither dismissed nor cleared here.
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
                fragmentLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
