package com.melvilia.miaokanvideo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * One modal loading indicator at a time.
 */
public class LoadingUtils {
    private static Dialog dialog;

    public static void showLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        hideLoading();
        dialog = new Dialog(activity);
        ProgressBar progressBar = new ProgressBar(activity);
        dialog.setContentView(progressBar);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (Exception ignored) {
            }
            dialog = null;
        }
    }
}
