package com.melvilia.miaokanvideo.utils.umeng;

import android.util.ArrayMap;

import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * The app's Umeng counting events (click counts of tabs, tasks and web page buttons).
 */
public class UmengEvent {
    private static final String TAG = "UmengEvent";

    private static void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    private static void onEvent(String eventId, Map<String, String> attrs) {
        LogUtil.i(TAG, eventId + (attrs == null ? "" : " " + attrs));
        try {
            if (attrs == null) {
                MobclickAgent.onEvent(NewsPointApp.getContext(), eventId);
            } else {
                MobclickAgent.onEvent(NewsPointApp.getContext(), eventId, attrs);
            }
        } catch (Throwable t) {
            LogUtil.e(TAG, "event " + eventId + " not sent: " + t);
        }
    }

    private static Map<String, String> attr(String key, String value) {
        Map<String, String> map = new ArrayMap<>();
        map.put(key, value == null ? "" : value);
        return map;
    }

    public static void onMainTabClick(int position) {
        onEvent("main_tab_click", attr("position", String.valueOf(position)));
    }

    public static void onTaskBannerCLick(int type) {
        onEvent("task_banner_click", attr("type", String.valueOf(type)));
    }

    public static void onDailyTaskWatchVideoAd() {
        onEvent("daily_task_watch_video_ad");
    }

    public static void onLuckyLottoTaskWatchAd() {
        onEvent("lucky_lotto_task_watch_ad");
    }

    public static void onDailyTaskShareGetCoin() {
        onEvent("daily_task_share_get_coin");
    }

    public static void onDailyTaskWatchVideoOpenRedPacket() {
        onEvent("daily_task_watch_video_open_red_packet");
    }

    public static void onLuckyLottoTaskWatchVideo() {
        onEvent("lucky_lotto_task_watch_video");
    }

    public static void onDailyTaskAppCommentTask() {
        onEvent("daily_task_app_comment_task");
    }

    public static void onDailyTaskInviteFriend() {
        onEvent("daily_task_invite_friend");
    }

    public static void onGetCoinBoxClickCount() {
        onEvent("get_coin_box_click_count");
    }

    public static void onGetCoinOpenRedPacketClickCount() {
        onEvent("get_coin_open_red_packet_click");
    }

    public static void onWebWithdrawGoComplete() {
        onEvent("web_withdraw_go_complete");
    }

    public static void onWebWithdrawGoWithdraw() {
        onEvent("web_withdraw_go_withdraw");
    }

    public static void onWebDailyTaskIcon(String taskId) {
        onEvent("web_daily_task_icon", attr("task_id", taskId));
    }

    public static void onUnLoginGetAwardBoxClick() {
        onEvent("unlogin_get_award_box_click");
    }

    public static void onVideoBoxCplGoComplete() {
        onEvent("video_box_cpl_go_complete");
    }

    public static void onAccountExceptionClick() {
        onEvent("account_exception_click");
    }

    /**
     * A TopOn ad failed to load: the error goes to Umeng's error report.
     */
    public static void setAtAdErrorMsg(String msg) {
        LogUtil.e(TAG, msg);
        try {
            MobclickAgent.reportError(NewsPointApp.getContext(), msg);
        } catch (Throwable t) {
            LogUtil.e(TAG, "error not sent: " + t);
        }
    }
}
