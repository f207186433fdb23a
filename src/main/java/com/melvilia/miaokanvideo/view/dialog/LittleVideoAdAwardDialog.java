/*
 * Shows a reward text over a rotating background and closes itself three seconds after creation;
 * dismiss stops the animation and drops the pending timer, whether the dialog is closed by that
 * timer or earlier.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseDialog;
import com.melvilia.miaokanvideo.utils.MyAnimationUtil;

public class LittleVideoAdAwardDialog extends BaseDialog {


    private TextView awardTv;
    private String mDesc;
    private Context mContext;
    private Handler handler;
    private ImageView ivBg;

    public LittleVideoAdAwardDialog(Context mContext) {
        super(mContext);
    }


    /**
     * Only this constructor sets the text and the style; the one-argument form leaves mDesc null.
     */
    public LittleVideoAdAwardDialog(Context mContext, String mDesc) {
        super(mContext, R.style.DuoDialogStyle2);
        this.mDesc = mDesc;
        this.mContext = mContext;
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_little_video_ad_award_layout);
        awardTv = findViewById(R.id.tv_award_count);
        awardTv.setText(mDesc);
        handler = new Handler();
        ivBg = findViewById(R.id.iv_animation_bg);
        MyAnimationUtil.startRotateAnimation(ivBg);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },3000);
    }

    @Override
    public void dismiss() {
        try {
            MyAnimationUtil.clearAnimation(ivBg);
            if(null != handler) {
                // Clearing pending callbacks keeps the timer from calling dismiss again after an
                // early close, and nulling the handler makes a repeated dismiss skip this block.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.dismiss();


    }
}
