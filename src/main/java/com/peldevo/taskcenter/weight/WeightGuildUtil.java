package com.peldevo.taskcenter.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 引导：半透明遮罩，在目标视图下方显示提示文字，点击任意处关闭
 */
public class WeightGuildUtil {

    public static void showGuideView(Activity activity, View target, String text) {
        if (activity == null || activity.isFinishing() || target == null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(0x99000000);
        mask.setClickable(true);

        int[] targetLoc = new int[2];
        int[] decorLoc = new int[2];
        target.getLocationOnScreen(targetLoc);
        decor.getLocationOnScreen(decorLoc);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);

        TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setTextColor(Color.parseColor("#333333"));
        tip.setTextSize(15);
        tip.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        tip.setBackground(bg);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        int top = targetLoc[1] - decorLoc[1] + target.getHeight() + pad;
        if (top > decor.getHeight() - 6 * pad) {
            top = Math.max(0, targetLoc[1] - decorLoc[1] - 6 * pad);
        }
        lp.topMargin = top;
        mask.addView(tip, lp);

        mask.setOnClickListener(v -> decor.removeView(mask));
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
