/*
 * Keeps one process-wide native ad loader for the draw-feed placement and hands out the most
 * recently loaded ad for rendering. loadAd builds the ATNative loader on first use and sizes it to
 * the screen. It then requests an ad unless one is already loading, and the load callback stores
 * the result in nativeAd. checkAdStatus returns that stored ad, or starts a load when none is
 * held, and fetchAd renders a caller-supplied ad into a caller-supplied view. On impression the
 * stored ad is cleared and a new load starts. onDestroy releases the ad and the loader and drops
 * the singleton.
 */
package com.melvilia.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.blankj.utilcode.util.ScreenUtils;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;

import java.util.HashMap;
import java.util.Map;

public class ATDrawAdHelper {

    private static volatile ATDrawAdHelper helper;

    /**
     * Optional callback that receives the show id on each impression; it may stay null, and every
     * use checks for that.
     */
    private OnAdShowListener adShowListener;

    /**
     * Created once by loadAd and reused afterwards; onDestroy nulls it so the next loadAd builds a
     * new one.
     */
    private ATNative mATNative;

    /**
     * Latest ad from the loader: set in onNativeAdLoaded, cleared on impression and in onDestroy.
     */
    private NativeAd nativeAd;

    public static ATDrawAdHelper getInstance() {
        if (helper == null) {
            helper = new ATDrawAdHelper();
        }
        return helper;
    }

    private ATDrawAdHelper() {
    }

    public void setAdShowListener(OnAdShowListener listener) {
        adShowListener = listener;
    }

    /**
     * Passes the screen width and height as local extras so ads are requested at full-screen size;
     * it does nothing until the loader exists, which is why loadAd calls it right after
     * construction.
     */
    private void initSize() {
        if (mATNative != null) {
            final Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", ScreenUtils.getScreenWidth());
            localMap.put("key_height", ScreenUtils.getScreenHeight());
            mATNative.setLocalExtra(localMap);
        }
    }

    public void loadAd(final Activity activity) {
        // The loader and its listener are built only on the first call, so only that call's
        // activity reaches the constructor; activities passed on later calls are not used here.
        if (mATNative == null) {
            mATNative = new ATNative(activity, "b61761cba1e148", new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    ThinkingDataEvent.ATAdStatistic("Draw信息流", "广告返回");
                    LogUtil.i("AT_ad_draw_any", "  error onNativeAdLoaded");
                    // Replaces any previously stored ad with the newest one from the loader.
                    nativeAd = mATNative.getNativeAd();
                }

                @Override
                public void onNativeAdLoadFail(AdError e) {
                    ThinkingDataEvent.ATAdStatistic("Draw信息流", "加载失败");
                    // A failure leaves nativeAd unchanged, so while it is null each checkAdStatus
                    // call tries another load.
                    LogUtil.i("AT_ad_draw_any", "  error " + e.getDesc());
                }
            });
            initSize();
        }
        if (mATNative.checkAdStatus().isLoading()) {
            return; //有广告加载中不再请求。
        }
        // The request statistic is recorded only when a request is actually made, not when one is
        // already loading.
        ThinkingDataEvent.ATAdStatistic("Draw信息流", "广告请求");
        mATNative.makeAdRequest();
    }

    public NativeAd checkAdStatus() {
        // When nothing is stored, this starts a load with NewsPointApp.currentActivity and still
        // returns null; the ad is returned only on a call after onNativeAdLoaded has run.
        if (nativeAd == null) {
            loadAd(NewsPointApp.currentActivity);
        }
        return nativeAd;
    }

    public ATNativeAdView fetchAd(Activity activity, NativeAd ad, ATNativeAdView nativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> render) {
        // The show statistic is recorded even when ad is null and nothing is rendered.
        ThinkingDataEvent.ATAdStatistic("Draw信息流", "广告展示");
        if (ad != null) {
            renderAd(activity, ad, nativeAdView, render);
            return nativeAdView;
        } else {
            return null;
        }
    }

    /**
     * The event listener is attached before rendering so the impression callback is in place.
     * Rendering exceptions are printed and swallowed, so fetchAd still returns the view.
     */
    private void renderAd(final Activity activity, NativeAd ad, ATNativeAdView nativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> render) {

        ad.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                ThinkingDataEvent.ATAdStatistic("Draw信息流", "广告曝光");
                // Clearing the stored ad before reloading makes checkAdStatus return null rather
                // than the ad just shown until the replacement arrives.
                ATDrawAdHelper.getInstance().nativeAd = null;
                loadAd(activity);
                if (adShowListener != null) {
                    adShowListener.adShow(entity.getShowId());
                }
                LogUtil.i("AT_DRAW_CALLBACK ", "   onAdImpressed  showId = " + entity.getShowId()
                        + "   sourceId = " + entity.getAdsourceId() +
                        "  ScenarioId = " + entity.getScenarioId()
                        + "  SegmentId = " + entity.getSegmentId());
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                LogUtil.i("AT_DRAW_CALLBACK ", "   onAdClicked  showId = " + entity.getShowId()
                        + "   sourceId = " + entity.getAdsourceId() +
                        "  ScenarioId = " + entity.getScenarioId()
                        + "  SegmentId = " + entity.getSegmentId());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                LogUtil.i("AT_DRAW_CALLBACK ", "onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                LogUtil.i("AT_DRAW_CALLBACK ", "");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                LogUtil.i("AT_DRAW_CALLBACK ", "onAdVideoProgress  progress = " + progress);
            }
        });
        try {
            ad.renderAdView(nativeAdView, render);
            ad.prepare(nativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, getInstance creates a fresh helper with no show listener, so callers must set it
     * again.
     */
    public void onDestroy() {
        helper = null;
        if (nativeAd != null) {
            nativeAd.destory();
            nativeAd = null;
        }
        mATNative = null;
    }

    public interface OnAdShowListener {
        void adShow(String showId);
    }
}
