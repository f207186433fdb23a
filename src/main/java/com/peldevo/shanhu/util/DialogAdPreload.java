/*
 * Preloads one download-style ad with FMDownloadAd and later shows it in an FMDownloadAdDialog,
 * passing load, show, close, cancel and error events on to a TmsdkAdListener. loadShanhuAd starts
 * a load and sets isReady when it succeeds. showAdDialog must come after that, because it checks
 * isAdReady and otherwise reports an error. The load callbacks and the dialog callbacks share the
 * ready and loading flags and downloadAd. Once the shown ad reports it is installed, the ready
 * state is cleared, so another load is needed before the next show.
 */
package com.peldevo.shanhu.util;

import android.app.Activity;
import android.util.Log;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import vip.ddmao.soft.fmsdk.core.FMADListener;
import vip.ddmao.soft.fmsdk.core.FMDownloadAd;
import vip.ddmao.soft.fmsdk.core.FMLogger;
import vip.ddmao.soft.fmsdk.ui.FMDownloadAdDialog;

public class DialogAdPreload {
    /**
     * Set only by a successful load callback; cleared by a load error or when the shown ad is
     * installed.
     */
    private boolean isReady = false;
    /**
     * True from the start of a load until one of its callbacks runs; while true, further load
     * calls are ignored.
     */
    private boolean isLoading = false;
    /**
     * Replaced by each load that is not blocked; nulled once the ad shown from it is installed.
     */
    private FMDownloadAd downloadAd;
    private FMDownloadAdDialog downloadAdDialog = null;

    private Activity activity;
    private TmsdkAdListener listener;
    /**
     * Reset at each showAdDialog, set by onReceive and read by onClose, so it reflects only the
     * current dialog.
     */
    private boolean rewardSuccess = false;

    /**
     * mListener may be a TmsdkAdListener or an InvocationHandler (see initListener); null or any
     * other type leaves listener null, and every callback then skips notifying.
     */
    public DialogAdPreload(Activity mActivity, Object mListener) {
        activity = mActivity;
        initListener(mListener);
    }

    /**
     * @param intervalTime 间隔时间
     * @param times        可以轮播几次，小于 1 时按 1 处理
     */
    public void loadShanhuAd(long intervalTime, int times) {
        // For example, times 0 or -3 becomes 1 before it is passed to load.
        if (times < 1) {
            times = 1;
        }
        // A call during a pending load returns without replacing downloadAd, so the pending
        // callbacks still update the loader they belong to.
        if (isLoading) {
            return;
        }

        isLoading = true;

        // isReady is not cleared here and may still be true from an earlier load, which is why
        // isAdReady also checks this new loader's meta info.
        downloadAd = new FMDownloadAd(activity);
        downloadAd.load(new FMADListener() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onError();
                }
                FMLogger.e("加载失败了");
                // Clearing both flags lets the next loadShanhuAd call start over.
                isLoading = false;
                isReady = false;
            }

            @Override
            public void onADLoad(AdMetaInfo adMetaInfo) {
                // Flags are updated before onLoadSuccess, so a listener that calls showAdDialog
                // from that callback already sees isReady true.
                isLoading = false;
                isReady = true;
                FMLogger.e("加载成功了");
                if (listener != null) {
                    listener.onLoadSuccess();
                }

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
     * For example, after the shown ad is installed, downloadAd is null and this returns false
     * until a new load succeeds.
     */
    public boolean isAdReady() {
        if (!isReady) {
            return false;
        }

        if (downloadAd == null || downloadAd.getMetaInfo() == null) {
            return false;
        }

        return true;
    }

    public void showAdDialog(String adTitle) {

        // Exceptions while building or showing the dialog are printed and reported to the
        // listener as an error.
        try {
            if (!isAdReady()) {
                FMLogger.e("广告未准备好");
                if (listener != null) {
                    listener.onError();
                }
                return;
            }
            // Cleared so that a reward from an earlier dialog does not carry into this one's
            // onClose.
            rewardSuccess = false;
            // Captures the loader this dialog was built on, because a later loadShanhuAd replaces
            // downloadAd; onInstalled compares against this copy.
            final FMDownloadAd shownAd = downloadAd;
            downloadAdDialog = new FMDownloadAdDialog(activity, downloadAd, new FMDownloadAdDialog.DialogAdListener() {
                @Override
                public void onShow() {
                    if (listener != null) {
                        listener.onShow();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (listener != null) {
                        listener.onError();
                    }
                }

                @Override
                public void onReceive() {
                    FMLogger.e("onReceive");
                    // Set before closing, so any onClose that follows reports true.
                    rewardSuccess = true;

                    downloadAdDialog.close();
                }

                @Override
                public void onClose() {
                    FMLogger.e("onClose");
                    if (listener != null) {
                        FMLogger.e("listener===ok");
                        // Passes true only if onReceive fired during this dialog; a plain
                        // dismissal gives false.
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
                    // Uses shownAd rather than downloadAd, so the ad that was actually installed
                    // is the one ignored.
                    AdMetaInfo adMetaInfo = shownAd.getMetaInfo();
                    if (adMetaInfo != null) {
                        FMDownloadAd.ignore(adMetaInfo);
                    }
                    //广告已使用，需要重新加载
                    if (downloadAd == shownAd) {
                        // Runs only if no newer load has replaced downloadAd, so a newer ad's
                        // ready state is left alone.
                        isReady = false;
                        downloadAd = null;
                    }
                }
            });

            // The default title is used when adTitle is null, blank or the text "null".
            downloadAdDialog.show(stringAvalable(adTitle) ? adTitle : "下载试玩", null);

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * An InvocationHandler is wrapped in a dynamic proxy implementing TmsdkAdListener, so every
     * interface call goes to its invoke method. It is checked first, so an object that implements
     * both types is wrapped rather than used directly.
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
            // If proxy creation throws, the error is printed and listener stays null.
            e.printStackTrace();
        }
    }

    /**
     * Returns false for null, empty, whitespace-only or exactly "null"; the "null" test uses the
     * untrimmed text, so "  " gives false while " null" gives true.
     */
    public boolean stringAvalable(String str) {
        return !(str == null || "".equals(str.trim())) && !"null".equals(str);
    }
}
