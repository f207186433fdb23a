/*
 * Shows full-screen interstitial ads for one placement, at most once per 60-second window.
 * loadInteractionAd checks the window and stamps the time. It then builds a new ATInterstitial
 * whose listener shows the ad once it loads, and it either shows right away when the placement is
 * ready or starts a load. A failed load resets the timestamp so the next call can try again at
 * once. Closing an ad calls preloadInteractionAd, which loads the same placement only when nothing
 * is loading or ready and never shows anything itself. The only per-instance state is
 * lastShowAdTime.
 */
package com.melvilia.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;

public class ATInteractionFullAdHelper {

    private static volatile ATInteractionFullAdHelper fullInterAdHelper;

    public final static String TAG = "ATInteractionFullAd_Inter";
    /**
     * Milliseconds of the last show attempt; it starts at 0 and is reset to 0 on load failure, and
     * 0 lifts the limit.
     */
    private long lastShowAdTime;

    private ATInteractionFullAdHelper() {
    }

    //检测广告展示间隔时间
    private boolean checkCanShowAd() {
        // 60000 ms is one minute. Example: last attempt at 1,000,000 and a call at 1,050,000 gives
        // 50,000, which is not greater than 60,000, so the call is blocked; exactly 60,000 also
        // blocks because the test is strict.
        long distance = 60000;
        boolean isAfterInterval =
                System.currentTimeMillis() - lastShowAdTime > distance;
        return isAfterInterval;
    }

    public static ATInteractionFullAdHelper getInstance() {
        if (fullInterAdHelper == null) {
            fullInterAdHelper = new ATInteractionFullAdHelper();
        }
        return fullInterAdHelper;
    }

    /**
     * The next getInstance builds a helper with lastShowAdTime 0, so the interval starts over.
     */
    public void onDestroy() {
        fullInterAdHelper = null;
    }

    /**
     * Each call builds a fresh ATInterstitial for the same placement. Its listener only records
     * statistics and logs, so a preloaded ad is shown only when loadInteractionAd later finds the
     * placement ready.
     */
    public void preloadInteractionAd(Activity mActivity) {
        final ATInterstitial mInterstitialAd = new ATInterstitial(mActivity, "b61761c9c41793");
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告返回");
                LogUtil.i("Ad_at_inter_any", " preload onInterstitialAdLoaded ");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("全屏插屏", "加载失败");
                ThinkingDataEvent.clickEventTrack("topon_ad_load_error", "ad_type", "full_interaction_ad"
                        , "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());
                LogUtil.i("Ad_at_inter_any", " preload onFailed error " + adError.getCode() + "  "
                        + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告曝光");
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
        // The status is checked after the listener is attached. A load is skipped while one is in
        // flight or an ad is ready, to avoid a duplicate request. A null status falls through to a
        // load.
        ATAdStatusInfo ret = mInterstitialAd.checkAdStatus();
        if (ret != null && (ret.isLoading() || ret.isReady())) {
            return;
        }
        ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告请求");
        mInterstitialAd.load();
    }

    public void loadInteractionAd(Activity mActivity) {
        // Inside the window the call returns silently, with no statistics recorded.
        if (!checkCanShowAd()) {
            return;
        }
        ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告请求");
        // The show statistic is logged at request time, before it is known whether any ad loads.
        ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告展示");
        // Stamping before the load result arrives blocks repeat calls made while this load is
        // still in flight.
        lastShowAdTime = System.currentTimeMillis();
        final ATInterstitial mInterstitialAd = new ATInterstitial(mActivity, "b61761c9c41793");
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告返回");
                mInterstitialAd.show(mActivity);
                LogUtil.i("Ad_at_inter_any", " onInterstitialAdLoaded ");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("全屏插屏", "加载失败");
                // Resetting to 0 makes checkCanShowAd true on the next call, so a failed load does
                // not cost a one-minute wait.
                lastShowAdTime = 0;
                ThinkingDataEvent.clickEventTrack("topon_ad_load_error", "ad_type", "full_interaction_ad"
                        , "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());
                LogUtil.i("Ad_at_inter_any", " onFailed error " + adError.getCode() + "  "
                        + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告曝光");
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdShow");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Starts loading the next ad as soon as this one closes, so a later
                // loadInteractionAd can take the ready branch below.
                preloadInteractionAd(mActivity);
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdClose");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdVideoError");
            }
        });
        // A ready ad, such as one from preloadInteractionAd, is shown at once; otherwise load()
        // runs and onInterstitialAdLoaded shows the result in the same activity.
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(mActivity);
        } else {
            mInterstitialAd.load();
        }
    }
}
