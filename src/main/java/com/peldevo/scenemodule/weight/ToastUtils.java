package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the scene module.
 */
public class ToastUtils {
    public static void show(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
