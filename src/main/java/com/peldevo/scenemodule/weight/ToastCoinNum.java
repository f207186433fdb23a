package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast announcing coins just earned, e.g. "+100金币", in gold on a dark rounded panel.
 */
public class ToastCoinNum {
    public static void showImageToas(Context context, String coinText) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        float density = app.getResources().getDisplayMetrics().density;
        TextView view = new TextView(app);
        view.setText(coinText);
        view.setTextColor(Color.parseColor("#FFCC33"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int pad = (int) (16 * density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        view.setBackground(bg);

        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
