/*
 * Half-screen interstitial helper built on the same singleton and 60-second-window pattern as the
 * full-screen helper, plus an audit-mode guard that returns before any ad object is created. The
 * public loadInteractionAd(Activity, int) forwards straight to ATInteractionFullAdHelper, so it is
 * throttled by that helper's window rather than this one's. The private overload stamps
 * lastShowAdTime, shows the ad once loaded or ready, and tracks adIsShow between show and close.
 * When the static mAdType is 0, it also reports failures and closes to VideoShowInteractionHelper
 * and AdAwardApi.
 */
package com.melvilia.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.melvilia.miaokanvideo.api.AdAwardApi;
import com.melvilia.miaokanvideo.config.FragmentIndexConfig;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.helper.VideoShowInteractionHelper;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;

public class ATInteractionScreenAdHelper {

    public final static String TAG = "ATInteractionScreenAd";
    /**
     * Static, so it outlives any one helper instance; 0 selects the branches that notify
     * VideoShowInteractionHelper and AdAwardApi, and onDestroy resets it to 0.
     */
    public static int mAdType;
    private static volatile ATInteractionScreenAdHelper screenInterAdHelper;
    /**
     * Millisecond time of the last show attempt; set before loading and reset to 0 on load
     * failure.
     */
    private long lastShowAdTime;
    public static final long TIME_INTERVAL = 60000;
    /**
     * True from onInterstitialAdShow until onInterstitialAdClose of the private load path.
     */
    private boolean adIsShow;

    private ATInteractionScreenAdHelper() {
    }

    public static ATInteractionScreenAdHelper getInstance() {
        if (screenInterAdHelper == null) {
            screenInterAdHelper = new ATInteractionScreenAdHelper();
        }
        return screenInterAdHelper;
    }

    //检测广告展示间隔时间
    private boolean checkCanShowAd() {
        // Uses a strict comparison: with the last attempt at 500,000 ms, a call at 560,000 is
        // still blocked and one at 560,001 passes.
        long distance = TIME_INTERVAL;
        boolean isAfterInterval =
                System.currentTimeMillis() - lastShowAdTime > distance;
        return isAfterInterval;
    }

    /**
     * mAdType is reset explicitly because it is static and survives dropping the singleton.
     */
    public void onDestroy() {
        screenInterAdHelper = null;
        mAdType = 0;
    }

    public void preloadInteractionAd(Activity mActivity) {
        // In audit mode nothing is created or requested.
        if (FragmentIndexConfig.isAudit())
            return;
        final ATInterstitial mInterstitialAd = new ATInterstitial(mActivity, "");
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告返回");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("半屏插屏", "加载失败");
                ThinkingDataEvent.clickEventTrack("topon_ad_load_error", "ad_type", "screen_interaction_ad"
                        , "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告曝光");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        // A load is skipped while one is loading or an ad is ready; a null status falls through to
        // a load.
        ATAdStatusInfo ret = mInterstitialAd.checkAdStatus();
        if (ret != null && (ret.isLoading() || ret.isReady())) {
            return;
        }
        ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告请求");
        mInterstitialAd.load();

    }

    public void loadInteractionAd(Activity mActivity,int type) {
        // Both the activity and the throttling come from the full-screen helper.
        ATInteractionFullAdHelper.getInstance().loadInteractionAd(mActivity);
    }

    private void loadInteractionAd(Activity mActivity) {
        // The audit check comes first, so no statistics or timestamp are recorded in audit mode.
        if (FragmentIndexConfig.isAudit())
            return;
        ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告展示");
        ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告请求");
        lastShowAdTime = System.currentTimeMillis();
        final ATInterstitial mInterstitialAd = new ATInterstitial(mActivity, "");
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告返回");
                mInterstitialAd.show(mActivity);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("半屏插屏", "加载失败");
                // Zeroing the timestamp lets the next attempt through without waiting out the
                // interval.
                lastShowAdTime = 0;
                ThinkingDataEvent.clickEventTrack("topon_ad_load_error", "ad_type", "screen_interaction_ad"
                        , "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());
                LogUtil.i("Ad_at_inter_any", " onFailed error " + adError.getCode() + "  "
                        + adError.getFullErrorInfo());
                // Only with mAdType 0 does a failed load set VideoShowInteractionHelper's allow
                // flag to true.
                if (mAdType == 0){
                    VideoShowInteractionHelper.getInstance().setAllowShowAd(true);
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                adIsShow = true;
                ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告曝光");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // The next ad is preloaded before anything else. With mAdType 0, the close time is
                // recorded in VideoShowInteractionHelper, and AdAwardApi.interactionAdCountDown is
                // called only for a logged-in user.
                preloadInteractionAd(mActivity);
                adIsShow = false;
                if (mAdType == 0){
                    VideoShowInteractionHelper.getInstance().setLastShowAdTime();
                    if(UserInfo.getInstance().isLogin()){
                        AdAwardApi.interactionAdCountDown();
                    }
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        // A ready ad is shown at once; otherwise load() runs and onInterstitialAdLoaded shows the
        // result.
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(mActivity);
        } else {
            mInterstitialAd.load();
        }
    }

}
