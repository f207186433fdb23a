/*
 * Builds and drives a modal reward dialog around one FMDownloadAd. It shows the ad's icon, title
 * and text, lets the user switch to another loaded ad, and enables a reward button after the
 * advertised app is installed and the ad is clicked. The layout is chosen from the activity's
 * orientation at construction. initView() wires the buttons, installs an FMADListener on the ad
 * and renders the first ad. Ad events update the labels through updateView(), whose outcome
 * depends on isReceived, isDownload and whether the package is installed. show() opens the dialog;
 * close() unregisters the ad from FMDownloadAd.Manager, reports onClose and drops the caller's
 * listener.
 */
package vip.ddmao.soft.fmsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import vip.ddmao.soft.fmsdk.R;
import vip.ddmao.soft.fmsdk.core.FMADListener;
import vip.ddmao.soft.fmsdk.core.FMDownloadAd;
import vip.ddmao.soft.fmsdk.core.FMLogger;
import vip.ddmao.soft.fmsdk.core.FMPackage;

public class FMDownloadAdDialog {
    Context context;
    Activity activity;
    DialogAdListener dialogAdListener;
    FMDownloadAd downloadAd;
    View mContentView;
    AlertDialog dialog;
    LinearLayout task_cancel, task_exchange;
    ImageView task_close, task_icon;
    TextView task_dialog_title, task_tips, task_title, task_content, task_download;
    Button task_take;
    NativeAdContainer native_ad_container;
    RelativeLayout native_view;
    /**
     * isReceived is never reset once the reward is claimed, so the take button cannot be enabled
     * again. isDownload marks that the current ad's download finished and is cleared when ads are
     * switched.
     */
    boolean isReceived = false, isDownload = false;
    /**
     * Kept so that updateView() restores a custom label set through setReceiveText() instead of
     * the default.
     */
    String receiveButtonText = "领取奖励";
    /**
     * Read once in the constructor; a later rotation does not switch the layout.
     */
    int initOrientation;

    public FMDownloadAdDialog(Activity activity, FMDownloadAd downloadAd, DialogAdListener listener) {
        this.activity = activity;
        this.context = activity;
        this.downloadAd = downloadAd;
        this.dialogAdListener = listener;
        this.initOrientation = activity.getResources().getConfiguration().orientation;

        initView();
    }

    /**
     * An empty text keeps the current label; a non-empty one is stored, so later updateView()
     * calls keep showing it.
     */
    public void setReceiveText(String text) {
        if (task_take != null) {
            if (!TextUtils.isEmpty(text)) {
                this.receiveButtonText = text;
                task_take.setText(text);
            }
        }
    }

    public FMDownloadAd getDownloadAd() {
        return downloadAd;
    }

    void initView() {
        if (initOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mContentView = LayoutInflater.from(activity).inflate(R.layout.fm_dialog_download, null);

        } else {
            mContentView = LayoutInflater.from(activity).inflate(R.layout.fm_dialog_download_landscape, null);
        }

        task_exchange = mContentView.findViewById(R.id.task_exchange);
        task_cancel = mContentView.findViewById(R.id.task_cancel);
        task_close = mContentView.findViewById(R.id.task_close);
        task_dialog_title = mContentView.findViewById(R.id.task_dialog_title);
        task_tips = mContentView.findViewById(R.id.task_tips);
        task_icon = mContentView.findViewById(R.id.task_icon);
        task_title = mContentView.findViewById(R.id.task_title);
        task_content = mContentView.findViewById(R.id.task_content);
        task_download = mContentView.findViewById(R.id.task_download);
        task_take = mContentView.findViewById(R.id.task_take);

        native_ad_container = mContentView.findViewById(R.id.native_ad_container);
        native_view = mContentView.findViewById(R.id.native_view);

        if (initOrientation != Configuration.ORIENTATION_PORTRAIT) {
            // Only the landscape layout tints the close icon grey.
            task_close.setColorFilter(activity.getResources().getColor(R.color.fm_color_666));
        }

        // Not cancelable, so the back key and outside touches do not dismiss it; only the close
        // and cancel buttons call close().
        dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setView(mContentView)
                .create();

        // Clearing these flags lets the dialog window take focus and interact with the input
        // method; the transparent background leaves only the layout's own shape visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        task_close.setOnClickListener((view) -> {
            close();
        });

        // The reward is claimed once per dialog: the flag and the disabled buttons block repeated
        // onReceive calls and any switch to another ad afterwards.
        task_take.setOnClickListener((view) -> {
            if (!isReceived) {
                isReceived = true;
                task_take.setEnabled(false);
                task_exchange.setEnabled(false);
                if (dialogAdListener != null) {
                    dialogAdListener.onReceive();
                }
            }
        });

        task_exchange.setOnClickListener((view) -> {
            // Switching needs at least two loaded ads; the new ad starts as not downloaded and is
            // rendered by showAd().
            if (downloadAd.getMetaInfoList().size() > 1) {
                downloadAd.exchange();
                isDownload = false;
                showAd();
            } else {
                Toast.makeText(context, "没有更多的广告了", Toast.LENGTH_SHORT).show();
            }
        });

        // onCancel is sent before close(), so the caller sees onCancel followed by onClose.
        task_cancel.setOnClickListener((view) -> {
            if (dialogAdListener != null) {
                dialogAdListener.onCancel();
            }
            close();
        });

        // 设置新广告监听
        setNewListener();

        // setNewListener() runs before showAd() so events raised by downloadAd.show() reach this
        // dialog; updateView(false) sets the starting labels with the take button disabled.
        updateView(false);
        showAd();

    }

    /**
     * Resets every call to the default label, a disabled take button and the "go complete"
     * download text, then upgrades them. Example: installed app with click true and reward
     * unclaimed gives the open-app text and an enabled button; installed with click false gives
     * the open-app text but keeps the button disabled; not installed after onDownloadFinish gives
     * the install text.
     */
    void updateView(boolean click) {
        task_take.setText(receiveButtonText);
        task_take.setEnabled(false);
        task_download.setText("去完成");
        AdMetaInfo metaInfo = downloadAd.getMetaInfo();
        if (metaInfo == null) {
            return;
        }

        String packageName = downloadAd.getFinalPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            if (FMPackage.isPackageInstalled(activity, packageName)) {
                task_download.setText("打开APP");
                if (!isReceived && click) {
                    task_take.setEnabled(true);
                }
            } else {
                if (isDownload) {
                    task_download.setText("去安装");
                }
            }
        }
    }

    /**
     * Replaces the ad's listener with one that routes ad events into this dialog's labels and on
     * to the DialogAdListener; onADLoad does nothing and onActive only logs.
     */
    void setNewListener() {
        if (downloadAd != null) {
            downloadAd.setAdListener(new FMADListener() {
                @Override
                public void onADLoad(AdMetaInfo metaInfo) {

                }

                @Override
                public void onError(int code, String message) {
                    FMLogger.e("new ad error code=" + code + ",message=" + message);
                    if (dialogAdListener != null) {
                        dialogAdListener.onError(code, message);
                    }
                }

                @Override
                public void onADShow() {
                    FMLogger.d("new ad show...");
                    updateView(false);
                    if (dialogAdListener != null) {
                        dialogAdListener.onShow();
                    }
                }

                @Override
                public void onADClick() {
                    FMLogger.d("new ad click...");
                    // A click is the only event that can enable the take button, and only when the
                    // app is already installed.
                    updateView(true);
                }

                @Override
                public void onDownloadProgress(int progress) {
                    FMLogger.d("new ad progress:" + progress);
                    // Progress only rewrites the download label; the next updateView() call
                    // overwrites it.
                    task_download.setText("正在下载：" + progress + "%");
                }

                @Override
                public void onDownloadFinish() {
                    FMLogger.d("new ad download finish...");
                    // Set before updateView() so the not-installed branch shows the install text.
                    isDownload = true;
                    updateView(false);
                    if (dialogAdListener != null) {
                        dialogAdListener.onDownloadFinish();
                    }
                }

                @Override
                public void onInstalled() {
                    FMLogger.d("new ad installed...");
                    updateView(false);
                    if (dialogAdListener != null) {
                        dialogAdListener.onInstalled();
                    }
                }

                @Override
                public void onActive() {
                    FMLogger.d("new ad active...");
                }
            });
        }
    }

    /**
     * The icon URL falls back from icon to image; when both are empty, no load happens and the
     * previous image stays. A null metaInfo leaves the views and the ad untouched.
     */
    void showAd() {

        AdMetaInfo metaInfo = downloadAd.getMetaInfo();

        if (metaInfo != null) {
            String iconUrl = metaInfo.icon;
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = metaInfo.image;
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(activity).load(Uri.parse(iconUrl)).into(task_icon);

            }

            task_title.setText(metaInfo.desc);
            task_content.setText(metaInfo.title);

            // 开始显示广告
            downloadAd.show(native_ad_container, native_view);
        }
    }


    /**
     * An empty title or tips keeps the text already in the layout.
     */
    public void show(String title, String tips) {
        if (!TextUtils.isEmpty(title)) {
            task_dialog_title.setText(title);
        }
        if (!TextUtils.isEmpty(tips)) {
            task_tips.setText(tips);
        }
        dialog.show();
    }

    /**
     * Clearing dialogAdListener after onClose means a repeated close() sends no second onClose and
     * later ad events no longer reach the caller.
     */
    public void close() {
        if (downloadAd != null) {
            FMDownloadAd.Manager.remove((downloadAd.getMetaInfo()));
        }
        if (dialogAdListener != null) {
            dialogAdListener.onClose();
        }
        dialogAdListener = null;
        dialog.dismiss();
    }

    /**
     * onReceive fires at most once per dialog, and onCancel is followed by onClose.
     */
    public interface DialogAdListener {
        void onError(int code, String message);

        void onShow();

        void onClose();

        void onReceive();

        void onCancel();

        void onDownloadFinish();

        void onInstalled();

    }
}
