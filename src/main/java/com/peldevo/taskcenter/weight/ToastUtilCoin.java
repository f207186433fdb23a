package com.peldevo.taskcenter.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevo.scenemodule.R;

/**
 * 带金币图标的居中提示，如“+100”
 */
public class ToastUtilCoin {

    public static void showImageToas(Context context, String text) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        float density = app.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ImageView icon = new ImageView(app);
        icon.setImageResource(R.drawable.coin_gold);
        int size = (int) (40 * density);
        layout.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView tv = new TextView(app);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(18);
        tv.setText(text);
        layout.addView(tv);

        Toast toast = new Toast(app);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
