package com.melvilia.miaokanvideo.utils.zennorio;

import android.app.Activity;
import android.util.ArrayMap;

import com.melvilia.topon.ATAdHelper;
import com.melvilia.topon.ATBannerAdHelper;
import com.melvilia.topon.ATDrawAdHelper;
import com.melvilia.topon.ATInteractionFullAdHelper;
import com.melvilia.topon.ATInteractionScreenAdHelper;

import java.util.Map;

/**
 * The app's single entry to its ads (TopOn helpers in com.melvilia.topon): preloading, reward
 * videos for a task type, and the server-set limits.
 */
public class AdControllerHelper {
    private static AdControllerHelper instance;

    /**
     * Set by the server (Full_screen / jili_ad_times / overLimit=2): the day's reward video limit
     * is reached.
     */
    private boolean overLimit;
    /**
     * The user's registration version (reg_day_type) from the main config.
     */
    private int accountType;

    public static synchronized AdControllerHelper getInstance() {
        if (instance == null) {
            instance = new AdControllerHelper();
        }
        return instance;
    }

    /**
     * Preloads the ads the main screen shows first.
     */
    public void preloadAd(Activity activity) {
        if (activity == null) return;
        preloadRewardVideo(activity);
        preloadBannerAd(activity);
        // The interstitial the app shows (ATInteractionScreenAdHelper.loadInteractionAd forwards
        // to the full-screen helper) is the full-screen placement, so that one is preloaded.
        ATInteractionFullAdHelper.getInstance().preloadInteractionAd(activity);
    }

    public void preloadRewardVideo(Activity activity) {
        if (activity == null) return;
        ATAdHelper.preloadRewardVideoAd(activity);
    }

    public void preloadBannerAd(Activity activity) {
        if (activity == null) return;
        ATBannerAdHelper.getInstance().preloadBannerAd(activity);
    }

    /**
     * Reward video for a task; def (the task's id or level) goes with it as {"def": def}, which
     * AdAwardApi.taskComplete reads when crediting the reward.
     */
    public void loadRewardVideoAd(Activity activity, int taskType, int def) {
        Map<String, String> params = new ArrayMap<>();
        params.put("def", String.valueOf(def));
        loadRewardVideoAd(activity, taskType, params);
    }

    /**
     * Reward video with the caller's params. When they carry an "id" but no "def", the id is
     * also passed as "def", the key the reward crediting reads.
     */
    public void loadRewardVideoAd(Activity activity, int taskType, Map<String, String> params) {
        if (activity == null) return;
        ATAdHelper.loadRewardVideoAd(activity, taskType, withDef(params));
    }

    public void loadRewardVideoAd(Activity activity, int taskType, Map<String, String> params, String placementId) {
        if (activity == null) return;
        ATAdHelper.loadRewardVideoAd(activity, taskType, withDef(params), placementId);
    }

    private static Map<String, String> withDef(Map<String, String> params) {
        Map<String, String> map = params == null ? new ArrayMap<>() : params;
        if (!map.containsKey("def") && map.containsKey("id")) {
            map.put("def", map.get("id"));
        }
        return map;
    }

    public boolean isOverLimit() {
        return overLimit;
    }

    public void setOverLimit(boolean overLimit) {
        this.overLimit = overLimit;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Releases the interstitial and draw ad helpers when the main screen closes.
     */
    public void onDestroy() {
        ATInteractionScreenAdHelper.getInstance().onDestroy();
        ATInteractionFullAdHelper.getInstance().onDestroy();
        ATDrawAdHelper.getInstance().onDestroy();
    }
}
