package com.melvilia.miaokanvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bx.adsdk.AdSdk;
import com.melvilia.miaokanvideo.MainActivity;
import com.melvilia.miaokanvideo.api.StatisticsApi;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.config.FragmentIndexConfig;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.comment.AppStoreCommentActivity;
import com.melvilia.miaokanvideo.ui.common.JavaScriptInterfaceImpl;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.ui.get_coin.GetCoinCenterActivity;
import com.melvilia.miaokanvideo.ui.third_act.XiaomanActivity;
import com.melvilia.miaokanvideo.ui.user.BindMobileActivity;
import com.melvilia.miaokanvideo.ui.user.UserInfoActivity;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.InvateEvent;
import com.melvilia.miaokanvideo.utils.eventbus.RefreshRedPointEvent;
import com.melvilia.miaokanvideo.utils.eventbus.TabSelectedEvent;
import com.melvilia.miaokanvideo.utils.eventbus.VideoTabChangeEvent;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;
import com.melvilia.miaokanvideo.utils.zennorio.DYMiniGameUtil;
import com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper;
import com.melvilia.miaokanvideo.utils.zennorio.shanhu.FmAdDownloadUtil;
import com.melvilia.miaokanvideo.utils.zennorio.xz_read_util.XzReadUtil;
import com.melvilia.miaokanvideo.utils.umeng.UmengEvent;

/**
 * 可直接调用 PageJumpUtils.jumpByUrl(this, url);
 */
public class PageJumpUtils {

    /**
     * Last URL passed to jumpByUrl, compared with the next one so a repeat tap inside the
     * fast-click window is dropped.
     */
    private static String lastUrl;

    /**
     * Pending Intent set by setLastIntent; jumpByIntent clears it before starting it, so it is
     * started at most once.
     */
    private static Intent lastIntent;

    /**
     * Pending URL set by setJumpUrl; every call of the two-argument jumpByUrl resets it to null,
     * so it lives only until the next routed link.
     */
    private static String jumpUrl;

    /**
     * Returns nothing and never throws to the caller: an empty URL is ignored, and any exception
     * from parsing or from a branch is caught and printed.
     */
    public static void jumpByUrl(final Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A fast click is dropped only when it repeats the same URL; a different URL inside the
        // window still goes through.
        if (CommonUtils.isClickFast()) {
            if (url.equals(lastUrl)) {
                return;
            }
        }
        lastUrl = url;

        // Cleared before routing, so when jumpByUrl(Context) replays the pending URL, that URL is
        // consumed and not replayed again.
        jumpUrl = null;


        LogUtil.i("json", "url = " + url);
        try {
            Uri uri = Uri.parse(url);

            // Web links return here without reading overLimit or the path; opentype=webout sends
            // the link to the external browser, and any other value, or none, opens
            // WebViewActivity.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                String openTypeStr = uri.getQueryParameter("opentype");
                if("webout".equals(openTypeStr)){
                    CommonUtils.openBrowser(context,url);
                }else {
                    WebViewActivity.launch(context, url);
                }
                return;
            }
            // Any scheme other than http, https or miaokan is ignored.
            if (!url.startsWith("miaokan://")) {
                return;
            }

            String path = getUrlPath(url);
            LogUtil.i("json_path--", "path = " + path);

            String overLimit = uri.getQueryParameter("overLimit");
            AdControllerHelper.getInstance().setOverLimit("2".equals(overLimit));
            switch (path) {
                case "activity":
                    String clsName = uri.getQueryParameter("packageName");
                    Intent intent = new Intent();
                    // Only the app's own screens: a link opens none of its modules' or libraries' activities.
                    if (clsName != null && clsName.startsWith(MainActivity.class.getPackage().getName() + ".")) {
                        intent.setClassName(context, clsName);
                        context.startActivity(intent);
                    }

                    break;
                case "change_main_tab":
                    JavaScriptInterfaceImpl.finishWebActivityToMain();
                    // CLEAR_TOP brings an existing MainActivity to the front and finishes the
                    // activities above it instead of stacking a new one.
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    break;
                case "xz_read":
                    String award = uri.getQueryParameter("award");
                    XzReadUtil.openReadPage(award);
                    break;
                case "thirdsdk":
                    ThirdSdkHelper.getInstance().launchByType(context, uri);
                    break;
                case "changeTab":
                    // The tab is chosen from the link's query first, and the web activities are
                    // finished afterwards.
                    FragmentIndexConfig.changeMainTab(Uri.parse(url));
                    JavaScriptInterfaceImpl.finishWebActivityToMain();
                    break;
                case "edit":
                    UserInfoActivity.start(context, null);
                    break;
                case "watch_video_ad":
                    // A reward ad needs an Activity, so from any other context the ad is skipped,
                    // but the analytics event below is still sent.
                    if (context instanceof Activity) {
                        AdControllerHelper.getInstance().loadRewardVideoAd((Activity) context, 4, 0);
                    }
                    UmengEvent.onDailyTaskWatchVideoAd();
                    break;
                case "watch_video_ad_new_user":
                    if (context instanceof Activity) {
                        AdControllerHelper.getInstance().loadRewardVideoAd((Activity) context, 14, 0);
                    }
                    break;
                case "watch_video_lottoad":
                    if (context instanceof Activity) {
                        AdControllerHelper.getInstance().loadRewardVideoAd((Activity) context, 1001, 0);
                    }
                    UmengEvent.onLuckyLottoTaskWatchAd();
                    break;
                case "app_share":
                    // Both events use index 0; the calling screen is finished unless it is
                    // MainActivity, so the context is expected to be an Activity here.
                    EventBusUtils.post(new TabSelectedEvent(0));
                    EventBusUtils.post(new VideoTabChangeEvent(0));
                    if(!(context instanceof MainActivity)) {
                        ((Activity) context).finish();
                    }
                    UmengEvent.onDailyTaskShareGetCoin();
                    break;
                case "video":
                    EventBusUtils.post(new TabSelectedEvent(0));
                    if(!(context instanceof MainActivity)) {
                        ((Activity) context).finish();
                    }
                    UmengEvent.onDailyTaskWatchVideoOpenRedPacket();
                    break;
                case "get_coin":
                    // Tab indexes posted by these branches: get_coin 1, leju_get_money 2,
                    // leju_welfare 3, get_feed_video 4, and the video-related paths 0.
                    EventBusUtils.post(new TabSelectedEvent(1));
                    JavaScriptInterfaceImpl.finishWebActivityToMain();
                    break;
                case "leju_welfare":
                    EventBusUtils.post(new TabSelectedEvent(3));
                    JavaScriptInterfaceImpl.finishWebActivityToMain();
                    break;
                case "leju_get_money":
                    EventBusUtils.post(new TabSelectedEvent(2));
                    JavaScriptInterfaceImpl.finishWebActivityToMain();
                    break;
                case "get_coin_center":
                    BaseCompatActivity.launcherActivity(context, GetCoinCenterActivity.class);
                    break;
                case "get_feed_video":
                    EventBusUtils.post(new TabSelectedEvent(4));
                    JavaScriptInterfaceImpl.finishWebActivityToMain();
                    break;
                case "go_to_main":
                    JavaScriptInterfaceImpl.finishWebActivityToMain();
                    break;
                case "video_lotto":
                    EventBusUtils.post(new VideoTabChangeEvent(0));
                    EventBusUtils.post(new TabSelectedEvent(0));
                    if(!(context instanceof MainActivity)) {
                        ((Activity) context).finish();
                    }
                    UmengEvent.onLuckyLottoTaskWatchVideo();
                    break;
                case "xiaoman":
                    BaseCompatActivity.launcherActivity(XiaomanActivity.class);
                    // The click is reported together with the current user's uid.
                    AdSdk.click(UserInfo.getInstance().getUid(), "6416", "", "");
                    break;
                case "dy_mini_game":
                    DYMiniGameUtil.openGameCenter(context);
                    break;
                case "startapp":
                    String packagename = uri.getQueryParameter("packagename");
                    // The target app's package comes from the packagename query parameter.
                    CommonUtils.startApp(packagename);
                    break;
                case "get_award":
                    // Unlike the tab branches, this one posts no tab change; it closes the calling
                    // screen and asks listeners to refresh the red dot.
                    if(!(context instanceof MainActivity)) {
                        ((Activity) context).finish();
                    }
                    EventBusUtils.post(new RefreshRedPointEvent());
                    break;
                case "bindmobile":
                    context.startActivity(new Intent(context, BindMobileActivity.class));
                    break;
                case "appstore_comment":
                    AppStoreCommentActivity.launcher(context);
                    UmengEvent.onDailyTaskAppCommentTask();
                    break;
                case "invate_friend":
                    EventBusUtils.post(new InvateEvent());
                    UmengEvent.onDailyTaskInviteFriend();
                    break;
                case "get_coin_box_click_count":
                    UmengEvent.onGetCoinBoxClickCount();
                    break;
                case "get_coin_open_red_packet_click":
                    UmengEvent.onGetCoinOpenRedPacketClickCount();
                    break;
                case "web_withdraw_go_complete":
                    UmengEvent.onWebWithdrawGoComplete();
                    break;
                case "web_withdraw_go_withdraw":
                    UmengEvent.onWebWithdrawGoWithdraw();
                    break;
                case "web_daily_task_icon":
                    String adverId = uri.getQueryParameter("taskId");
                    LogUtil.i("adverId", adverId);
                    UmengEvent.onWebDailyTaskIcon(adverId);
                    break;
                case "watchad_sign":
                    String signType = uri.getQueryParameter("sign_type");
                    // A missing, empty or non-numeric sign_type leaves type at 0; for example,
                    // sign_type=2 loads the ad with type 2.
                    int type = 0;
                    if (!StringUtils.isEmpty(signType)) {
                        try {
                            type = Integer.parseInt(signType);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // The statistics call runs only when an ad load was actually attempted.
                    if (context instanceof Activity) {
                        AdControllerHelper.getInstance().loadRewardVideoAd((Activity) context, 1, type);
                        StatisticsApi.statistics(3, 2);
                    }
                    break;
                case "shanhudownload":
                    FmAdDownloadUtil.dialogAd((Activity) context,1);
                    break;
                // Unknown paths do nothing, although overLimit has already been updated.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A null Uri is ignored; otherwise routing is the same as for the string, including the
     * fast-click check.
     */
    public static void jumpByUri(Context context, Uri uri) {
        if (uri != null) {
            jumpByUrl(context, uri.toString());
        }
    }

    /**
     * Opens the URL with ACTION_VIEW through a chooser. Returns true only when some activity can
     * handle it and starting the chooser does not throw; a parse or start failure returns false.
     */
    public static boolean launchBrowser(Context context, String url) {
        try {
            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            mIntent.setData(uri);
            if (mIntent.resolveActivity(context.getPackageManager()) != null) {
                mIntent.resolveActivity(context.getPackageManager());
                context.startActivity(Intent.createChooser(mIntent, "请选择浏览器"));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getUrlPath(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        String path;
        try {
            if (url.contains("?")) {
                String params = url.split("\\?")[0];
                if (params.contains("/")) {
                    String[] paths = params.split("/");
                    path = paths[paths.length - 1];
                } else {
                    path = url.replace("miaokan://", "");
                }
            } else {
                String[] paths = url.replace("miaokan://", "").split("/");
                path = paths[paths.length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    /**
     * Returns true if the pending Intent starts. It returns false when none is pending or when
     * starting throws, and in that case the Intent is discarded too.
     */
    public static boolean jumpByIntent(Context context) {
        if(lastIntent != null){
            Intent intent = lastIntent;
            lastIntent = null;
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true whenever a URL was pending, even if routing then does nothing; because routing
     * clears jumpUrl, a second call returns false.
     */
    public static boolean jumpByUrl(Context context) {
        if(jumpUrl != null){
            jumpByUrl(context,jumpUrl);
            return true;
        }
        return false;
    }


    /**
     * Stored for later replay; the next routed link clears it, whether or not it was replayed.
     */
    public static void setJumpUrl(String jumpUrl) {
        PageJumpUtils.jumpUrl = jumpUrl;
    }

    public static Intent getLastIntent() {
        return lastIntent;
    }

    /**
     * Replaces any Intent still pending; passing null cancels it.
     */
    public static void setLastIntent(Intent intent) {
        lastIntent = intent;
    }


}
