/*
 * Shows a rule text in a dialog with an exit button.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.util.Utils;

public class IdiomTipsDialog extends Dialog {
    private Activity activity;
    private IdiomTipsDialog dialog ;
    private String  rule;

    public IdiomTipsDialog(Activity activity, String rule ) {
        super(activity);
        this.activity = activity;
        this.rule = rule;
    }

    public IdiomTipsDialog(Context context, int themeId) {
        super(context, themeId);

    }

    /**
     * As in the reward dialog, the layout goes into a second themed instance that is returned,
     * sized to five sixths of the screen width.
     */
    public IdiomTipsDialog createDialog(){

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width * 5 / 6;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.dialog_idiom_tips, null);
        RoundTextView mExitRtv = layout.findViewById(R.id.exit_rtv);
        TextView mTipsTv = layout.findViewById(R.id.tips_tv);
        // An empty or null rule keeps the layout's own text.
        if(!TextUtils.isEmpty(rule)){
            mTipsTv.setText(rule);
        }
        mExitRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit dismisses only when Utils.isTimeEnabled returns true; otherwise the tap
                // does nothing.
                if (Utils.isTimeEnabled()) {
                    dialog.dismiss();
                }
            }
        });

        dialog = new IdiomTipsDialog(activity, R.style.Dialog);
        dialog.addContentView(layout, layoutParams);
        // Outside taps do not close it, but it stays cancelable, so back still dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
