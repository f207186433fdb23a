package com.peldevo.scenemodule.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldevo.scenemodule.R;

/**
 * Loading dialog: a spinner with a message on a dark rounded panel.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builds and shows the dialog. An empty message shows the spinner alone.
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context, R.style.Dialog);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        panel.setBackground(bg);

        panel.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView messageTv = new TextView(context);
            messageTv.setText(message);
            messageTv.setTextColor(Color.WHITE);
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageTv.setPadding(0, pad / 2, 0, 0);
            panel.addView(messageTv);
        }
        dialog.setContentView(panel);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
