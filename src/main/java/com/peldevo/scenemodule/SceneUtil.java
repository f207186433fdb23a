package com.peldevo.scenemodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.lzy.okgo.OkGo;
import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.activity.WebActivity;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.SyncCompleteListener;
import com.peldevo.scenemodule.model.GDTInfo;
import com.peldevo.scenemodule.model.KSInfo;
import com.peldevo.scenemodule.model.TTInfo;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.SigninUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.util.StrategyConNew;
import com.peldevo.walkadsdk.adutil.TTAdManagerHolder;

/**
 * Entry of the scene module for the host app: start-up, ad slot ids and ad SDK inits, the
 * account sync, and the idiom game and lucky-draw pages.
 */
public final class SceneUtil {
    private static String ksInitAppId = "";

    private SceneUtil() {
    }

    /**
     * Module start-up: OkGo (every scene request goes through it) and the stored or built-in ad
     * strategy, so the ad helpers know which networks to rotate.
     */
    public static void initSdkInApp(Application application) {
        OkGo.getInstance().init(application);
        StrategyConNew.initAdStrategy(application);
    }

    /** Whether the task centre shows its banner. */
    public static void setTaskCenterBannerState(boolean show) {
        ConfigUtil.loadTaskCenterBanner = show;
    }

    /** Pangle (CSJ) slot ids. */
    public static void initCSJConfig(TTInfo info) {
        if (info == null) {
            return;
        }
        ConfigUtil.CSJ_VIDEO_ID = nonNull(info.getCSJ_VideoId());
        ConfigUtil.CSJ_Express_ID = nonNull(info.getCSJ_Express_ID());
        ConfigUtil.CSJ_Interaction_ID = nonNull(info.getCSJ_InteractionId());
    }

    /** GDT slot ids. */
    public static void initGDTConfig(GDTInfo info) {
        if (info == null) {
            return;
        }
        ConfigUtil.GDT_VIDEO_ID = nonNull(info.getGDT_VideoId());
        ConfigUtil.GDT_Express_ID = nonNull(info.getGDT_ExpressId());
        ConfigUtil.GDT_Interaction_ID = nonNull(info.getGDT_InteractionId());
    }

    /** Kuaishou app id and reward video slot id. */
    public static void initKSConfig(KSInfo info) {
        if (info == null) {
            return;
        }
        ConfigUtil.KS_APPID = nonNull(info.getKS_Appid());
        ConfigUtil.KS_VIDEO_ID = nonNull(info.getKS_VideoId());
    }

    /** Starts the GDT SDK with the app id. */
    public static void initGDTAd(Context context, String appId) {
        if (!StringUtilMy.stringAvalable(appId)) {
            return;
        }
        com.qq.e.comm.managers.GDTAdSdk.init(context.getApplicationContext(), appId);
        ConfigUtil.GDT_App_ID = appId;
    }

    /** Starts the Kuaishou SDK with the app id; again only when the id changes. */
    public static void initKSSDK(Context context, String appId) {
        if (!StringUtilMy.stringAvalable(appId) || appId.equals(ksInitAppId)) {
            return;
        }
        boolean ok = KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .build());
        if (ok) {
            ksInitAppId = appId;
        }
        LogUtil.e("KsAdSDK init " + appId + " = " + ok);
    }

    /** Starts Pangle (TT) for the walkadsdk helpers with the app id. */
    public static void initCSJAd(Context context, String appId) {
        if (!StringUtilMy.stringAvalable(appId)) {
            return;
        }
        TTAdManagerHolder.init(context.getApplicationContext(), appId);
        ConfigUtil.CSJ_App_ID = appId;
    }

    /**
     * Binds the host's user to a scene account: stores the channel identity sent with every
     * request, signs in (login/synclogin, only when not already bound) and fetches the server's ad
     * strategy and slot ids.
     */
    public static void syncAccount(Activity activity, String channelId, String channelUserId, String oaid,
                                   SyncCompleteListener listener) {
        if (activity == null) {
            return;
        }
        ConfigUtil.channel_id = nonNull(channelId);
        ConfigUtil.channel_user_id = nonNull(channelUserId);
        ConfigUtil.oaid = nonNull(oaid);
        Context context = activity.getApplicationContext();
        SigninUtil.signIn(context, channelId, channelUserId, oaid, listener);
        StrategyConNew.updateConfig(context, channelId);
    }

    /** Opens the idiom game. */
    public static void idiomPage(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, IdiomGameActivity.class));
    }

    /** Opens the lucky-draw turntable page. */
    public static void luckyDraw(Activity activity) {
        if (activity == null) {
            return;
        }
        String url = String.format(Constants.GAME_luckyDraw_URL, HttpParamUtils.initCommonParam(activity));
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showHeader", false);
        activity.startActivity(intent);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
