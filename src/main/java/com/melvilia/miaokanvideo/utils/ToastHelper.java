package com.melvilia.miaokanvideo.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts from any thread; the toast itself is always shown on the main thread.
 */
public class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void showShort(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            MAIN.post(() -> show(msg));
        }
    }

    /**
     * Shown only in debug builds (test environment hints).
     */
    public static void showShortDebug(String msg) {
        if (AppInfoUtils.isDebug()) {
            showShort(msg);
        }
        LogUtil.i("ToastHelper", msg);
    }

    private static void show(CharSequence msg) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
