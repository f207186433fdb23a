/*
 * Loads a rewarded video ad from one of three ad platforms and, if the first load fails, retries
 * once on another platform chosen by a stored strategy. showVideoAd takes the platform and order
 * position from StoreVideoStrgeryUtil, while showSuperDialogVideoAd takes the platform from its
 * caller; both then call one of the three private load methods with flag 1. Each load method shows
 * the loading dialog, builds that platform's helper and forwards the helper's callbacks to the
 * listener. All loads share one dialog field and one listener field, so set the listener before
 * loading, because events that arrive while it is null are dropped.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.util.StoreVideoStrgeryUtil;
import com.peldevo.scenemodule.weight.CustomProgress;
import com.peldevo.walkadsdk.adutil.GDTUtil;
import com.peldevo.walkadsdk.adutil.KsAdInit;
import com.peldevo.walkadsdk.adutil.TTAdUtil;
import com.peldevo.walkadsdk.listener.OnAdLoadListenerMy;

public class ShowVideoUtilOld {
    /**
     * The Activity passed to every helper, dialog and strategy lookup; showKSVideo needs an
     * Activity rather than a plain Context.
     */
    private Activity context;
    /**
     * The loading dialog of the current load, or null after hindDialog has dismissed it; a
     * fallback load reuses this same field.
     */
    private CustomProgress fragmentLoadingDialog;
    /**
     * Receives every forwarded ad event; it may stay null, in which case each callback checks and
     * drops the event.
     */
    private VideoAdListener videoAdListener;
    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }
    public ShowVideoUtilOld(Activity context) {
        this.context = context;
    }
    /**
     * Picks the platform from the stored strategy: for example a stored platform id of 4 loads GDT
     * first, and if that fails, getNextPlatform with the same position picks the second platform.
     */
    public void showVideoAd() {
        try {
            int curentPosition = StoreVideoStrgeryUtil.getCurentPosition(context);
            int curentPlatformId = StoreVideoStrgeryUtil.getCurentPlatformId(context);
            Log.e("aaa", "激励视频platform===" + curentPlatformId + "   orderIndex===" + curentPosition);
            // Runs before the dispatch, so the count is stored whether or not the load succeeds.
            StoreVideoStrgeryUtil.storeTimes(context);
            if (curentPlatformId == AdConfigUtil.CSJ_plarform_id) {
                showTTVideo(context, 1, curentPosition);
            } else if (curentPlatformId == AdConfigUtil.GDT_plarform_id) {
                showGDTVideo(context, 1, curentPosition);
            } else if (curentPlatformId == AdConfigUtil.KS_plarform_id) {
                showKSVideo(context, 1, curentPosition);
            } else {
                // Any id other than 3, 4 or 7, such as the wake id 1000, falls through to the TT
                // platform.
                showTTVideo(context, 1, curentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the lookup or dispatch restarts with TT as a first attempt at
            // position 0, which still allows one fallback.
            showTTVideo(context, 1, 0);
        }
    }
    /**
     * Loads on the given platform at position 0, so a failure falls back to whatever
     * getNextPlatform gives for position 0; unlike showVideoAd it does not call storeTimes.
     */
    public void showSuperDialogVideoAd(int platformId) {
        Log.e("fei", "plartId====" + platformId);
        try {
            if (platformId == AdConfigUtil.CSJ_plarform_id) {
                showTTVideo(context, 1, 0);
            } else if (platformId == AdConfigUtil.GDT_plarform_id) {
                showGDTVideo(context, 1, 0);
            } else if (platformId == AdConfigUtil.KS_plarform_id) {
                showKSVideo(context, 1, 0);
            } else {
                showTTVideo(context, 1, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showTTVideo(context, 1, 0);
        }
    }
    /**
     * flag is 1 for a first attempt and 2 for a fallback; currentOrder is read only when a flag-1
     * load fails, to ask for the next platform.
     */
    private void showTTVideo(Context context, int flag, int currentOrder) {
        showDialog(context);
        TTAdUtil ttAdUtil = new TTAdUtil(context);
        ttAdUtil.setLisner(new OnAdLoadListenerMy() {
            @Override
            public void loadSuccess() {
                // hindDialog does nothing once the dialog is gone, so hiding again in onAdShow
                // after loadSuccess is harmless.
                hindDialog();
                if (null != videoAdListener) {
                    videoAdListener.loadSuccess();
                }
            }
            @Override
            public void loadFail() {
                hindDialog();
                // Flag 1 marks a first attempt, which may hand over to the next platform. Flag 2
                // marks a fallback, whose failure goes straight to the listener, so a chain never
                // runs more than two loads. If getNextPlatform returns neither other id, nothing
                // more loads and the failure goes straight to the listener.
                if (flag == 1) {
                    // The lookup uses the same position the first load came from; a TT failure can
                    // move only to GDT or KS, because the CSJ id is not among the branches below.
                    int nextPlatform = StoreVideoStrgeryUtil.getNextPlatform(context, currentOrder);
                    if (nextPlatform == AdConfigUtil.GDT_plarform_id) {
                        showGDTVideo(context, 2, currentOrder);
                    } else if (nextPlatform == AdConfigUtil.KS_plarform_id) {
                        showKSVideo((Activity) context, 2, currentOrder);
                    } else if (null != videoAdListener) {
                        videoAdListener.loadFail();
                    }
                } else {
                    if (null != videoAdListener) {
                        videoAdListener.loadFail();
                    }
                }
            }
            @Override
            public void onAdShow() {
                hindDialog();
                if (null != videoAdListener) {
                    videoAdListener.onAdShow();
                }
            }
            @Override
            public void onAdClick() {
                if (null != videoAdListener) {
                    videoAdListener.onAdClick();
                }
            }
            @Override
            public void videoReward() {
                if (null != videoAdListener) {
                    videoAdListener.videoReward();
                }
            }
            @Override
            public void videoComplete() {
                if (null != videoAdListener) {
                    videoAdListener.videoComplete();
                }
            }
            @Override
            public void onAdClose() {
                if (null != videoAdListener) {
                    videoAdListener.videoClose();
                }
            }
        });
        // Starts the load with the CSJ video slot id from ConfigUtil; the dialog and the callback
        // object must be in place before this call, since results arrive through them.
        ttAdUtil.loadVideoAd(ConfigUtil.CSJ_VIDEO_ID, 0, "");
    }
    /**
     * Same flow as showTTVideo, but a failed first attempt can move to TT or KS instead of GDT or
     * KS.
     */
    private void showGDTVideo(Context context, int flag, int currentOrder) {
        showDialog(context);
        GDTUtil gdtUtil = new GDTUtil(context);
        gdtUtil.setLisner(new OnAdLoadListenerMy() {
            @Override
            public void loadSuccess() {
                hindDialog();
                if (null != videoAdListener) {
                    videoAdListener.loadSuccess();
                }
            }
            @Override
            public void loadFail() {
                hindDialog();
                if (flag == 1) {
                    int nextPlatform = StoreVideoStrgeryUtil.getNextPlatform(context, currentOrder);
                    if (nextPlatform == AdConfigUtil.CSJ_plarform_id) {
                        // Passes nextPlatform as the position argument; with flag 2 that argument
                        // is never read, because only a flag-1 failure looks up another platform.
                        showTTVideo(context, 2, nextPlatform);
                    } else if (nextPlatform == AdConfigUtil.KS_plarform_id) {
                        showKSVideo((Activity) context, 2, currentOrder);
                    } else if (null != videoAdListener) {
                        videoAdListener.loadFail();
                    }
                } else {
                    if (null != videoAdListener) {
                        videoAdListener.loadFail();
                    }
                }
            }
            @Override
            public void onAdShow() {
                hindDialog();
                if (null != videoAdListener) {
                    videoAdListener.onAdShow();
                }
            }
            @Override
            public void onAdClick() {
                if (null != videoAdListener) {
                    videoAdListener.onAdClick();
                }
            }
            @Override
            public void videoReward() {
                if (null != videoAdListener) {
                    videoAdListener.videoReward();
                }
            }
            @Override
            public void videoComplete() {
                if (null != videoAdListener) {
                    videoAdListener.videoComplete();
                }
            }
            @Override
            public void onAdClose() {
                if (null != videoAdListener) {
                    videoAdListener.videoClose();
                }
            }
        });
        gdtUtil.loadVideoAd(ConfigUtil.GDT_VIDEO_ID, 0, "");
    }
    /**
     * Same flow for KS, whose helper is built from an Activity; a failed first attempt can move to
     * GDT or TT.
     */
    private void showKSVideo(Activity context, int flag, int currentOrder) {
        showDialog(context);
        KsAdInit ksInit = new KsAdInit(context);
        ksInit.setLisner(new OnAdLoadListenerMy() {
            @Override
            public void loadSuccess() {
                hindDialog();
                if (null != videoAdListener) {
                    videoAdListener.loadSuccess();
                }
            }
            @Override
            public void loadFail() {
                hindDialog();
                if (flag == 1) {
                    int nextPlatform = StoreVideoStrgeryUtil.getNextPlatform(context, currentOrder);
                    if (nextPlatform == AdConfigUtil.GDT_plarform_id) {
                        showGDTVideo(context, 2, currentOrder);
                    } else if (nextPlatform == AdConfigUtil.CSJ_plarform_id) {
                        showTTVideo(context, 2, nextPlatform);
                    } else if (null != videoAdListener) {
                        videoAdListener.loadFail();
                    }
                } else {
                    if (null != videoAdListener) {
                        videoAdListener.loadFail();
                    }
                }
            }
            @Override
            public void onAdShow() {
                hindDialog();
                if (null != videoAdListener) {
                    videoAdListener.onAdShow();
                }
            }
            @Override
            public void onAdClick() {
                if (null != videoAdListener) {
                    videoAdListener.onAdClick();
                }
            }
            @Override
            public void videoReward() {
                if (null != videoAdListener) {
                    videoAdListener.videoReward();
                }
            }
            @Override
            public void videoComplete() {
                if (null != videoAdListener) {
                    videoAdListener.videoComplete();
                }
            }
            @Override
            public void onAdClose() {
                if (null != videoAdListener) {
                    videoAdListener.videoClose();
                }
            }
        });
        ksInit.loadKsVideo(false, ConfigUtil.KS_VIDEO_ID);
    }
    /**
     * Dismisses any dialog still showing before showing a new one, so a fallback load does not
     * leave a second dialog on screen; any exception while showing is printed and the load still
     * goes on without a dialog.
     */
    private void showDialog(Context context) {
        try {
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
            }
            this.fragmentLoadingDialog = CustomProgress.show(context, "请稍后...", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears the field only when the dialog was showing; a dialog that exists but is not showing
     * keeps its reference until showDialog replaces it.
     */
    private void hindDialog() {
        try {
            if (fragmentLoadingDialog != null && fragmentLoadingDialog.isShowing()) {
                fragmentLoadingDialog.dismiss();
                fragmentLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
