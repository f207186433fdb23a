/*
 * Loads an ad and shows it in the same step, with no preload. Each showTmsdkAdDialog call creates
 * a new FMDownloadAd and builds and shows an FMDownloadAdDialog only inside that load's success
 * callback. The two overloads differ only in whether an interval and a repeat count are passed to
 * load. showTmsdkAdExpress instead loads an express ad into a caller-supplied container. Every
 * path reports to the one TmsdkAdListener set by initListener and uses a shared flag,
 * rewardSuccess for dialogs and hasClicked for express ads, which is reset at the start of each
 * call.
 */
package com.peldevo.shanhu.util;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import vip.ddmao.soft.fmsdk.core.FMADListener;
import vip.ddmao.soft.fmsdk.core.FMDownloadAd;
import vip.ddmao.soft.fmsdk.core.FMLogger;
import vip.ddmao.soft.fmsdk.ui.FMDownloadAdDialog;
import vip.ddmao.soft.fmsdk.ui.FMDownloadExpressAD;

public class DialogTmsdkAd {
    /**
     * Overwritten by every showTmsdkAdDialog call. The dialog callbacks read this field when they
     * run, so they see whichever loader the latest call stored.
     */
    private FMDownloadAd downloadAd_for_dialog = null;
    /**
     * Replaced on each successful load; onReceive closes whatever dialog this field holds at that
     * moment.
     */
    private FMDownloadAdDialog downloadAdDialog = null;

    private Activity activity;
    private TmsdkAdListener listener;
    /**
     * Shared by both overloads and reset at the start of each call, before the load begins.
     */
    private boolean rewardSuccess = false;

    public DialogTmsdkAd(Activity mActivity, Object mListener) {
        activity = mActivity;
        initListener(mListener);
    }

    /**
     * Loads with no interval or repeat count; no dialog appears unless this load succeeds.
     */
    public void showTmsdkAdDialog(String adTitle) {
        rewardSuccess = false;

        // A new loader is made on every call, and nothing stops a second call while a load is
        // still pending.
        downloadAd_for_dialog = new FMDownloadAd(activity);
        downloadAd_for_dialog.load(new FMADListener() {
            @Override
            public void onError(int i, String s) {
                // A load failure only produces onError, since the dialog is never built.
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onADLoad(AdMetaInfo adMetaInfo) {
                if (listener != null) {
                    // onLoadSuccess comes before the dialog is built; onShow follows later from
                    // the dialog itself.
                    listener.onLoadSuccess();
                }

                // Building the dialog inside the load callback ensures it always wraps a loader
                // that has finished loading.
                downloadAdDialog = new FMDownloadAdDialog(activity, downloadAd_for_dialog, new FMDownloadAdDialog.DialogAdListener() {
                    @Override
                    public void onShow() {
                        if (listener != null) {
                            listener.onShow();
                        }
                    }

                    // Errors from the dialog are not passed to the listener, unlike load errors.
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onReceive() {
                        FMLogger.e("onReceive");
                        rewardSuccess = true;
                        // The flag is set before closing, so any onClose that follows reports
                        // true.
                        downloadAdDialog.close();
                    }

                    @Override
                    public void onClose() {
                        FMLogger.e("onClose");
                        if (listener != null) {
                            FMLogger.e("listener===ok");
                            // For example, a dialog dismissed without onReceive gives
                            // onClose(false).
                            listener.onClose(rewardSuccess);
                        } else {
                            FMLogger.e("listener===null");
                        }

                    }

                    @Override
                    public void onCancel() {
                        FMLogger.e("onCancel");
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onDownloadFinish() {

                    }

                    @Override
                    public void onInstalled() {
                        FMLogger.e("onInstalled");
                        // Reads the field rather than a captured loader, so it uses the latest
                        // stored loader.
                        AdMetaInfo adMetaInfo = downloadAd_for_dialog.getMetaInfo();
                        if (adMetaInfo != null) {
                            FMDownloadAd.ignore(adMetaInfo);
                        }
                    }
                });

                // The default title is used when adTitle is null, blank or the text "null".
                downloadAdDialog.show(stringAvalable(adTitle) ? adTitle : "下载试玩", null);
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadFinish() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onActive() {

            }
        });
    }

    /**
     * @param intervalTime 间隔时间
     * @param times        可以轮播几次，小于 1 时按 1 处理
     */
    public void showTmsdkAdDialog(String adTitle, long intervalTime, int times) {
        // For example, times 0 becomes 1 before it reaches load.
        if (times < 1) {
            times = 1;
        }

        // Reset here, as in the other overload, so an earlier reward is not reported for this
        // dialog.
        rewardSuccess = false;

        downloadAd_for_dialog = new FMDownloadAd(activity);
        // Same flow as the overload without timing; only intervalTime and the clamped times are
        // added to the load call.
        downloadAd_for_dialog.load(new FMADListener() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onADLoad(AdMetaInfo adMetaInfo) {
                if (listener != null) {
                    listener.onLoadSuccess();
                }

                // The dialog callbacks match the other overload: onReceive sets the reward flag
                // and closes the dialog, and onClose reports that flag.
                downloadAdDialog = new FMDownloadAdDialog(activity, downloadAd_for_dialog, new FMDownloadAdDialog.DialogAdListener() {
                    @Override
                    public void onShow() {
                        if (listener != null) {
                            listener.onShow();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onReceive() {
                        FMLogger.e("onReceive");
                        rewardSuccess = true;
                        downloadAdDialog.close();
                    }

                    @Override
                    public void onClose() {
                        FMLogger.e("onClose");
                        if (listener != null) {
                            FMLogger.e("listener===ok");
                            listener.onClose(rewardSuccess);
                        } else {
                            FMLogger.e("listener===null");
                        }
                    }

                    @Override
                    public void onCancel() {
                        FMLogger.e("onCancel");
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onDownloadFinish() {

                    }

                    @Override
                    public void onInstalled() {
                        FMLogger.e("onInstalled");
                        AdMetaInfo adMetaInfo = downloadAd_for_dialog.getMetaInfo();
                        if (adMetaInfo != null) {
                            FMDownloadAd.ignore(adMetaInfo);
                        }
                    }
                });

                downloadAdDialog.show(stringAvalable(adTitle) ? adTitle : "下载试玩", null);
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadFinish() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onActive() {

            }
        }, intervalTime, times);

    }

    /**
     * Same rules as in DialogAdPreload. An InvocationHandler is wrapped in a TmsdkAdListener
     * proxy, a TmsdkAdListener is used as it is, and anything else leaves listener null.
     */
    private void initListener(Object mListener) {
        if (mListener == null) {
            return;
        }

        try {
            if (mListener instanceof InvocationHandler) {
                TmsdkAdListener iListener = (TmsdkAdListener) Proxy.newProxyInstance(TmsdkAdListener.class.getClassLoader(), new Class[]{TmsdkAdListener.class},
                        (InvocationHandler) mListener);
                if (iListener != null) {
                    Log.e("aaa", "InvocationHandler");
                    this.listener = iListener;
                } else {
                    Log.e("aaa", "llllllllllllll");
                }

            } else if (mListener instanceof TmsdkAdListener) {
                Log.e("aaa", "TmsdkDownloadListener");
                this.listener = (TmsdkAdListener) mListener;
            } else {
                Log.e("aaa", "啥也不是");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by any click on the current express ad, reset by each showTmsdkAdExpress call, and
     * passed as the onClose flag.
     */
    private boolean hasClicked = false;


    public void showTmsdkAdExpress(ViewGroup express_container) {
        hasClicked = false;
        // The express ad renders into express_container and is held only in this local variable,
        // not a field.
        FMDownloadExpressAD expressAD = new FMDownloadExpressAD(activity, express_container);
        expressAD.load(new FMDownloadExpressAD.ExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onClick() {
                // Only records the click; the listener hears about it at close time.
                hasClicked = true;
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    // Gives true if the ad was clicked at least once since this showTmsdkAdExpress
                    // call.
                    listener.onClose(hasClicked);
                }
            }
        });
    }

    /**
     * Returns false for null, empty, whitespace-only or exactly "null"; " null" with a leading
     * space gives true because that test is not trimmed.
     */
    public boolean stringAvalable(String str) {
        return !(str == null || "".equals(str.trim())) && !"null".equals(str);
    }
}
