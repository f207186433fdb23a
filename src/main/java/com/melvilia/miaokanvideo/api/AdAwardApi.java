/*
 * Static helpers that post requests to the app server through OkRequest for ad-driven rewards.
 * taskComplete is the main path: it handles some task types locally with EventBus events, maps a
 * few others to an endpoint, copies the "def" value into many parameter keys and posts. When that
 * succeeds it may send analytics, update the ad full-screen limit, post page refresh events and
 * show a reward dialog or toast. The other methods send a request and hand the result to the
 * caller's callback.
 */
package com.melvilia.miaokanvideo.api;

import android.app.Activity;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.helper.float_win_video.VideoFloatingManager;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.SPManager;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.PageRefreshEvent;
import com.melvilia.miaokanvideo.utils.eventbus.RefreshMineDataEvent;
import com.melvilia.miaokanvideo.utils.eventbus.RefreshRedPointEvent;
import com.melvilia.miaokanvideo.utils.eventbus.UserWithdrawEvent;
import com.melvilia.miaokanvideo.utils.eventbus.WebLottoEvent;
import com.melvilia.miaokanvideo.utils.eventbus.WebRefreshEvent;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;
import com.melvilia.miaokanvideo.view.dialog.LejuDialogKt;
import com.melvilia.miaokanvideo.view.dialog.LuckyDrawAwardDialogHelper;
import com.melvilia.miaokanvideo.view.dialog.TaskAwardDialogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class AdAwardApi {

    /**
     * 下一个视频广告走什么模式
     */
    public static void loadNextAdType() {
        OkRequest.post(new HashMap<>(), "common/ad_type", new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);
                // Defaults to 1; only an exact 2 is stored as 2, and any other value, e.g. 3, is
                // stored as 1.
                int adType = jsonObject.optInt("ad_type", 1);
                SPManager.putValue("last_video_platform", adType == 2 ? 2 : 1);
            }
        });
    }

    /**
     * 任务完成
     */
    public static void taskComplete(final Activity activity, final int taskType, Map<String, String> params, int adType) {

        // Zero or negative task types do nothing.
        if (taskType <= 0) {
            return;
        }

        if (taskType == 21) {
            EventBusUtils.post(new WebLottoEvent(adType));
            return;
        }
        if (taskType == 1002) {
            //提现
            EventBusUtils.post(new UserWithdrawEvent(params.get("def")));
            return;
        }

        String url;
        switch (taskType) {
            case 103:
                //大红包
                url = "video/red_getaward";
                break;
            case 22:
                url = "fuli/open_box";
                break;
            case 111:
                url = "fuli/withdrawad";
                break;
            case 112:
                url = "fuli/withdraw_task_open";
                break;
            // Any type not listed here, after the checks above, returns without sending a request.
            default:
                return;
        }

        // If "def" is absent, "" + type gives the text "null" in each key below.
        final String type = params.get("def");
        params.put("red_level", "" + type);
        params.put("id", "" + type);
        params.put("tid", "" + type);
        params.put("type", "" + type);
        params.put("uuid", CommonUtils.getUUID());
        params.put("adType", "" + adType);
        params.put("num", "" + type);
        params.put("task_id", "" + type);

        OkRequest.post(params, url, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                // These two types skip the award handling below once the request succeeds.
                if (taskType == 111) {
                    //新用户广告播放完成
                    EventBusUtils.post("newUserPlayAd");
                    return;
                }

                if (taskType == 112) {
                    ThinkingDataEvent.clickEventTrack("event_id_active_open", "statistics_type", "专属活动开启成功");

                    EventBusUtils.post(new WebRefreshEvent());
                    return;
                }

                //广告位统计
                if (taskType == 3) {
                    ThinkingDataEvent.eventTrack("home_baoxiang_fanbei_jianglidaozhang_PV");
                } else if (taskType == 108) {
                    ThinkingDataEvent.eventTrack("sign_button_gofanbei_getMoney");
                } else if (taskType == 109) {
                    ThinkingDataEvent.clickEventTrack("getCashTaskClick", "step", "获得翻倍奖励", "id", "" + type);
                } else if (taskType == 105) {
                    //福利打卡
                    ThinkingDataEvent.clickEventTrack("welfareSignClick", "type", "福利打卡", "index", "" + type, "step", "获得翻倍奖励");
                } else if (taskType == 106) {
                    //拆红包
                    ThinkingDataEvent.clickEventTrack("welfareRedClick", "type", "拆红包", "index", "" + type, "step", "获得翻倍奖励");
                } else if (taskType == 107) {
                    ThinkingDataEvent.clickEventTrack("welfareTaskClick", "type", "福利任务", "id", "" + type, "step", "弹窗点我翻倍");
                }

                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);

                // Missing means 0: 0 clears the over-limit flag, 2 sets it, and 1 leaves it as it
                // was.
                int full_screen = jsonObject.optInt("Full_screen", 0);
                if (full_screen != 1) {
                    AdControllerHelper.getInstance().setOverLimit(full_screen == 2);
                }

                // Posted after every success that reaches here, before any check of the award
                // amount.
                EventBusUtils.post(new PageRefreshEvent());
                EventBusUtils.post(new RefreshMineDataEvent());

                if (taskType != 4 && taskType != 1001 && taskType != 14) {
                    if (taskType == 1) {
                        int signType = jsonObject.optInt("sign_type");
                        int signCard = jsonObject.optInt("sign_card");
                        int signAward = jsonObject.optInt("sign_award");
                        String signTips = jsonObject.optString("sign_tips");
                        TaskAwardDialogHelper.showGetAwardDialog(1, signType == 0, signCard, "" + signAward, signTips, "0", true);
                    } else {
                        // With no positive "award" in the reply, nothing is shown.
                        int award = jsonObject.optInt("award");
                        if (award <= 0) {
                            return;
                        }
                        if (taskType == 103) {
                            //刷新悬浮窗状态
                            VideoFloatingManager.getInstance().loadViewStatusInfo();

                            ThinkingDataEvent.clickEventTrack("event_id_video_float_click", "type", "大红包领奖", "coin_num", award);
                        }

                        if (taskType == 22) {
                            LejuDialogKt.showLejuWelfareAwardDialog(activity, "" + award);
                            // params must hold a numeric "position": requireNonNull throws on a
                            // missing key and Integer.valueOf on non-numeric text.
                            ThinkingDataEvent.clickEventTrack("welfare_chest", "Receive_rewards", true, "complete_num", Integer.valueOf(Objects.requireNonNull(params.get("position"))));
                        } else if (taskType == 15) {
                            ToastHelper.showShort("试玩奖励已到账+" + award + "金币");
                        } else if (taskType == 10) {
                            LuckyDrawAwardDialogHelper.showNoAdGetAwardDialog(activity, "" + award);
                        } else {
                            // Shown for any type not given its own dialog or toast above.
                            TaskAwardDialogHelper.showNoAdGetAwardDialog(activity, -1, "" + award);

                            if (taskType == 5) {
                                EventBusUtils.post(new RefreshRedPointEvent());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the caller's params as they are; the reply goes to the caller's callback.
     */
    public static void welfareExtraTaskComplete(Map<String, String> params, OkHttpCallback okHttpCallback) {
        OkRequest.post(params, "fuli/com_supertask", okHttpCallback);
    }

    /**
     * 判断是否可以广告挂验
     */
    public static void videoAdConfigById(String videoid, OkHttpCallback okHttpCallback) {
        // When not logged in, returns without a request, so the callback never runs.
        boolean isLogin = UserInfo.getInstance().isLogin();
        if (!isLogin) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("videoid", videoid);
        // The channel is fixed to "haotu" here and in getVideoAdAward.
        params.put("video_channel", "haotu");
        OkRequest.post(params, "videoad/iswatch", okHttpCallback);
    }

    /**
     * 获取广告挂验
     */
    public static void getVideoAdAward(String id, OkHttpCallback okHttpCallback) {
        // Unlike videoAdConfigById, this sends the request without checking login.
        final Map<String, String> params = new HashMap<>();
        params.put("videoid", id);
        params.put("video_channel", "haotu");
        OkRequest.post(params, "android_videoad/getaward", okHttpCallback);
    }

    public static void interactionAdCountDown() {
        // Passes no callback, so nothing here sees the reply.
        OkRequest.post(new HashMap<String, String>(), "common/interaction", null);
    }

    public static void getXzReadAward(OkHttpCallback okHttpCallback) {
        OkRequest.post(new HashMap<String, String>(), "common/share_award", okHttpCallback);
    }
}
