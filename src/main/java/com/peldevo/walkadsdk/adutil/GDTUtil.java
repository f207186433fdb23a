/*
 * Wraps the com.qq.e ad SDK to load and show rewarded video, splash, banner, interstitial and two
 * kinds of native express ads, and forwards SDK callbacks to one shared OnAdLoadListenerMy. Each
 * load method builds an SDK object with an anonymous listener and starts loading. The results
 * arrive later as loadSuccess, onAdShow, onAdClick, onAdClose or loadFail on whatever listener
 * setLisner stored at that moment. The instance keeps the latest banner, interstitial, native view
 * and native data object in fields, so the next load of that format can detach and destroy the old
 * one first. Every forward is skipped while the listener is null, so setLisner should be called
 * before any load.
 */
package com.peldevo.walkadsdk.adutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peldevo.walkadsdk.listener.OnAdLoadListenerMy;
import com.peldevo.walkadsdk.util.AdErrorManager;
import com.peldevo.walkadsdk.util.LogUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * Ad references live in instance fields, so a load only replaces ads created earlier through the
 * same instance; ads from another instance are never destroyed here.
 */
public class GDTUtil {
    private static final String TAG = "GDTUtil";

    /**
     * The load callbacks read this field rather than a captured local, so they act on whichever
     * object the most recent loadVideoAd stored.
     */
    RewardVideoAD rewardVideoAD;
    /**
     * Latest view from refreshNativeAd; destroyed in the next onADLoaded before the new view takes
     * its place.
     */
    NativeExpressADView nativeExpressADView;
    /**
     * Last banner built by getBanner; when non-null, the next banner load clears the container and
     * destroys it first.
     */
    UnifiedBannerView bannerView;

    public boolean rewardComplete = false;
    /**
     * Serves as the SDK context for rewarded video and both native formats, and is cast to
     * Activity for interstitials. If it is not an Activity, that cast throws inside
     * loadGDTInterAd's try, and the exception is only printed.
     */
    public Context context;
    public int mCoin;


    public GDTUtil(Context context){
        this.context = context;
        rewardComplete = false;
    }


    /**
     * Single receiver for every format's events; each callback reads this field when it fires, so
     * replacing it redirects events of ads that are already loading.
     */
    public OnAdLoadListenerMy listenner;
    public void setLisner(OnAdLoadListenerMy listener){
        this.listenner = listener;
    }




    //激励广告
    public void loadVideoAd(String adId, final int couins, String userId){
        try {
            Log.e("adsdk","广告位id为 "+adId);
            // A null or empty id ends the call with loadFail before any SDK object is created;
            // splash, native and interstitial loads use the same guard.
            if(adId == null||"".equals(adId)){
                if(this.listenner!=null){
                    listenner.loadFail();
                }
                return;
            }
            // Assigned to the field before loadAD runs, so onADLoad can reach this object through
            // the field.
            rewardVideoAD = new RewardVideoAD(this.context, adId, new RewardVideoADListener() {

                @Override
                public void onADLoad() {
                    LogUtil.e("gdt_onADLoad");
                    if(listenner!=null){
                        listenner.loadSuccess();
                    }

                    // The ad is shown as soon as it loads, without waiting for the caller. The
                    // hasShown guard keeps an ad that was already shown from being shown again.
                    if(!rewardVideoAD.hasShown()){
                        rewardVideoAD.showAD();
                    }

                }

                @Override
                public void onVideoCached() {
                    // loadSuccess is also sent from onADLoad, so one rewarded ad can produce two
                    // loadSuccess calls: once on load and once when its video is cached.
                    if(listenner!=null){
                        listenner.loadSuccess();
                    }
                }

                @Override
                public void onADShow() {
                    LogUtil.e("gdt_onADShow");

                    if(listenner!=null){
                        listenner.onAdShow();
                    }
                }
                @Override
                public void onADExpose() {
                    // Exposure only logs; the listener's onAdShow comes from onADShow instead.
                    LogUtil.e("gdt_onADShow");
                }
                @Override
                public void onReward(Map<String, Object> map) {
                    LogUtil.e("gdt_onReward");
                    if(listenner!=null){
                        // Reward and completion are forwarded separately, as videoReward here and
                        // videoComplete below, so the caller can tell them apart.
                        listenner.videoReward();
                    }
                }
                @Override
                public void onADClick() {
                    if(listenner!=null){
                        listenner.onAdClick();
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.e("gdt_onVideoComplete");
                    if(listenner!=null){
                        listenner.videoComplete();
                    }
                }

                //激励视频播放页关闭
                @Override
                public void onADClose() {
                    LogUtil.e("gdt_onADClose");
                    if(listenner!=null){
                        listenner.onAdClose();
                    }
                }
                //广告加载失败
                @Override
                public void onError(AdError adError) {
                    // loadFail is sent before the error is read and logged, so the listener is
                    // told even if the logging that follows throws.
                    if(listenner!=null){
                        listenner.loadFail();
                    }
                    int code = adError.getErrorCode();
                    String msg = adError.getErrorMsg();
                    Log.e("adsdk","gdt_video_onError  "+ code+"   "+msg);
                    // Besides the listener, the code and message go to the AdErrorManager
                    // singleton, with a fixed first argument of 4 for this rewarded-video path.
                    AdErrorManager.getSingleton().adErrorCallBack(4,code, msg);
                }

            }); rewardVideoAD.loadAD();
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the load arrive here; failures the
            // SDK reports later come through onError.
            e.printStackTrace();
            if(listenner!=null){
                listenner.loadFail();
            }

        }

    }


    /**
     * Loads a splash ad and places it directly into container. The SDK context here is the
     * activity argument, not the stored context, and the SplashAD object is not kept.
     */
    public void loadSplashAd(String adId, FrameLayout container, final Activity activity, String userId){
        try {
            if(adId == null||"".equals(adId)){
                if(this.listenner!=null){
                    listenner.loadFail();
                }
                return;
            }
            new SplashAD(activity, adId, new SplashADListener() {

                @Override
                public void onADDismissed() {
                    // Dismissal of the splash is reported as onAdClose, the same event other
                    // formats use for closing.
                    if(listenner!=null){
                        listenner.onAdClose();
                    }

                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e("adsdk","gdt splash adError=="+adError.getErrorMsg()+"  "+adError.getErrorCode());
                    if(listenner!=null){
                        listenner.loadFail();
                    }
                }

                @Override
                public void onADPresent() {
                    if(listenner!=null){
                        listenner.onAdShow();
                    }
                }

                @Override
                public void onADClicked() {
                    if(listenner!=null){
                        listenner.onAdClick();
                    }
                }

                @Override
                public void onADTick(long l) {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADLoaded(long l) {
                    // The long argument of onADLoaded is ignored; only loadSuccess is forwarded.
                    if(listenner!=null){
                        listenner.loadSuccess();
                    }
                }
            }, 0).fetchAndShowIn(container);

        } catch (Exception e) {
            e.printStackTrace();
            if(listenner!=null){
                listenner.loadFail();
            }

        }

    }

    /**
     * Exceptions from getBanner or loadAD are only printed, so a failure thrown here sends no
     * listener event. Failures the SDK reports still reach loadFail through onNoAD.
     */
    public void loadBannerAd(String adId,ViewGroup bottomBanner,final Activity activity,String userId){
        try {
            UnifiedBannerView banner = this.getBanner(adId,bottomBanner,activity,userId);
            banner.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UnifiedBannerView getBanner(String adId,ViewGroup bottomBanner,final Activity activity,String userId) {
        //手动关闭上一个广告
        if (bannerView != null) {
            // The container is emptied and the previous banner destroyed only when this instance
            // already built one. On the first call, any children already in bottomBanner stay in
            // place next to the new banner.
            bottomBanner.removeAllViews();
            bannerView.destroy();
        }
        // 创建广告条
        bannerView = new UnifiedBannerView(activity, adId,
                new UnifiedBannerADListener() {

                    @Override
                    public void onNoAD(AdError arg0) {
                        if(listenner!=null){
                            listenner.loadFail();
                        }
                        Log.e("adsdk","gdt_getBanner_adError=="+arg0.getErrorMsg()+"  "+arg0.getErrorCode());
                    }

                    // 广告曝光时回调
                    @Override
                    public void onADExposure() {
                        if(listenner!=null){
                            listenner.onAdShow();
                        }
                    }

                    // 广告点击时回调
                    @Override
                    public void onADClicked() {
                        if(listenner!=null){
                            listenner.onAdClick();
                        }
                    }

                    // 广告数据加载成功时回调
                    @Override
                    public void onADReceive() {
                        if(listenner!=null){
                            listenner.loadSuccess();
                        }
                    }

                    // 广告关闭时回调
                    @Override
                    public void onADClosed() {
                        if(listenner!=null){
                            listenner.onAdClose();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADOpenOverlay() {

                    }

                    @Override
                    public void onADCloseOverlay() {

                    }
                });
        // 添加广告到父类视图
        bottomBanner.addView(bannerView, getUnifiedBannerLayoutParams(activity));
        // The view is added to bottomBanner before loadBannerAd calls loadAD, so the banner
        // occupies its slot while the ad is still loading.
        return bannerView;
    }


    /**
     * Sizes come from the display's full width in pixels, not from the container's size.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Width is the screen width minus 30, and height is the full screen width divided by 6.4,
        // rounded. For a 1080-wide screen this gives 1050 by 169, since 1080 / 6.4 = 168.75.
        return new FrameLayout.LayoutParams(screenSize.x-30,
                Math.round(screenSize.x / 6.4f));

    }

    /**
     * 刷新模板广告
     */
    public void refreshNativeAd(final String adId,final ViewGroup expressContainer,final Activity activity, final int width, final String userId) {
        // 每次重新获取广告
        try {
            if(adId == null||"".equals(adId)){
                if(this.listenner!=null){
                    listenner.loadFail();
                }
                return;
            }
            // Built with the stored context, not the activity argument; width sets the requested
            // ad width.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(width, -2), adId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    try {
                        // loadSuccess is sent before the view is taken from the list. If the list
                        // is empty, get(0) throws into the catch below, after the listener has
                        // already heard success.
                        if(listenner!=null){
                            listenner.loadSuccess();
                        }
                        LogUtil.e("refreshNativeAd onADLoaded");
                        // The previous view is destroyed before the field is overwritten, so at
                        // most one native express view from this instance stays alive.
                        if (nativeExpressADView != null) {
                            nativeExpressADView.destroy();
                        }
                        nativeExpressADView = adList.get(0);// 广告数量固定为1
                        // Only ads whose pattern type equals 2 get the shared mediaListener, and
                        // all of its callbacks are empty.
                        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                            nativeExpressADView.setMediaListener(mediaListener);
                        }
                        nativeExpressADView.render();
                        // Old children are removed before the new view is added, so the container
                        // holds only this ad.
                        if (expressContainer.getChildCount() > 0) {
                            expressContainer.removeAllViews();
                        }
                        if (nativeExpressADView != null) {
                            expressContainer.addView(nativeExpressADView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }




                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("refreshNativeAd onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("refreshNativeAd onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    // Clicks and closes reach the listener, but exposure does not, so this format
                    // never sends onAdShow.
                    if(listenner!=null){
                        listenner.onAdClick();
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    if(listenner!=null){
                        listenner.onAdClose();
                    }
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("refreshNativeAd onADCloseOverlay");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e("adsdk","gdt refreshNativeAd onNoAD"+adError.getErrorMsg());
                    // SDK-reported failures reach loadFail here, and failures thrown while setting
                    // up reach it through the outer catch.
                    if(listenner!=null){
                        listenner.loadFail();
                    }
                }
            });
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAD.setVideoPlayPolicy(1);
            // Requests exactly one ad, which matches onADLoaded reading only adList.get(0).
            nativeExpressAD.loadAD(1);
        } catch (Exception e) {
            e.printStackTrace();
            if(this.listenner!=null){
                this.listenner.loadFail();
            }
        }

    }


    /**
     * Joins the player's state, duration and current position into one comma-separated text; a
     * null player yields an empty result.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "state:" + videoPlayer.getVideoState() + ","
                    + "duration:" + videoPlayer.getDuration() + ","
                    + "position:" +  videoPlayer.getCurrentPosition();
        }
        return "";
    }



    /**
     * Loader for refreshNativeAd2New; replaced on every call without being released.
     */
    private NativeExpressAD2 mNativeExpressAD2;
    /**
     * Currently rendered ad from renderAd; destroyNativeAd destroys it, and the next renderAd
     * destroys it before replacing it.
     */
    private NativeExpressADData2 mNativeExpressADData2;

    /**
     * Current interstitial; its callbacks read this field when they fire, so they use the latest
     * object getIAD stored.
     */
    private UnifiedInterstitialAD iad;



    /**
     * Exceptions from getIAD or loadAD, including a failed Activity cast, are only printed and
     * send no loadFail.
     */
    public void loadGDTInterAd(String adInterId){
        try {
            if(adInterId == null||"".equals(adInterId)){
                if(this.listenner!=null){
                    listenner.loadFail();
                }
                return;
            }
            iad = this.getIAD(adInterId);
            iad.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UnifiedInterstitialAD getIAD(String adInterId) {
        // 插屏广告的context需为Activity

        if(iad!=null){
            // The previous interstitial is closed and destroyed, then cleared. The following null
            // check therefore always passes, and each call builds a new interstitial.
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            // The stored context is cast to Activity here; the constructor accepts any Context.
            iad = new UnifiedInterstitialAD((Activity) context, adInterId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    LogUtil.e("广点通插屏onADReceive:");
                    if (listenner != null) {
                        listenner.loadSuccess();
                    }
                    if (iad != null) {
                        // The interstitial is shown as soon as it is received, right after
                        // loadSuccess. Re-checking the field avoids showing if it was cleared in
                        // the meantime.
                        iad.show();
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.e("广点通插屏onNoAD:"+adError.getErrorCode()+"   "+adError.getErrorMsg());
                    Log.e("adsdk","广点通插屏onNoAD:"+adError.getErrorCode()+"   "+adError.getErrorMsg());
                    if (listenner != null) {
                        listenner.loadFail();
                    }
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                    if (listenner != null) {
                        // Exposure, not onADOpened, is what the listener sees as onAdShow for
                        // interstitials.
                        listenner.onAdShow();
                    }
                }

                @Override
                public void onADClicked() {
                    if (listenner != null) {
                        listenner.onAdClick();
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    if (listenner != null) {
                        listenner.onAdClose();
                    }
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail() {
                }


            });
        }
        return iad;
    }

    /**
     * One shared media listener for all native express views of pattern type 2; every method is
     * empty, so attaching it changes no behavior here.
     */
    private  NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

    /**
     * Loads one ad through NativeExpressAD2 using the stored context, sized adInfoWidth wide with
     * wrap-content height. Success sends loadSuccess and hands the list to renderAd, and the view
     * appears only after rendering succeeds. There is no empty-id guard here.
     */
    public void refreshNativeAd2New(String adId,ViewGroup mAdContainer,Activity activity,int adInfoWidth,String userId){
        try {
            mNativeExpressAD2 = new NativeExpressAD2(context, adId, new NativeExpressAD2.AdLoadListener() {
                @Override
                public void onLoadSuccess(List<NativeExpressADData2> adList) {
                    if(listenner!=null){
                        listenner.loadSuccess();
                    }
                    // mAdContainer is captured by the anonymous listener, so the container passed
                    // to this call is the one renderAd fills later.
                    renderAd(adList,mAdContainer);
                }


                @Override
                public void onNoAD(AdError adError) {
                    Log.e("adsdk","NativeExpressAD2:adError= "+adError.getErrorCode()+"   "+adError.getErrorMsg());
                    if(listenner!=null){
                        listenner.loadFail();
                    }
                }
            });
            mNativeExpressAD2.setAdSize(adInfoWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置广告视频播放策略
            VideoOption2.Builder build = new VideoOption2.Builder();
            // Videos autoplay only on Wi-Fi, start muted, and play with sound on the detail page.
            build.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI) //视频播放策略
                    .setAutoPlayMuted(true)                       //自动播放时是否静音
                    .setDetailPageMuted(false)                    //视频详情页是否静音
                    .setMaxVideoDuration(0)                       //视频最大时长
                    .setMinVideoDuration(0);                      //视频最小时长
            mNativeExpressAD2.setVideoOption2(build.build());
            // One ad is requested, and renderAd uses only the first entry.
            mNativeExpressAD2.loadAd(1); //广告加载数量
        } catch (Exception e) {
           e.printStackTrace();
            if(listenner!=null){
                listenner.loadFail();
            }

        }
    }

    /**
     * The field is not cleared after destroy, so it still points at the destroyed object until
     * renderAd assigns a new one. A second call destroys the same object again.
     */
    public void destroyNativeAd(){
        try {
            if (mNativeExpressADData2 != null) {
                Log.d(TAG,"destroyAD");
                mNativeExpressADData2.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void renderAd(List<NativeExpressADData2> adList, final ViewGroup mAdContainer) {
        try {
            // A null or empty list changes nothing, even though the listener has already received
            // loadSuccess for this load.
            if (adList != null && adList.size() > 0) {
                // Order matters: clear the container, destroy the old ad through the field, then
                // overwrite the field. Reversing the last two steps would destroy the new ad
                // instead of the old one.
                mAdContainer.removeAllViews();
                this.destroyNativeAd();
                mNativeExpressADData2 = adList.get(0);
                // These callbacks read mNativeExpressADData2 when they fire, so after a newer
                // renderAd they log and act on the newer ad.
                mNativeExpressADData2.setAdEventListener(new AdEventListener() {
                    @Override
                    public void onClick() {
                        Log.i(TAG, "onClick: " + mNativeExpressADData2);
                        if(listenner!=null){
                            listenner.onAdClick();
                        }
                    }

                    @Override
                    public void onExposed() {
                        Log.i(TAG, "onExposed: " + mNativeExpressADData2);
                        if(listenner!=null){
                            listenner.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.i(TAG, "onRenderSuccess: " + mNativeExpressADData2);
                        // The container is emptied again and filled only once rendering succeeds;
                        // if rendering fails, the container stays empty.
                        mAdContainer.removeAllViews();
                        if(mNativeExpressADData2.getAdView() != null) {
                            mAdContainer.addView(mNativeExpressADData2.getAdView());
                        }
                    }

                    @Override
                    public void onRenderFail() {
                        Log.i(TAG, "onRenderFail: " + mNativeExpressADData2);
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i(TAG, "onAdClosed: " + mNativeExpressADData2);
                        if(listenner!=null){
                            listenner.onAdClose();
                        }

                        // On close, the view is removed and the ad destroyed. The field still
                        // points at it, so a later destroyNativeAd destroys it again.
                        mAdContainer.removeAllViews();
                        mNativeExpressADData2.destroy();
                    }

                });
                mNativeExpressADData2.setMediaListener(new MediaEventListener() {
                    @Override
                    public void onVideoCache() {
                        Log.i(TAG, "onVideoCache: " + mNativeExpressADData2);

                    }

                    @Override
                    public void onVideoStart() {
                        Log.i(TAG, "onVideoStart: " + mNativeExpressADData2);
                    }

                    @Override
                    public void onVideoResume() {
                        Log.i(TAG, "onVideoResume: " + mNativeExpressADData2);
                    }

                    @Override
                    public void onVideoPause() {
                        Log.i(TAG, "onVideoPause: " + mNativeExpressADData2);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "onVideoComplete: " + mNativeExpressADData2);
                    }

                    @Override
                    public void onVideoError() {
                        Log.i(TAG, "onVideoError: " + mNativeExpressADData2);

                    }
                });

                // Rendering starts only after both listeners are attached, so onRenderSuccess is
                // in place to add the view.
                mNativeExpressADData2.render();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

}
