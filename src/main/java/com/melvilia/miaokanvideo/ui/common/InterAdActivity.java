/*
 * Shows the preloaded splash ad held by ATSplashAdHelper, then closes itself. initView registers
 * this activity as the helper's listener before showing the ad. When the ad reports dismissal, or
 * the user taps the countdown view, the screen unregisters and finishes with a zoom-out
 * transition. If the helper holds no ad, the activity closes at once.
 */
package com.melvilia.miaokanvideo.ui.common;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.splashad.api.ATSplashAd;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.topon.ATSplashAdHelper;

public class InterAdActivity extends BaseCompatActivity implements ATSplashAdHelper.OnSplashAdListener {
    private FrameLayout mSplashContainer;
    private TextView downTimeStv;
    /**
     * Becomes true only in onDismiss; until then the back key is ignored.
     */
    private boolean isCanClose;

    @Override
    public void initView() {
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        downTimeStv = (TextView) findViewById(R.id.stv_down_time);
        loadSplashAd();
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        ThinkingDataEvent.ATAdStatistic("热开屏广告", "广告展示");
        // The listener is set before show so that the ad's dismissal reaches onDismiss here.
        ATSplashAdHelper.getInstance().setListener(this);
        ATSplashAd ad = ATSplashAdHelper.getInstance().getSplashAd();
        if (ad == null) {
            finishAdActivity();
            return;
        }
        ad.show(this, mSplashContainer);
    }


    @Override
    public void initListener() {
        downTimeStv.setOnClickListener(v -> finishAdActivity());

    }

    private void finishAdActivity() {
        // Clearing the listener keeps the shared helper from calling back into this finished
        // activity.
        ATSplashAdHelper.getInstance().setListener(null);
        finish();
        overridePendingTransition(R.anim.act_in_no_anim, R.anim.sec_verify_zoom_out);
    }

    @Override
    public void onBackPressed() {
        if (isCanClose) {
            finishAdActivity();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inter_ad;
    }

    //广告相关监听


    private void showToast(String msg) {
        ToastHelper.showShortDebug(msg);
    }

    @Override
    public void onDismiss() {
        isCanClose = true;
        finishAdActivity();
    }
}
