/*
 * Loads and displays ads through the KsAdSDK library for one Activity, covering rewarded video,
 * interstitial, full-screen video, feed and splash formats. Each public load method checks the
 * slot id, builds a KsScene and asks the SDK load manager asynchronously. When an ad arrives, the
 * method either shows it at once or inserts its view into a container the caller supplies. Every
 * result goes through the single OnAdLoadListenerMy held in a field, and each use of it is
 * null-guarded, so setLisner must be called before loading for the caller to hear anything.
 * Missing ids, unparsable ids and SDK load errors are reported through loadFail rather than
 * thrown.
 */
package com.peldevo.walkadsdk.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldevo.walkadsdk.listener.OnAdLoadListenerMy;
import com.peldevo.walkadsdk.util.AdErrorManager;
import com.peldevo.walkadsdk.util.LogUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KsAdInit {
    /**
     * Holds the most recently loaded rewarded ad. It is cleared at the start of every loadKsVideo,
     * so an ad from an earlier request is not left in place while a new one loads.
     */
    public KsRewardVideoAd mRewardVideoAd;

    /**
     * Activity used to build feed and splash views and to host full-screen ads. It is also checked
     * with isFinishing before a splash view is added.
     */
    public Activity context;

    /**
     * One receiver shared by every ad type. Callbacks read this field when they fire, not when the
     * request is made, so calling setLisner later redirects events from requests already in
     * flight.
     */
    public OnAdLoadListenerMy listenner;

    public KsAdInit(Activity context) {
        this.context = context;
    }

    /**
     * Replaces any previous listener. Passing null silences every callback, because each use of
     * the field is guarded.
     */
    public void setLisner(OnAdLoadListenerMy listenner) {
        this.listenner = listenner;
    }

    /**
     * Requests one rewarded video for the numeric slot id and shows it as soon as it loads; there
     * is no separate show step. A null or empty id reports loadFail at once. A non-numeric id
     * makes Long.parseLong throw NumberFormatException, which the catch below turns into loadFail.
     */
    public void loadKsVideo(boolean showaadloading, String ksId) {
        try {
            if (ksId == null || "".equals(ksId)) {
                if (listenner != null) {
                    listenner.loadFail();
                }
                return;
            }
            mRewardVideoAd = null;
            KsScene scene = new KsScene.Builder(Long.parseLong(ksId)).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e("adsdk", "ks video onError   code==" + i + "  msg==" + s);

                    if (listenner != null) {
                        listenner.loadFail();
                    }

                    // Besides notifying the listener, this passes the SDK error code and message
                    // to the shared AdErrorManager singleton.
                    AdErrorManager.getSingleton().adErrorCallBack( 7, i, s);
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    // Only the first ad in the list is kept. A null or empty list counts as a
                    // failed load.
                    if (list != null && list.size() > 0) {
                        mRewardVideoAd = list.get(0);
                        showRewardVideoAd(null);
                    } else {
                        if (listenner != null) {
                            listenner.loadFail();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listenner != null) {
                listenner.loadFail();
            }
        }
    }

    /**
     * Shows the stored rewarded ad only if it is present and still enabled; otherwise it logs and
     * reports loadFail. On success the listener gets loadSuccess and then onAdShow before
     * playback, and onAdShow again from onVideoPlayStart, so a listener sees onAdShow twice for
     * one ad.
     */
    private void showRewardVideoAd(KsVideoPlayConfig config) {
        if (mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) {
            LogUtil.e("暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            if (listenner != null) {
                listenner.loadFail();
            }
            return;
        }

        if (listenner != null) {
            listenner.loadSuccess();
        }
        if (listenner != null) {
            listenner.onAdShow();
        }

        // Maps SDK events to the listener: click to onAdClick, page dismiss to onAdClose, play end
        // to videoComplete, and reward verification to videoReward. Play errors are only logged,
        // and skip-to-end is ignored.
        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtil.e( "激励视频广告点击");
                if (listenner != null) {
                    listenner.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtil.e("激励视频广告关闭");
                if (listenner != null) {
                    listenner.onAdClose();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                LogUtil.e("激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.e("激励视频广告播放完成");
                if (listenner != null) {
                    listenner.videoComplete();
                }
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.e("激励视频广告播放开始");
                if (listenner != null) {
                    listenner.onAdShow();
                }
            }

            public void onVideoSkipToEnd(long l) {

            }

            @Override
            public void onRewardVerify() {
                LogUtil.e("激励视频广告获取激励");
                if (listenner != null) {
                    listenner.videoReward();
                }
            }
        });
        // The Activity from the constructor hosts the video, and a null play config is passed
        // whatever the method received.
        mRewardVideoAd.showRewardVideoAd(context, null);
    }

    /**
     * Requests one interstitial ad and shows it as soon as it loads. A null, empty or zero id
     * reports loadFail without a request. A non-numeric id throws inside the try and also ends in
     * loadFail.
     */
    public void loadInteractionAd(String ksid) {
        try {
            if (ksid == null || "".equals(ksid)) {
                if (listenner != null) {
                    listenner.loadFail();
                }
                return;
            }

            if (Long.parseLong(ksid) == 0) {
                if (listenner != null) {
                    listenner.loadFail();
                }
                return;
            }

            KsScene scene = new KsScene.Builder(Long.parseLong(ksid)).build();
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onError(int i, String s) {
                    LogUtil.e("快手插屏失败code=" + i + "  msg=" + s);
                    if (listenner != null) {
                        listenner.loadFail();
                    }
                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                    // loadSuccess is sent before the ad is shown. If the first list element is
                    // null, showInterstitialAd then does nothing and no further callback follows.
                    if (list != null && list.size() > 0) {

                        if (listenner != null) {
                            listenner.loadSuccess();
                        }

                        KsInterstitialAd mInteractionAd = list.get(0);
                        // Video sound is turned off for interstitial ads.
                        KsVideoPlayConfig mConfig = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(false).build();
                        showInterstitialAd(context, mInteractionAd, mConfig);
                    } else {
                        if (listenner != null) {
                            listenner.loadFail();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listenner != null) {
                listenner.loadFail();
            }
        }
    }

    /**
     * Does nothing, and reports nothing, when the ad is null. Only click, show and close reach the
     * listener; the page-dismiss, video and skip events are ignored.
     */
    private void showInterstitialAd(Activity activity, KsInterstitialAd mInteractionAd, KsVideoPlayConfig config) {
        if (mInteractionAd != null) {
            mInteractionAd.setAdInteractionListener(
                    new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (listenner != null) {
                                listenner.onAdClick();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (listenner != null) {
                                listenner.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (listenner != null) {
                                listenner.onAdClose();
                            }
                        }

                        @Override
                        public void onPageDismiss() {

                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {

                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onSkippedAd() {

                        }
                    });
            mInteractionAd.showInterstitialAd(activity, config);
        }
    }

    /**
     * Works like showRewardVideoAd: the same availability check, then loadSuccess followed by
     * onAdShow. Only clicks and page dismissal reach the listener, and play start, end, skip and
     * errors are only logged.
     */
    private void showFullScreenVideoAd(KsVideoPlayConfig config,KsFullScreenVideoAd mKsFullScreenVideoAd) {
        if (mKsFullScreenVideoAd == null || !mKsFullScreenVideoAd.isAdEnable()) {
            LogUtil.e( "暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
            if (listenner != null) {
                listenner.loadFail();
            }
            return;
        }
        if (listenner != null) {
            listenner.loadSuccess();
        }
        if (listenner != null) {
            listenner.onAdShow();
        }
        mKsFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtil.e("全屏视频广告点击");
                if (listenner != null) {
                    listenner.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtil.e("全屏视频广告关闭");
                if (listenner != null) {
                    listenner.onAdClose();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                LogUtil.e("全屏视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.e("全屏视频广告播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.e("全屏视频广告播放开始");
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.e("全屏视频广告播放跳过");
            }
        });
        mKsFullScreenVideoAd.showFullScreenVideoAd(context, config);
    }

    /**
     * @param feedId 广告位id
     * @param mExpressContainer 显示视图
     */
    public void loadFeedAd(String feedId, ViewGroup mExpressContainer, Activity activity,int width,int height,String tag) {
        // Requests one feed ad and puts its view into mExpressContainer. The id is checked the
        // same way as for interstitials: null, empty or zero gives loadFail, and a non-numeric id
        // is caught and gives loadFail. The width and height only shape the request. When the view
        // is inserted into the three known layout types, it gets a match-parent width and a fixed
        // 240 dp height.
        try {
            if (feedId == null || "".equals(feedId)) {
                if (listenner != null) {
                    listenner.loadFail();
                }
                return;
            }

            if (Long.parseLong(feedId) == 0) {
                if (listenner != null) {
                    listenner.loadFail();
                }
                return;
            }

            // Width and height come from the caller in dp. Exactly one ad is requested, and only
            // the first in the result is used.
            KsScene feedScene = new KsScene.Builder(Long.parseLong(feedId))
                    .width(width)// feed广告期望视图宽度,单位dp
                    .height(height) // feed广告期望视图高度，单位dp
                    .adNum(1).build(); // 请求广告数量
            KsAdSDK.getLoadManager().loadConfigFeedAd(feedScene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (listenner != null) {
                        listenner.loadFail();
                    }
                    Log.e("adsdk", "ks FeedAd onError   code==" + i + "  msg==" + s);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    if (list != null && list.size() > 0) {
                        KsFeedAd mFeedAd = list.get(0);
                        //设置广告视频&视图状态回调接口
                        mFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                if(listenner != null){
                                    listenner.onAdClick();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                if(listenner != null){
                                    listenner.onAdShow();
                                }
                            }

                            @Override
                            public void onDislikeClicked() {
                                if(listenner != null){
                                    listenner.onAdClose();
                                }
                            }
                        });

                        // The view is built with the Activity stored in the field, not the
                        // activity passed to this method.
                        View view = mFeedAd.getFeedView(context);

                        // A view that already has a parent cannot be added to another ViewGroup,
                        // where addView would throw IllegalStateException. That case, like a null
                        // view, is reported as loadFail.
                        if (view != null && view.getParent() == null) {
                            try {
                                // loadSuccess is sent before insertion. If insertion then throws,
                                // the catch only prints the stack trace and no failure callback
                                // follows.
                                if (listenner != null) {
                                    listenner.loadSuccess();
                                }
                                // The layout params class must match the container type. For
                                // example, at density 3.0, dip2px(240) gives 720 + 0.5 = 720.5,
                                // which is cast to 720 px high. Calling removeAllViews first
                                // leaves at most one ad in the container.
                                if (mExpressContainer instanceof RelativeLayout) {
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            dip2px(context, 240));
                                    mExpressContainer.removeAllViews();
                                    mExpressContainer.addView(view, params);
                                } else if (mExpressContainer instanceof LinearLayout) {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            dip2px(context, 240));
                                    mExpressContainer.removeAllViews();
                                    mExpressContainer.addView(view, params);
                                } else if (mExpressContainer instanceof FrameLayout) {
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            dip2px(context, 240));
                                    mExpressContainer.removeAllViews();
                                    mExpressContainer.addView(view, params);
                                } else {
                                    // Any other ViewGroup receives the view with its own default
                                    // layout params.
                                    mExpressContainer.removeAllViews();
                                    mExpressContainer.addView(view);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (listenner != null) {
                                listenner.loadFail();
                            }
                        }
                    } else {
                        if (listenner != null) {
                            listenner.loadFail();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listenner != null) {
                listenner.loadFail();
            }
        }
    }


    /**
     * Converts dp to pixels using the display density and rounds non-negative results to the
     * nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is cast to
     * 28.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Requests a splash ad and places it in mSplashAdContainer. An id of 0 reports loadFail
     * without a request. The id is already a long, so no parsing can fail here.
     */
    public void loadSpalashAd(long ksid, ViewGroup mSplashAdContainer) {
        if (ksid == 0) {
            if (listenner != null) {
                listenner.loadFail();
            }
            return;
        }
        //创建广告请求参数KsScene，其中ksid为广告位id
        KsScene scene = new KsScene.Builder(ksid).build();
        // If the SDK has no load manager, no request is made and the listener gets no callback at
        // all.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onError(int i, String s) {
                    // The container is hidden on error and made visible on load, so the caller can
                    // leave it in either state beforehand.
                    mSplashAdContainer.setVisibility(View.GONE);
                    if (listenner != null) {
                        listenner.loadFail();
                    }
                    Log.e("adsdk", "ks splash onError   code==" + i + "  msg==" + s);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    mSplashAdContainer.setVisibility(View.VISIBLE);
                    if (listenner != null) {
                        listenner.loadSuccess();
                    }
                    // loadSuccess is sent before the view is built and inserted.
                    addView(ksSplashScreenAd, mSplashAdContainer);
                }
            });
        }
    }

    /**
     * Show end, show error and skip are all mapped to onAdClose, so onAdClose is the one signal
     * that the splash is over, however it ended. Show start and the download-dialog events are
     * ignored.
     */
    private void addView(KsSplashScreenAd ksSplashScreenAd, ViewGroup flAdLayout) {
        try {
            KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (listenner != null) {
                        listenner.onAdClick();
                    }
                }

                @Override
                public void onAdShowStart() {

                }

                @Override
                public void onAdShowEnd() {
                    if (listenner != null) {
                        listenner.onAdClose();
                    }
                }

                @Override
                public void onAdShowError(int i, String s) {
                    if (listenner != null) {
                        listenner.onAdClose();
                    }
                }

                @Override
                public void onSkippedAd() {
                    if (listenner != null) {
                        listenner.onAdClose();
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }
            };
            View New_Splash_View = ksSplashScreenAd.getView(context, interactionListener);
            // If the Activity is finishing, no view is inserted and the listener gets onAdClose
            // instead, so the caller still moves on. The catch below does the same when an
            // exception occurs.
            if (!context.isFinishing()) {  // activity未结束
                flAdLayout.removeAllViews();
                // The splash view fills the container in both directions, and any earlier children
                // are removed first.
                New_Splash_View.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                flAdLayout.addView(New_Splash_View);

            } else {
                if (listenner != null) {
                    listenner.onAdClose();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listenner != null) {
                listenner.onAdClose();
            }
        }
    }

}
