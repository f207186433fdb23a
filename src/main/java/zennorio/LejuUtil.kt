/*
 * Connects the app to the scene module's ad and task features. init starts the module, hides its
 * task-center banner and calls initCSJConfig, which registers slot configurations for three ad
 * networks and hooks for lucky-draw results, ad errors and award syncs. The other functions
 * forward pages and account sync to SceneUtil, or play a rewarded video through ShowVideoUtil and
 * report each stage to ThinkingDataEvent. The file-level adLoadState flag links the rewarded-video
 * request to its callbacks, so that only one request is pending at a time.
 */
package zennorio

import android.app.Activity
import android.app.Application
import android.util.ArrayMap
import com.melvilia.miaokanvideo.api.lejuLuckDrawCallback
import com.melvilia.miaokanvideo.api.lejuRewardVideoCallback
import com.melvilia.miaokanvideo.api.rewardVideoPlayStatic
import com.melvilia.miaokanvideo.entity.UserInfo
import com.melvilia.miaokanvideo.utils.LogUtil
import com.melvilia.miaokanvideo.utils.SPManager
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils
import com.melvilia.miaokanvideo.utils.eventbus.RefreshMineDataEvent
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent
import com.peldevo.scenemodule.SceneUtil
import com.peldevo.scenemodule.adutil.ShowVideoUtil
import com.peldevo.scenemodule.adutil.VideoAdListener
import com.peldevo.scenemodule.listener.RewardCallbackListener
import com.peldevo.scenemodule.listener.SyncCompleteListener
import com.peldevo.scenemodule.model.GDTInfo
import com.peldevo.scenemodule.model.KSInfo
import com.peldevo.scenemodule.model.TTInfo
import com.peldevo.scenemodule.util.LuckyDrawManager
import com.peldevo.taskcenter.util.SynAwardUtil
import com.peldevo.walkadsdk.listener.OnAdErrorListener
import com.peldevo.walkadsdk.util.AdErrorManager

/**
 * Set when showLejuTTVideo requests an ad and cleared only in loadFail or videoClose; while it is
 * true, new requests are rejected.
 */
private var adLoadState = false

/**
 * 初始化乐聚云SDK
 * 配置：乐聚云后台配置的广告位ID
 */
fun init(app: Application) {
    SceneUtil.initSdkInApp(app)
    //关闭场景推广中间的挂件
    SceneUtil.setTaskCenterBannerState(false)
    initCSJConfig(app)
    // This enables logging in the walkadsdk module's own LogUtil, which is separate from the app's
    // LogUtil.
    com.peldevo.walkadsdk.util.LogUtil.isShow = true
}

fun initCSJConfig(app: Application) {

    // Each network gets an info object filled with slot IDs and handed to SceneUtil; GDT and KS
    // also have their SDK initialised with an app ID.
    val ttInfo = TTInfo()
    //视频广告id
    ttInfo.setCSJ_VideoId("946930203")
    ttInfo.setCSJ_Express_ID("946930294")
    //头条插屏广告
    ttInfo.setCSJ_InteractionId("946930243")
    SceneUtil.initCSJConfig(ttInfo)


    SceneUtil.initGDTAd(app, "YOUR_GDT_APP_ID")
    val gdtInfo = GDTInfo()
    //视频id
    gdtInfo.setGDT_VideoId("7022929998239509")
    //模板广告
    gdtInfo.setGDT_ExpressId("7092421948445129")
    gdtInfo.setGDT_InteractionId("4052526918346573")
    SceneUtil.initGDTConfig(gdtInfo)

    val ksInfo = KSInfo()
    ksInfo.setKS_Appid("YOUR_KS_APP_ID")
    ksInfo.setKS_VideoId("6393000059")
    SceneUtil.initKSConfig(ksInfo)
    SceneUtil.initKSSDK(app,"YOUR_KS_APP_ID")

    // The tab and type are only logged; every draw result is tracked as a reward event and then
    // passed to lejuLuckDrawCallback.
    LuckyDrawManager.getSingleton().setCallback("init") { tab, type ->
        LogUtil.i("lejuyun---", "   lackyDraw   tab=${tab}  type = ${type}")
        val eventParams = ArrayMap<String, String>()
        eventParams["task_type"] = "乐聚云_大幸运抽奖"
        eventParams["extra_desc"] = "乐聚云_抽奖结果回调"
        eventParams["current_progress"] = "获取奖励"
        ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams)

        lejuLuckDrawCallback()
    }

    // Every ad error, from any platform, reports play status 2 with the tag "lejuyun_sdk"; the
    // platform, code and message are ignored.
    AdErrorManager.getSingleton().setListener(object : OnAdErrorListener {
        override fun onCallBack(platform: Int, errorCode: Int, errorMsg: String) {
            rewardVideoPlayStatic(2, "lejuyun_sdk")
        }
    })

    // Each award the module reports (SynAwardUtil) has the app's pages that show rewards reload.
    SynAwardUtil.rewardCallbackListener = RewardCallbackListener { _, _ -> EventBusUtils.post(RefreshMineDataEvent()) }
}

fun syncAccount(activity: Activity?) {
    // The module receives a uid only for a logged-in user; the oaid falls back to an empty value
    // when none is stored.
    if (!UserInfo.getInstance().isLogin) {
        return
    }
    SceneUtil.syncAccount(
        activity, "20032", UserInfo.getInstance().uid,
        SPManager.getValue("oaid", ""),
        object : SyncCompleteListener {
            // Both outcomes are only logged, and a failed sync is not retried.
            override fun syscSuccess() {
                LogUtil.i("syncAccount -- ", "  syscSuccess")
            }

            override fun syscFail() {
                LogUtil.i("syncAccount -- ", "  syscFail")
            }

        }
    )
}

/**
 * 成语页面
 */
fun idiomPage(activity: Activity?) {
    SceneUtil.idiomPage(activity)
}

/**
 * 打开乐聚云抽奖
 */
fun openLejuLuckyDraw(activity: Activity?, fromTab: String?) {
    // fromTab is not passed on, so the draw opens the same way from every tab.
    SceneUtil.luckyDraw(activity)
}
/**
 * 调用聚云激励视频
 */
fun showLejuTTVideo(context: Activity?) {
    // One map serves every event of this request; each callback overwrites current_progress, so an
    // event carries the stage at the moment it is sent.
    val eventParams = ArrayMap<String, String>()
    eventParams["task_type"] = "乐聚云_激励视频"
    // For example, a second tap before the first ad has failed or closed only tracks a repeat
    // request and returns.
    if (adLoadState) {
        eventParams["current_progress"] = "重复请求"
        ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams)
        return
    }
    eventParams["current_progress"] = "请求广告"
    ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams)
    // The flag is set before ShowVideoUtil is built, so any call made while this ad loads is
    // refused.
    adLoadState = true
    ShowVideoUtil(context).apply {
        // Status 1 is reported at request time, before the load result is known.
        rewardVideoPlayStatic(1, "")
        setVideoAdListener(object :
            VideoAdListener {
            override fun loadSuccess() {
                LogUtil.i("lejuyun---", "   ShowVideo   loadSuccess")
            }

            override fun loadFail() {
                rewardVideoPlayStatic(2, "lejuyun")
                // Clearing the flag on failure lets the next call request an ad again.
                adLoadState = false
                LogUtil.i("lejuyun---", "   ShowVideo   loadFail")
                eventParams["current_progress"] = "广告播放失败"
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams)
            }

            override fun onAdShow() {
                LogUtil.i("lejuyun---", "   ShowVideo   onAdShow")
            }

            override fun onAdClick() {
                LogUtil.i("lejuyun---", "   ShowVideo   onAdClick")
            }

            override fun videoReward() {
                eventParams["current_progress"] = "获取奖励"
                ThinkingDataEvent.eventTrack("event_id_reward_video_play", eventParams)
                LogUtil.i("lejuyun---", "   ShowVideo   videoReward")
                // The reward is granted only here; videoComplete and videoClose do not grant it.
                lejuRewardVideoCallback()
            }

            override fun videoComplete() {
                LogUtil.i("lejuyun---", "   ShowVideo   videoComplete")
            }

            override fun videoClose() {
                // Closing the video releases the flag whether or not videoReward fired.
                adLoadState = false
                LogUtil.i("lejuyun---", "   ShowVideo   videoClose")
            }
        })
    }.showVideoAd()
}
