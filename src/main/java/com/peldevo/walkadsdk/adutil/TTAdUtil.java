/*
 * Loads and shows ads of several formats through the bytedance openadsdk: rewarded video, splash,
 * banner and feed express views, interstitial, and full-screen video. Each load method builds an
 * AdSlot from the ad id, gets a TTAdNative from TTAdManagerHolder and issues an asynchronous
 * request, and the SDK's load, interaction, dislike and download callbacks are forwarded to the
 * one OnAdLoadListenerMy held in listenner. Call setLisner before loading, since every forward is
 * null-checked and dropped when no listener is set. The constructor's Context must be an Activity
 * for the reward, feed, interstitial and full-screen paths, which cast it to show the ad. The
 * instance also shares mutable state across requests: the download-log flag, the last reward ad
 * and the last interstitial.
 */
package com.peldevo.walkadsdk.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.peldevo.walkadsdk.listener.OnAdLoadListenerMy;
import com.peldevo.walkadsdk.util.AdErrorManager;
import com.peldevo.walkadsdk.util.LogUtil;

import java.util.List;

/**
 * Description：ad
 */
public class TTAdUtil {
    // 接口
    public OnAdLoadListenerMy listenner;
    /**
     * Used to create every TTAdNative and, in several callbacks, cast to Activity to show an ad,
     * so it has to be an Activity for those formats.
     */
    public Context context;
    //下载
    private boolean isDownload;
    // 再次加载
    private boolean isload;
    /**
     * Holds the most recently loaded reward ad; each successful load replaces it.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private int mCoin = 0;
    private static final String TAG = "TTAdUtil";
    //construction
    public TTAdUtil(Context context) {
        // Only stores the context; no SDK call happens until a load method runs.
        this.context = context;
    }

    /**
     * Replaces the single listener. Callbacks read this field when they fire, not when the request
     * starts, so events from a request still in flight go to whichever listener is current at that
     * moment.
     */
    public void setLisner(OnAdLoadListenerMy listener) {
        this.listenner = listener;
    }

    /**
     * Requests a rewarded video and shows it as soon as it loads. The listener may receive
     * loadSuccess more than once per request: once on load and again from either cached callback.
     */
    public void loadVideoAd(String adid, int adtype, String auth_token) {
        try {
            final String mTTjsAdid = adid;
            // A null or empty id reports loadFail synchronously and makes no request.
            if (mTTjsAdid == null || "".equals(mTTjsAdid)) {
                if (listenner != null)
                    listenner.loadFail();
                return;
            }
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            // Rewarded slot fixed to vertical playback, with deep links enabled and constant
            // reward name, user id and media extra values.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mTTjsAdid)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励名称
                    .setUserID("user123")//用户id,必传参数
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
            //step5:请求广告
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listenner != null)
                        listenner.loadFail();
                    Log.e("adsdk", "csj_video onError  " + code + "   " + message);
                    // This is the only path in this class that also passes SDK load errors to the
                    // AdErrorManager singleton.
                    AdErrorManager.getSingleton().adErrorCallBack(
                            3, code, message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    if (listenner != null) listenner.loadSuccess();
                    LogUtil.e("rewardVideoAd loaded 广告类型：" + ad.getRewardVideoAdType());

                    // Stored before the interaction listener is attached, so the field and the
                    // shown ad are the same object.
                    mttRewardVideoAd = ad;
                    // Maps SDK events onto the listener: show to onAdShow, the bar click to
                    // onAdClick, close to onAdClose, and completion to videoComplete.
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogUtil.e("rewardVideoAd show");
                            if (listenner != null) listenner.onAdShow();
                        }
                        @Override
                        public void onAdVideoBarClick() {
                            LogUtil.e("rewardVideoAd bar click");
                            if (listenner != null) listenner.onAdClick();
                        }
                        @Override
                        public void onAdClose() {
                            LogUtil.e("rewardVideoAd close");
                            if (listenner != null) listenner.onAdClose();
                        }
                        @Override //视频播放完成回调
                        public void onVideoComplete() {
                            LogUtil.e("rewardVideoAd complete");
                            if (listenner != null) listenner.videoComplete();
                        }
                        @Override
                        public void onVideoError() {
                            LogUtil.e("rewardVideoAd error");
                            // A playback error is reported as loadFail, so a caller can receive
                            // loadFail after it has already received loadSuccess for the same ad.
                            if (listenner != null) listenner.loadFail();
                        }
                        // videoReward fires only when the SDK verifies the reward; the amount,
                        // name and error arguments are not forwarded.
                        @Override //奖励验证回调
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            //奖励验证
                            if (rewardVerify && listenner != null) listenner.videoReward();
                        }
                        // A skip sends nothing to the listener.
                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // Shown straight from the load callback without waiting for caching. The
                    // interaction listener is attached first so that onAdShow is caught; the
                    // download listener below is attached after show.
                    mttRewardVideoAd.showRewardVideoAd((Activity) context);

                    //下载监听
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            // Clearing the shared flag lets the next active download log its
                            // message again. This is the only place in the class that resets it.
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML","onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                            // Logs once until the flag is cleared. The flag is the field shared
                            // with the express-ad download listeners, so an active download in one
                            // ad can suppress this message for another.
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                                LogUtil.e("下载中，点击下载区域暂停");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML","onDownloadPaused==="+"totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                            LogUtil.e("下载暂停，点击下载区域继续");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML","onDownloadFailed=="+"totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                            LogUtil.e("下载失败，点击下载区域重新下载");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d("DML","onDownloadFinished=="+"totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                            LogUtil.e("下载完成，点击下载区域重新下载");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d("DML","onInstalled=="+",fileName="+fileName+",appName="+appName);
                            LogUtil.e("安装完成，点击下载区域打开");
                        }
                    });
                }

                //视频资源缓存到本地的回调
                @Override
                public void onRewardVideoCached() {
                    LogUtil.e("rewardVideoAd video cached");
                    // A second loadSuccess for the same request, raised when the video finishes
                    // caching.
                    if (listenner != null) listenner.loadSuccess();
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd p0) {
                    // The overload that receives the ad reports loadSuccess as well, so a caller
                    // should tolerate repeated success events.
                    if (listenner != null) listenner.loadSuccess();
                }
                
            });
        } catch (Exception e) {
            // Only exceptions raised while building or issuing the request land here and become
            // loadFail; callbacks that run after this method returns are outside this try.
            e.printStackTrace();
            if (listenner != null)
                listenner.loadFail();
        }
    }

    /**
     * Requests a splash ad and places its view in the given container. The activity is consulted
     * only to check whether it is finishing.
     */
    public void loadSplashAd(String adid,
                             final FrameLayout mSplashContainer,
                             final Activity activity, String auth_token) {
        try {
            final String mTTjsAdid = adid;
            // A null or empty id reports loadFail immediately, without a request.
            if (mTTjsAdid == null || "".equals(mTTjsAdid)) {
                if (listenner != null)
                    listenner.loadFail();
                return;
            }

            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            // Splash slot asks for images at 1080 by 1920.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mTTjsAdid)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            // The trailing 3000 is the load timeout in milliseconds handed to the SDK; when it
            // elapses, onTimeout reports loadFail.
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.e("TTSplash==" + s);
                    if (listenner != null) listenner.loadFail();
                    Log.e("adsdk", "csj_splash onError  " + i + "   " + s);
                }

                @Override
                public void onTimeout() {
                    LogUtil.e("TTSplash开屏广告加载超时");
                    if (listenner != null) listenner.loadFail();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    LogUtil.e("TTSplash开屏广告加载ok");
                    // A null ad returns without any listener event.
                    if (ad == null) {
                        return;
                    }
                    //获取SplashView
                    View view = ad.getSplashView();
                    // The view is attached only when the view and container exist and the activity
                    // is still alive. Otherwise onAdClose is reported, which is the same event a
                    // skip or countdown end produces, and the interaction listener below is still
                    // attached.
                    if (view != null && mSplashContainer != null && !activity.isFinishing()) {
                        // Clearing first keeps exactly one splash view in the container.
                        mSplashContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        mSplashContainer.addView(view);
                    } else {
                        if (listenner != null) listenner.onAdClose();
                    }
                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogUtil.e("开屏广告点击");
                            if (listenner != null) listenner.onAdClick();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogUtil.e("开屏广告展示");
                            if (listenner != null) listenner.onAdShow();
                        }

                        // Both skip and countdown end report onAdClose, so the listener cannot
                        // tell them apart.
                        @Override
                        public void onAdSkip() {
                            LogUtil.e("开屏广告跳过");
                            if (listenner != null) listenner.onAdClose();
                        }

                        @Override
                        public void onAdTimeOver() {
                            LogUtil.e("开屏广告倒计时结束");
                            if (listenner != null) listenner.onAdClose();
                        }
                    });
                    // Download progress is tracked only for ads whose interaction type is a
                    // download.
                    if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            // This once-only flag belongs to this listener instance, unlike the
                            // class field used by the other download listeners.
                            boolean hasShow = false;
                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!hasShow) {
                                    LogUtil.e("下载中...");
                                    hasShow = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtil.e("下载暂停...");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                LogUtil.e("下载失败...");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                LogUtil.e("下载完成...");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                LogUtil.e("安装完成...");
                            }

                            @Override
                            public void onIdle() {
                            }
                        });
                    }

                }
            }, 3000);


        } catch (Exception e) {
            // Setup exceptions are logged with their message and reported as loadFail.
            e.printStackTrace();
            LogUtil.e("TT头条广告异常" + e.getMessage());
            if (listenner != null) listenner.loadFail();
        }
    }

    // banner
    public void loadExpressAd(final String adid, final ViewGroup mExpressContainer,
                              final Activity context, int desiredWidth, int desiredHeight, String auth_token) {
        // Loads one banner express ad into mExpressContainer. The Activity parameter shadows the
        // context field: the field creates the TTAdNative, while the parameter is handed to the
        // dislike dialog. There is no id check here, and a null container throws on the next line,
        // which the catch reports as loadFail.
        try {
            final String mTTjsAdid = adid;
            // Clearing before the request means the previous ad disappears even when this load
            // fails.
            mExpressContainer.removeAllViews();
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this.context);
            // Asks for one ad, with a 640 by 320 image size and the caller's express view size in
            // dp.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mTTjsAdid)
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量
                    .setImageAcceptedSize(640, 320)//根据广告平台选择的尺寸，传入同比例尺寸
                    .setExpressViewAcceptedSize(desiredWidth, desiredHeight)//期望模板广告view的size,单位dp
                    .build();
            //step5:请求广告，对请求回调的广告作渲染处理
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e("load error : " + code + ", " + message);
                    // The container is cleared again on error, so it ends up empty.
                    mExpressContainer.removeAllViews();
                    if (listenner != null) listenner.loadFail();
                    Log.e("adsdk", "csj_BannerExpressAd onError  " + code + "   " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list counts as a failure.
                    if (ads == null || ads.size() == 0) {
                        if (listenner != null) listenner.loadFail();
                        return;
                    }

                    // loadSuccess fires as soon as the ad data arrives, before rendering; the
                    // rendered view is attached later in bindAdListener.
                    if (listenner != null) listenner.loadSuccess();
                    TTNativeExpressAd mTTAd = ads.get(0);
                    // Listeners are bound before render() so the render callbacks are already in
                    // place when they fire.
                    bindAdListener(mTTAd, mExpressContainer, context);
                    mTTAd.render();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listenner != null)
                listenner.loadFail();
        }
    }

    /**
     * Binds a rendered express ad to its container: a successful render replaces the container's
     * content, a dislike choice clears it and reports onAdClose, and download ads also get a
     * progress logger. Both the banner and the feed loader use it.
     */
    private void bindAdListener(TTNativeExpressAd ad, final ViewGroup container, final Activity context) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.e("广告被点击");
                if (listenner != null) listenner.onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.e("广告展示");
                if (listenner != null) listenner.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render failure is only logged here; no listener event follows.
                LogUtil.e("render fail:");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clears the container and adds the rendered view; a null view leaves the
                // container empty.
                LogUtil.e("render suc:");
                //返回view的宽高 单位 dp
                container.removeAllViews();
                if (view != null)
                    container.addView(view);
            }
        });
        //dislike设置
        ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Picking a dislike reason removes the ad and reports it as closed.
                container.removeAllViews();
                if (listenner != null) listenner.onAdClose();
            }

            @Override
            public void onCancel() {
                // Cancelling the dislike dialog keeps the ad on screen and only logs.
                LogUtil.e("点击取消 ");
            }

            @Override
            public void onShow() {

            }
        });
        // Ads that are not downloads stop here with no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.e("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Shares the class flag, and this listener's onIdle never clears it. After the
                // first active download, later express ads skip this log until the reward ad's
                // onIdle resets the flag.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.e("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.e("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.e("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.e("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.e("点击安装");
            }
        });

    }

    /**
     * Once-only flag for the "downloading" log, shared by the reward, banner, feed and home-big
     * download listeners. It is set on the first active download and cleared only by the reward
     * listener's onIdle.
     */
    boolean mHasShowDownloadActive = false;

    /**
     * Same flow as loadExpressAd, but with no image size set. It binds through
     * bindAdListenerHomeBig, which also reports render results, so a shown ad produces loadSuccess
     * twice: once on load and once on render.
     */
    public void loadExpressAdHomeBig(final String adid, final ViewGroup mExpressContainer, final Activity context,
                                     int w, int h, final String PadId) {
        try {
            final String mTTjsAdid = adid;
            mExpressContainer.removeAllViews();
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this.context);

            // Only the ad count and the caller's w by h express size in dp are requested here.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mTTjsAdid)
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量
                    .setExpressViewAcceptedSize(w, h)//期望模板广告view的size,单位dp
                    .build();

            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e("load error : " + code + ", " + message);
                    mExpressContainer.removeAllViews();
                    if (listenner != null) listenner.loadFail();
                    Log.e("adsdk", "csj_BannerExpressAd2 onError  " + code + "   " + message);

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() == 0) {
                        if (listenner != null) listenner.loadFail();
                        return;
                    }
                    // First loadSuccess, sent before rendering.
                    if (listenner != null) listenner.loadSuccess();

                    TTNativeExpressAd mTTAd = ads.get(0);
                    bindAdListenerHomeBig(mTTAd, mExpressContainer, context, adid, PadId);
                    mTTAd.render();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listenner != null)
                listenner.loadFail();
        }
    }

    /**
     * Works like bindAdListener, except that render outcomes are forwarded: a failure becomes
     * loadFail and a success that adds a view becomes a further loadSuccess.
     */
    private void bindAdListenerHomeBig(TTNativeExpressAd ad, final ViewGroup container,
                                       final Activity context, String aid, String pid) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.e("广告被点击");
                if (listenner != null) listenner.onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.e("广告展示");
                if (listenner != null) listenner.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e("render fail:");
                // This loadFail arrives after the load-time loadSuccess for the same ad.
                if (listenner != null) listenner.loadFail();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e("render suc:");
                //返回view的宽高 单位 dp
                container.removeAllViews();
                if (view != null) {
                    container.addView(view);
                    // A second loadSuccess, sent only when a non-null view was actually added.
                    if (listenner != null) listenner.loadSuccess();
                }
            }
        });

        //dislike设置
        ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Dislike removes the ad and reports onAdClose, as in the banner binder.
                container.removeAllViews();
                if (listenner != null) listenner.onAdClose();
            }

            @Override
            public void onCancel() {
                LogUtil.e("点击取消 ");
            }

            @Override
            public void onShow() {

            }
        });
        // Only download-type ads get the progress logger below.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.e("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Same shared flag as the other download listeners; it is not reset here.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.e("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.e("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.e("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.e("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.e("点击安装");
            }
        });

    }

    /**
     * Loads one feed express ad into container, using the native express request rather than the
     * banner one. The binder receives the context field cast to Activity, not the activity
     * parameter, so the field must hold an Activity.
     */
    public void loadTTfeedAd(final String adid, final ViewGroup container, final Activity activity
            , int a, int b, String auth_token) {
        try {
            final String mTTjsAdid = adid;
            // A null or empty id reports loadFail and returns.
            if (mTTjsAdid == null || "".equals(mTTjsAdid)) {
                if (listenner != null)
                    listenner.loadFail();
                return;
            }
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            // Asks for one ad at the caller's a by b express size in dp.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mTTjsAdid)
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量
                    .setExpressViewAcceptedSize(a, b)//期望模板广告view的size,单位dp
                    .build();
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Load errors are logged and reported as loadFail.
                    Log.e("adsdk", "穿山甲信息流 NativeExpress error : " + i + ", " + s);
                    if (listenner != null) listenner.loadFail();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    try {
                        LogUtil.e("onNativeExpressAdLoad" + (list == null ? 0 : list.size()));
                        // An empty or null list reports loadFail.
                        if (list == null || list.size() <= 0) {
                            if (listenner != null) listenner.loadFail();
                            return;
                        }
                        if (listenner != null) listenner.loadSuccess();
                        TTNativeExpressAd mTTAd = list.get(0);
                        // The container is cleared before binding; the rendered view is added
                        // later, on render success.
                        container.removeAllViews();
                        bindAdListener(mTTAd, container, (Activity) context);
                        mTTAd.render();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Setup exceptions are only printed here; unlike the other loaders, this path sends no
            // loadFail.
            e.printStackTrace();
        }

    }


    /**
     * Requests an interstitial express ad and shows it once it renders. This method has no try
     * block, so exceptions during setup propagate to the caller.
     */
    public void loadTTInterAd(String adid) {
        // A null or empty id reports loadFail and returns.
        if (adid == null || "".equals(adid)) {
            if (listenner != null) listenner.loadFail();
            return;
        }

        // Asks for one ad with a 300 by 300 dp express size and a 640 by 320 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(300, 300)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)//根据广告平台选择的尺寸，传入同比例尺寸
                .build();
        TTAdManagerHolder.get().createAdNative(context).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("adsdk", "穿山甲插屏Interaction onError:" + code + "   " + message);
                if (listenner != null) listenner.loadFail();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // An empty or null list returns with no listener event.
                    return;
                }
                LogUtil.e("穿山甲插屏成功:");
                if (listenner != null) listenner.loadSuccess();

                // Stored in the field because the render callback reads the field, not the ad it
                // was bound to, so it shows whichever interstitial was stored last.
                mTTAdInter = ads.get(0);
                bindInterAdListener(mTTAdInter);

                // Rendering triggers onRenderSuccess, which performs the actual show.
                mTTAdInter.render();
            }
        });
    }

    /**
     * Last loaded interstitial; each successful interstitial load overwrites it.
     */
    TTNativeExpressAd mTTAdInter;

    /**
     * Forwards clicks and shows, and displays the interstitial as soon as it renders. A render
     * failure sends nothing, so the ad is never shown in that case.
     */
    private void bindInterAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listenner != null) listenner.onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listenner != null) listenner.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            // Shows through the context field cast to Activity, so the field must hold an
            // Activity.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // 渲染完成后展示插屏
                mTTAdInter.showInteractionExpressAd((Activity) context);
            }
        });
        // Non-download interstitials skip the download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // On the first active-download callback only isDownload becomes true; any later
                // call finds it set and sets isload. Both flags live on this instance and are
                // never reset, so they carry over between interstitials.
                if (isDownload) {
                    if (!isload) {
                        isload = true;
                    }
                }
                isDownload = true;
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });

    }

    // fullAd
    public void loadFullScreenVideoAd(String adid) {
        // Loads a full-screen video and shows it immediately on load. No interaction listener is
        // attached, so loadSuccess and loadFail are the only events the listener receives from
        // this path.
        try {
            // A null or empty id reports loadFail and returns without a request.
            if (adid == null || "".equals(adid)) {
                if (listenner != null) listenner.loadFail();
                return;
            }
//step4:创建全屏视频adslot,请求广告
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adid)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();

            // Creates the native loader from the context field, as the other formats do.
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Load errors are reported as loadFail and logged with the SDK code and
                    // message.
                    if (listenner != null) listenner.loadFail();
                    Log.e("adsdk", "csj_FullScreenVideo onError  " + code + "   " + message);
                }

                // The cached callbacks are empty, so this path reports loadSuccess exactly once.
                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    try {
                        // loadSuccess is sent before the null check, so a null ad still counts as
                        // a success while nothing is shown.
                        if (listenner != null) listenner.loadSuccess();
                        if (ad != null) {
                            //step6:在获取到广告后展示
                            ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Setup exceptions are printed only; the listener gets no loadFail from here.
            e.printStackTrace();
        }

    }

}
