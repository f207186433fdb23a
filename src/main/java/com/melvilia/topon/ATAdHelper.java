/*
 * Initializes the TopOn ad SDK and runs rewarded-video ads through three paths: a silent preload,
 * and two show paths that either display an ad that is already ready or load one behind a loading
 * dialog. Both show paths share the static adLoadState flag, which rejects a new request until the
 * current one fails to load, fails to play or is closed. Each show request builds one event map
 * and reuses it across its listener callbacks, overwriting current_progress at each stage and
 * tracking the map again. Closing the ad reports task completion to AdAwardApi with the caller's
 * taskType and params.
 */
package com.melvilia.topon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.melvilia.miaokanvideo.api.AdAwardApi;
import com.melvilia.miaokanvideo.api.RewardVideoPlayerStaticKt;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.config.AdCodeConfig;
import com.melvilia.miaokanvideo.helper.SuperTaskHelper;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.DialogSafeUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.SPManager;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;
import com.melvilia.miaokanvideo.utils.umeng.UmengEvent;
import com.melvilia.miaokanvideo.view.dialog.LoadingDialog2;

import java.util.Map;

public class ATAdHelper {

    /**
     * Set when a show request starts and cleared on load failure, play failure or close. While it
     * is true, both loadRewardVideoAd overloads track a duplicate-request event and return without
     * creating an ad.
     */
    private static boolean adLoadState = false;
    private static boolean isGetAward = false;

    /**
     * Configures the SDK before ATSDK.init: direct download is turned off for the Toutiao adapter,
     * network logging follows the app's debug flag, integration checking runs, and the app channel
     * is set. The init event is tagged with the current process name and app version.
     */
    public static void init(Application application) {
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        ThinkingDataEvent.clickEventTrack("topon_init", "process_name",
                ProcessUtils.getCurrentProcessName(), "appVersion", AppInfoUtils.getVerName());
        ATSDK.setNetworkLogDebug(AppInfoUtils.isDebug());
        ATSDK.integrationChecking(application);
        ATSDK.setChannel(AppInfoUtils.getChannel());
        ATSDK.init(application, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
    }

    /**
     * 预加载激励视频广告
     *
     * @param activity 上下文对象
     */
    public static void preloadRewardVideoAd(Activity activity) {
        // Loads the shared reward placement ahead of time, so that the isAdReady check in the
        // first loadRewardVideoAd overload can show an ad at once. The listener here only records
        // statistics and has no display or award logic.
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, AdCodeConfig.TOP_ON_REWARD_CODE);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                ThinkingDataEvent.ATAdStatistic("激励视频", "广告返回");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("激励视频", "加载失败");
                ThinkingDataEvent.clickEventTrack("topon_ad_load_error", "ad_type",
                        "reward_video_ad", "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());
                // Error code 2003 turns on the over-limit flag in AdControllerHelper, the same as
                // in the show paths below.
                if ("2003".equals(adError.getCode())) {
                    AdControllerHelper.getInstance().setOverLimit(true);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
            }
        });


        //预加载广告
        if (mRewardVideoAd.isAdReady()) {
            //广告已经准备好，可以直接调用广告展示，不需要再重复请求广告
            return;
        }
        // The request statistic is counted only when a real load is issued, not when a ready ad
        // makes the method return above.
        ThinkingDataEvent.ATAdStatistic("激励视频", "广告请求");
        mRewardVideoAd.load();
    }

    /**
     * Maps a task type to the label stored under task_type in tracking events. For example, 22
     * gives its welfare-page label, while an unlisted value such as 5 falls to the default and
     * yields the fallback text ending in taskType=5, so unmapped types still appear in analytics.
     */
    private static String getTypeString(int taskType) {
        String typeString;
        switch (taskType) {
            case 22:
                typeString = "福利页面宝箱";
                break;
            case 111:
                typeString = "新人惊喜福利";
                break;
            case 103:
                typeString = "视频页面高额红包";
                break;
            case 112:
                typeString = "开启专属活动";
                break;
            default:
                typeString = "遗漏，taskType=" + taskType;
                break;
        }
        return typeString;
    }

    /**
     * 请求激励视频广告
     *
     * @param activity 上下文对象
     */
    public static void loadRewardVideoAd(Activity activity, int taskType, Map<String, String> params) {
        // One map per request. The listener captures it and changes it in each callback, so every
        // tracked event carries task_type, the latest current_progress and, once a failure has set
        // it, extra_desc.
        ArrayMap<String, String> eventParams = new ArrayMap<>();
        eventParams.put("task_type", getTypeString(taskType));
        // A second call while a request is in flight is only tracked. It is not queued, and the
        // caller's task is not completed for it.
        if (adLoadState) {
            eventParams.put("current_progress", "重复请求");
            ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
            return;
        }
        // Set before the listener is attached, so a repeated tap is rejected even before any
        // callback has run.
        adLoadState = true;
        // Reports the start with code 1 and an empty string. A load failure later reports code 2
        // together with the SDK error code.
        RewardVideoPlayerStaticKt.rewardVideoPlayStatic(1, "");
        final ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, AdCodeConfig.TOP_ON_REWARD_CODE);
        // Created for every request but shown only when a load is needed, in the branch at the end
        // of this method.
        final LoadingDialog2 loadingDialog = new LoadingDialog2(activity, "等待广告加载");
        eventParams.put("current_progress", "广告请求");
        ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Shows the ad as soon as loading completes, then dismisses the wait dialog.
                mRewardVideoAd.show(activity);
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Cleared first, so a new request is allowed even when the 2005 branch below
                // returns early.
                adLoadState = false;
                eventParams.put("current_progress", "广告播放失败");
                eventParams.put("extra_desc", "加载失败");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
                RewardVideoPlayerStaticKt.rewardVideoPlayStatic(2, adError.getCode());
                if ("2003".equals(adError.getCode())) {
                    AdControllerHelper.getInstance().setOverLimit(true);
                }
                // For error code 2005 the method returns here: the loading dialog stays open and
                // no toast or Umeng error is recorded. The flag reset, tracking and over-limit
                // check above still run.
                if ("2005".equalsIgnoreCase(adError.getCode())) {
                    return;
                }
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                ToastHelper.showShortDebug("广告加载失败  " + adError.printStackTrace());
                UmengEvent.setAtAdErrorMsg("加载失败：" + adError.printStackTrace());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                eventParams.put("current_progress", "广告展示");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
                // Saves the time of the latest ad display under ad_code_new_user_save_time, using
                // TimeUtils' default string format.
                SPManager.putValue("ad_code_new_user_save_time", TimeUtils.getNowString());
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                adLoadState = false;
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                eventParams.put("current_progress", "广告播放失败");
                eventParams.put("extra_desc", "播放失败");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                adLoadState = false;
                // The award is reported on close, not in onReward, which is empty. It therefore
                // goes out whenever the ad closes, using the activity held in
                // NewsPointApp.showAdAwardActivity rather than the one passed in.
                AdAwardApi.taskComplete(NewsPointApp.showAdAwardActivity, taskType, params, 2);
                // Starts loading the next ad right away, so the following request can find one
                // ready and skip the dialog.
                preloadRewardVideoAd(activity);
                eventParams.put("current_progress", "获取奖励");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                eventParams.put("current_progress", "广告点击");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
            }

            @Override
            public void onReward(ATAdInfo entity) {
            }
        });

        // A ready ad is shown at once, with no dialog. Otherwise a load starts and the dialog
        // stays up until the load succeeds, the load fails with any code except 2005, or playback
        // starts or fails.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            mRewardVideoAd.load();
            DialogSafeUtils.showDialogSafely(activity, loadingDialog);
        }
    }


    /**
     * 请求激励视频广告
     *
     * @param activity 上下文对象
     */
    public static void loadRewardVideoAd(Activity activity, int taskType, Map<String, String> params, String placementId) {
        // Same flow as the overload above, but for a placement the caller chooses. It uses the
        // extended listener plus a download listener, does not preload after closing, and passes
        // the superTask and withdraw_id entries of params to SuperTaskHelper.
        ArrayMap<String, String> eventParams = new ArrayMap<>();
        eventParams.put("task_type", getTypeString(taskType));
        if (adLoadState) {
            eventParams.put("current_progress", "重复请求");
            ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
            return;
        }
        adLoadState = true;
        RewardVideoPlayerStaticKt.rewardVideoPlayStatic(1, "");
        final ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, placementId);
        final LoadingDialog2 loadingDialog = new LoadingDialog2(activity, "等待广告加载");
        eventParams.put("current_progress", "广告请求");
        ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                mRewardVideoAd.show(activity);
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                adLoadState = false;
                eventParams.put("current_progress", "广告播放失败");
                eventParams.put("extra_desc", "加载失败");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
                RewardVideoPlayerStaticKt.rewardVideoPlayStatic(2, adError.getCode());
                if ("2003".equals(adError.getCode())) {
                    AdControllerHelper.getInstance().setOverLimit(true);
                }
                if ("2005".equalsIgnoreCase(adError.getCode())) {
                    return;
                }
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                ToastHelper.showShortDebug("广告加载失败  " + adError.printStackTrace());
                UmengEvent.setAtAdErrorMsg("加载失败：" + adError.printStackTrace());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                eventParams.put("current_progress", "广告展示");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
                SPManager.putValue("ad_code_new_user_save_time", TimeUtils.getNowString());
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                adLoadState = false;
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                eventParams.put("current_progress", "广告播放失败");
                eventParams.put("extra_desc", "播放失败");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                adLoadState = false;
                AdAwardApi.taskComplete(NewsPointApp.showAdAwardActivity, taskType, params, 2);
                eventParams.put("current_progress", "获取奖励");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
                // Only params that still carry the superTask key are reported as finished
                // watching. If onInstalled has already removed the key, this step is skipped.
                if (params.containsKey("superTask")) {
                    SuperTaskHelper.getHelper().playRewardVideoEnd(params);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // If params has no withdraw_id, null is passed to SuperTaskHelper.
                String withdraw_id = params.get("withdraw_id");
                SuperTaskHelper.getHelper().rewardVideoAdClick(withdraw_id);
                eventParams.put("current_progress", "广告点击");
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams);
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                LogUtil.i("rewardvideo_call   onDeeplinkCallback " + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
            }
        });

        // The download callbacks only log, except for onInstalled, which completes a super task.
        mRewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtil.i("rewardvideo_call   onDownloadStart");
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtil.i("rewardvideo_call   onDownloadUpdate");
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtil.i("rewardvideo_call   onDownloadPause");
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long l, String s, String s1) {
                LogUtil.i("rewardvideo_call   onDownloadFinish");
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtil.i("rewardvideo_call   onDownloadFail");
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {
                LogUtil.i("rewardvideo_call   onInstalled");
                // Removing superTask before completing means the completion is sent at most once
                // per request, and the params handed on no longer contain the key. The caller's
                // map must therefore allow remove(). The withdraw_id entry is read after the
                // removal and is unaffected.
                if (params.containsKey("superTask")) {
                    params.remove("superTask");
                    SuperTaskHelper.getHelper().superTaskComplete(params, params.get("withdraw_id"));
                }
            }
        });

        // As in the other overload, a ready ad is shown at once; otherwise it loads behind the
        // dialog.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            mRewardVideoAd.load();
            DialogSafeUtils.showDialogSafely(activity, loadingDialog);
        }
    }

}
