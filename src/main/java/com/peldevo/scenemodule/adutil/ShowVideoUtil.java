/*
 * Shows a rewarded video ad, choosing the provider from the stored video strategy and trying up to
 * two further providers when one fails to fill. showVideoAd and showSuperDialogVideoAd pick the
 * starting platform and slot, then call showTTVideo, showGDTVideo or showKSVideo with attempt flag
 * 1. Each of these shows a loading dialog, wraps its helper's callbacks and forwards events to the
 * VideoAdListener. Failures go to adFailFill, which either gives up with a toast or starts the
 * next attempt with flag + 1. Every attempt shares the one dialog field, so showDialog and
 * hindDialog replace and clear a single instance.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.model.StrategysBean;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.StoreVideoStrgeryUtil;
import com.peldevo.scenemodule.weight.CustomProgress;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.util.StrategyConNew;
import com.peldevo.walkadsdk.adutil.GDTUtil;
import com.peldevo.walkadsdk.adutil.KsAdInit;
import com.peldevo.walkadsdk.adutil.TTAdUtil;
import com.peldevo.walkadsdk.listener.OnAdLoadListenerMy;

import java.util.List;

public class ShowVideoUtil {
    /**
     * Optional; each callback checks it for null at the moment the callback fires.
     */
    private VideoAdListener videoAdListener;
    /**
     * The Activity that hosts dialogs and toasts; every fallback passes it back in as its context,
     * which is why showKSVideo can take it as an Activity.
     */
    private Activity context;
    /**
     * Holds the loading dialog of the current attempt. Only one instance is kept, because
     * showDialog dismisses the previous one first.
     */
    private CustomProgress fragmentLoadingDialog;
    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }
    public ShowVideoUtil(Activity context) {
        this.context=context;
    }


    public void showVideoAd() {
        try {
            // Position and platform id are read before storeTimes runs, so storeTimes does not
            // change which provider this call starts.
            int curentPosition = StoreVideoStrgeryUtil.getCurentPosition(context);
            int curentPlatformId = StoreVideoStrgeryUtil.getCurentPlatformId(context);
            StoreVideoStrgeryUtil.storeTimes(context);
            Log.e("aaa","普通激励视频platform==="+curentPlatformId+"   orderIndex==="+curentPosition);
            if (curentPlatformId==3){//穿山甲广告
                showTTVideo(context,1,curentPosition);
            }else if (curentPlatformId==4){//广点通
                showGDTVideo(context,1,curentPosition);
            }else if (curentPlatformId==7){//快手广告
                showKSVideo(context,1,curentPosition);
            }else {
                showTTVideo(context,1,curentPosition);
            }
        }catch (Exception e){
            // Any error while reading the strategy falls back to TTAdUtil at slot 0 instead of
            // reporting failure.
            e.printStackTrace();
            showTTVideo(context,1,0);
        }
    }


    /**
     *按平台id展示激励视频
     */
    public void showSuperDialogVideoAd(int plartId) {
        try {
            // The caller supplies the platform, so only the slot index is looked up here, and
            // storeTimes is not called.
            int posFromPlatId = StoreVideoStrgeryUtil.getPosFromPlatId(plartId);
            Log.e("aaa","拉新部分激励视频的plartId===="+plartId +"  orderIndex="+posFromPlatId);
            if (plartId==3){//穿山甲
                showTTVideo(context,1,posFromPlatId);
            }else if (plartId==4){//广点通
                showGDTVideo(context,1,posFromPlatId);
            }else if (plartId==7){//快手广告
                showKSVideo(context,1,posFromPlatId);
            }else {
                showTTVideo(context,1,posFromPlatId);
            }
        }catch (Exception e){
            e.printStackTrace();
            showTTVideo(context,1,0);
        }
    }
    /**
     * Loads a rewarded video with TTAdUtil after showing the loading dialog. The dialog is closed
     * on load success, on show, or before fallback when the load fails.
     */
    private void showTTVideo(Context context,int flag,int currentOrder) {
        showDialog(context);
        TTAdUtil ttAdTool = new TTAdUtil(context);
        ttAdTool.setLisner(new OnAdLoadListenerMy() {
            @Override
            public void loadSuccess() {
                hindDialog();
                if (videoAdListener != null) {
                    videoAdListener.loadSuccess();
                }
            }

            @Override
            public void loadFail() {
                    // The failure reaches adFailFill directly, without the runOnUiThread step that
                    // the splash path uses.
                    hindDialog();
                    adFailFill(context,flag,currentOrder);
            }

            @Override
            public void videoComplete() {
                if (videoAdListener != null) {
                    videoAdListener.videoComplete();
                }
            }

            @Override
            public void videoReward() {
                if (videoAdListener != null) {
                    videoAdListener.videoReward();
                }
            }

            @Override
            public void onAdShow() {
                hindDialog();
                if (videoAdListener != null) {
                    videoAdListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (videoAdListener != null) {
                    videoAdListener.onAdClick();
                }
            }

            // The helper's onAdClose is reported to the listener as videoClose.
            @Override
            public void onAdClose() {
                if (videoAdListener != null) {
                    videoAdListener.videoClose();
                }
            }
        });
        ttAdTool.loadVideoAd(ConfigUtil.CSJ_VIDEO_ID,0,"");
    }

    /**
     * 广告填充失败
     */
    public void adFailFill(Context context, int flag, int currentOrder) {
        try {
            //先判断是单个还是两个广告，如果只有单个广告，广告没准备好，提示稍后再试
            List<StrategysBean.Infos> listVideo = StrategyConNew.listVideo;
            if (listVideo==null||listVideo.size()==0||listVideo.size()==1){//单独一个广告
                if (videoAdListener != null) {
                    videoAdListener.loadFail();
                }
                ToastUtils.show(context, "广告未准备好，稍后再试");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Up to two fallbacks are tried: flags 1 and 2 move on to the slot after currentOrder,
            // and flag 3 gives up. Example: TT fails at flag 1 and getNextPlatform returns 4, so
            // showGDTVideo(context, 2, nextPosIndex) runs; a failure there starts a third provider
            // at flag 3, and a failure at flag 3 calls loadFail and shows the toast.
            if (flag == 1 || flag == 2){
                //获取下一个pos
                int nextPlatform =StoreVideoStrgeryUtil.getNextPlatform( context,  currentOrder);
                int nextFlag = flag + 1;
                int nextPosIndex = StoreVideoStrgeryUtil.getNextPosIndex( context,  currentOrder);
                LogUtil.e("广告失败填充nextFlag=" + nextFlag + "   nextplatFormId=" + nextPlatform + "  nextPosIndex=" + nextPosIndex);
                if (nextPlatform == 4) {//广点通
                    showGDTVideo(context, nextFlag, nextPosIndex);
                } else if (nextPlatform == 7) {//快手广告
                    // The cast holds because every path here starts from the Activity stored in
                    // the context field.
                    showKSVideo((Activity) context, nextFlag, nextPosIndex);
                } else if (nextPlatform == 3) {//穿山甲广告
                    showTTVideo(context, nextFlag, nextPosIndex);
                } else {
                    showTTVideo(context, nextFlag, nextPosIndex);
                }
            } else {
                if (videoAdListener != null) {
                    videoAdListener.loadFail();
                }
                ToastUtils.show(context, "广告未准备好，稍后再试");
            }
        } catch (Exception e) {
            // Errors at this point are only logged, and the listener gets no loadFail for them.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showTTVideo, using GDTUtil and ConfigUtil.GDT_VIDEO_ID.
     */
    private void showGDTVideo(Context context,int flag,int currentOrder) {
        showDialog(context);
        GDTUtil gdtAdTool = new GDTUtil(context);
        gdtAdTool.setLisner(new OnAdLoadListenerMy() {
            @Override
            public void loadSuccess() {
                hindDialog();
                if (videoAdListener != null) {
                    videoAdListener.loadSuccess();
                }
            }

            @Override
            public void loadFail() {
                    hindDialog();
                    adFailFill(context,flag,currentOrder);
            }

            @Override
            public void videoComplete() {
                if (videoAdListener != null) {
                    videoAdListener.videoComplete();
                }
            }

            @Override
            public void videoReward() {
                if (videoAdListener != null) {
                    videoAdListener.videoReward();
                }
            }

            @Override
            public void onAdShow() {
                hindDialog();
                if (videoAdListener != null) {
                    videoAdListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (videoAdListener != null) {
                    videoAdListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (videoAdListener != null) {
                    videoAdListener.videoClose();
                }
            }
        });
        gdtAdTool.loadVideoAd(ConfigUtil.GDT_VIDEO_ID,0,"");
    }


    /**
     * Same flow as showTTVideo, using KsAdInit, which needs an Activity. ConfigUtil.KS_VIDEO_ID is
     * passed as a string, with false as the first argument.
     */
    private void showKSVideo(Activity context,int flag,int currentOrder){
        showDialog(context);
        KsAdInit ksAdInit = new KsAdInit(context);
        ksAdInit.setLisner(new OnAdLoadListenerMy() {
            @Override
            public void loadSuccess() {
                hindDialog();
                if (videoAdListener != null) {
                    videoAdListener.loadSuccess();
                }
            }

            @Override
            public void loadFail() {
                    hindDialog();
                    adFailFill(context,flag,currentOrder);
            }

            @Override
            public void videoComplete() {
                if (videoAdListener != null) {
                    videoAdListener.videoComplete();
                }
            }

            @Override
            public void videoReward() {
                if (videoAdListener != null) {
                    videoAdListener.videoReward();
                }
            }

            @Override
            public void onAdShow() {
                hindDialog();
                if (videoAdListener != null) {
                    videoAdListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (videoAdListener != null) {
                    videoAdListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (videoAdListener != null) {
                    videoAdListener.videoClose();
                }
            }
        });
        ksAdInit.loadKsVideo(false,ConfigUtil.KS_VIDEO_ID);
    }

    private void showDialog( Context context) {
        try {
            // Any dialog still showing is dismissed before a new one is created, so back-to-back
            // attempts never stack dialogs; errors from showing a dialog are only logged.
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
            }
            fragmentLoadingDialog = CustomProgress.show(context, "请稍后...", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hindDialog() {
        try {
            // The field is cleared only when a dialog was showing. A second call, such as onAdShow
            // after loadSuccess has already closed the dialog, does nothing.
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
                fragmentLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
