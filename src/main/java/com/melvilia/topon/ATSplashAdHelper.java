/*
 * Manages one splash ad for the hot-start placement and serves as its own SDK listener.
 * preloadSplashAd builds a new ATSplashAd sized to the screen and loads it unless the placement is
 * ready and still active. checkSplashAdCheck reports whether a usable ad exists and can trigger
 * that preload. readyTime tracks freshness: it is set on load and cleared to 0 on show, and an ad
 * counts as active only within one hour of it. Timeout, no-ad and dismiss callbacks each call the
 * listener's onDismiss and then drop the listener.
 */
package com.melvilia.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.melvilia.miaokanvideo.config.FragmentIndexConfig;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAdHelper implements ATSplashAdListener {

    private static volatile ATSplashAdHelper helper;

    /**
     * One-shot: it is cleared after the first timeout, no-ad or dismiss callback, so it must be
     * set again before each splash.
     */
    private OnSplashAdListener mListener;

    private ATSplashAd splashAd;

    /**
     * Milliseconds at load; 0 at start and after a show, which makes adIsActive false because the
     * elapsed time since 0 far exceeds one hour.
     */
    private long readyTime;

    public static ATSplashAdHelper getInstance() {
        if (helper == null) {
            helper = new ATSplashAdHelper();
        }
        return helper;
    }

    private ATSplashAdHelper() {
    }

    public void setListener(OnSplashAdListener mListener) {
        this.mListener = mListener;
    }

    public void preloadSplashAd(Activity activity) {
        try {
            // A new instance replaces splashAd on every call, even when the early return below
            // skips the request, so getSplashAd returns the latest one.
            splashAd = new ATSplashAd(activity, "b61761c8a82953", null, this, 5000);
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", ScreenUtils.getScreenWidth());
            localMap.put("key_height", ScreenUtils.getScreenHeight());
            localMap.put("ad_click_confirm_status", true);
            splashAd.setLocalExtra(localMap);
            // Returns without a request when the placement already has a ready ad that is still active.
            if (splashAd.isAdReady() && adIsActive()) {
                return;  // 广告已ready。
            }
            ThinkingDataEvent.ATAdStatistic("热开屏广告", "广告请求");
            splashAd.loadAd();
            ATSplashAd.checkSplashDefaultConfigList(activity, "b61761c8a82953", null);
        } catch (Exception e) {
            // Any exception during setup or request is reported to the listener as a dismissal,
            // but unlike the callbacks below it does not clear the listener.
            if (mListener != null) {
                mListener.onDismiss();
            }
        }
    }

    public ATSplashAd getSplashAd() {
        return splashAd;
    }

    public boolean checkSplashAdCheck(Activity activity, boolean isRequestAd) {
        //如果当前处于审核模式下则不去进行获取广告
        if (FragmentIndexConfig.isAudit()) {
            return false;
        }
        // Example: loaded at time t and checked at t plus 30 minutes returns true; the same ad
        // checked at t plus 61 minutes returns false and, if isRequestAd, triggers a fresh
        // preload.
        boolean isHasAd = (splashAd != null && splashAd.isAdReady() && adIsActive());
        if (isHasAd) {
            return true;
        }
        if (isRequestAd) {
            preloadSplashAd(activity);
        }
        return false;
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        ThinkingDataEvent.ATAdStatistic("热开屏广告", "广告返回");
        // Starts the one-hour freshness window.
        saveReadyTime();
    }

    @Override
    public void onAdLoadTimeout() {
        ThinkingDataEvent.ATAdStatistic("热开屏广告", "加载失败");
        if (mListener != null) {
            mListener.onDismiss();
            mListener = null;
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        ThinkingDataEvent.ATAdStatistic("热开屏广告", "加载失败");
        if (mListener != null) {
            mListener.onDismiss();
            mListener = null;
        }
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        ThinkingDataEvent.ATAdStatistic("热开屏广告", "广告曝光");
        // Zeroing readyTime makes adIsActive false after a show, so the shown ad is not reported
        // as usable again and the next check requests a new one.
        resetTime();
    }

    @Override
    public void onAdClick(ATAdInfo entity) {

    }

    @Override
    public void onAdDismiss(ATAdInfo entity, IATSplashEyeAd splashEyeAd) {
        if (mListener != null) {
            mListener.onDismiss();
            mListener = null;
        }
    }

    //判断广告是否存再一个小时
    public boolean adIsActive() {
        // 3600 * 1000 = 3,600,000 ms, one hour; the product fits in an int before it is widened
        // for the long subtraction.
        return TimeUtils.getNowMills() - readyTime < 3600 * 1000;
    }

    //重置广告准备时间
    public void resetTime() {
        readyTime = 0;
    }

    //保存广告准备时间
    public void saveReadyTime() {
        readyTime = TimeUtils.getNowMills();
    }

    public void onDestroy() {
        // Drops only the listener; the singleton, the splash ad and readyTime are kept.
        mListener = null;
    }

    public interface OnSplashAdListener {
        void onDismiss();
    }
}
