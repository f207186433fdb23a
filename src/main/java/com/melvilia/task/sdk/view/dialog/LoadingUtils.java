package com.melvilia.task.sdk.view.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/** One loading dialog at a time. */
public final class LoadingUtils {

    private static ProgressDialog dialog;

    public static void showLoading(Activity activity) {
        hideLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
    }
}
