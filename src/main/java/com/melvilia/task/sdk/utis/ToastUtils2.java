/*
 * Shows short or long toasts, skipping null or empty text and catching any exception from creating
 * or showing the toast. This lets the SDK's checks call it without guarding. showShortToast and
 * showLongToast delegate to the same two methods.
 */
package com.melvilia.task.sdk.utis;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 捕获异常的Toast
 * Toast helpers that catch exceptions
 */
public final class ToastUtils2 {

    public static void showShort(Context context, String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(Context context, String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(Context context, String text) {
        showShort(context, text);
    }

    public static void showLongToast(Context context, String text) {
        showLong(context, text);
    }

}
