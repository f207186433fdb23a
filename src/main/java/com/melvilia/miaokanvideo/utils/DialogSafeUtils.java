package com.melvilia.miaokanvideo.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows and dismisses dialogs without crashing when their activity is finishing or gone.
 */
public class DialogSafeUtils {

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void showDialogSafely(Activity activity, Dialog dialog) {
        if (dialog == null || dialog.isShowing() || !isActivityAlive(activity)) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtil.e("DialogSafeUtils", "show failed: " + e);
        }
    }

    public static void dismissDialogSafely(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            LogUtil.e("DialogSafeUtils", "dismiss failed: " + e);
        }
    }
}
