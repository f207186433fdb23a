/*
 * Dialog for a new-user task that asks the user to download an app and then claim a reward. Call
 * updateDialog after the dialog has been created: onCreate runs initView, and updateDialog fills
 * those views from the task bean and picks the button label. The button either claims the award or
 * opens, installs or downloads the app. Starting a download registers the dialog with EventBus,
 * and appDownload then switches between the button group and the progress group as status events
 * arrive. dismiss reports -1 to the listener set through setOnClick; that listener must be set
 * before the dialog can be dismissed or the award claimed, because it is called without a null
 * check.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.WelfareApi;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.NewUserAppDownTaskBean;
import com.melvilia.miaokanvideo.ui.download.DownloadManager;
import com.melvilia.miaokanvideo.ui.download.DownloadTaskInfo;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyGsonCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Task shown by updateDialog; every click and download event reads it, so it must be set before
 * the button is tapped.
 */
public class NewUserTaskAppDownloadDialog extends Dialog {
    private NewUserAppDownTaskBean taskBean;
    private Group groupOne, groupTwo;

    private RoundedImageView ivAppIcon;
    private TextView tvAppName, tvAwardTip, tvSure, progressTv, tvClose;
    private ProgressBar progressBar;

    public NewUserTaskAppDownloadDialog(Context context) {
        super(context, R.style.DuoDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // Removing the decor padding and using MATCH_PARENT for both sides lets the layout fill
        // the whole screen.
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        mWindow.setAttributes(lp);

        // The dialog is not cancelable, so back or outside taps don't close it; only the close
        // button and the award path call dismiss.
        setCancelable(false);
        setContentView(R.layout.dialog_new_user_app_share_task_layout);
        initView();
    }

    private void initView() {
        groupOne = findViewById(R.id.group_one);
        groupTwo = findViewById(R.id.group_two);
        ivAppIcon = findViewById(R.id.iv_app_icon);
        tvAppName = findViewById(R.id.tv_app_name);
        tvAwardTip = findViewById(R.id.tv_app_award_tip);
        progressBar = findViewById(R.id.pbar_task_pro);
        progressTv = findViewById(R.id.tv_app_download_tip);
        tvSure = findViewById(R.id.tv_withdraw_btn);
        tvClose = findViewById(R.id.iv_close);
        tvClose.setOnClickListener(view -> {
            ThinkingDataEvent.clickEventTrack("home_new_user_welfare", "scene", "弹窗", "type", "稍后领取");
            dismiss();
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThinkingDataEvent.clickEventTrack("home_new_user_welfare", "scene", "弹窗", "type", "立即下载", "title", tvSure.getText().toString());
                // Status 1 is the same state for which updateDialog shows the 领取1元 label, so that
                // label claims the award. Every other status takes the open, install or download
                // path.
                if (taskBean.getStatus() == 1) {
                    getAward();
                } else {
                    startDownload();
                }
            }
        });
    }


    private void getAward() {
        // The task id is a string parsed to int, so a non-numeric id throws NumberFormatException
        // before any request is made.
        WelfareApi.getTaskAward(new MyGsonCallback() {
            @Override
            public void onSuccessNoCode(String result) {
                ToastHelper.showShort("奖励已发送，请在微信查收");
                // On success the listener first gets 2, then dismiss() reports -1, so it sees 2
                // followed by -1.
                mOpenAppListener.taskStatus(2);
                dismiss();
            }
        }, Integer.parseInt(taskBean.getId()), null);
    }

    public interface ITaskStatus {
        void taskStatus(int state);
    }

    private ITaskStatus mOpenAppListener;

    public void setOnClick(ITaskStatus listener) {
        mOpenAppListener = listener;
    }

    public ITaskStatus getOpenAppListener() {
        return mOpenAppListener;
    }

    /**
     * A null bean is ignored and the previous task stays in place.
     */
    public void updateDialog(NewUserAppDownTaskBean taskBean) {
        if (taskBean == null) {
            return;
        }
        this.taskBean = taskBean;
        BaseCompatActivity.setText(tvAppName, taskBean.getAppname());
        BaseCompatActivity.setText(tvAwardTip, getContext().getString(R.string.text_new_user_app_load_tip, this.taskBean.getAppname()));
        // The icon loads asynchronously as a bitmap. It is set only if the load succeeds; on
        // failure the image view keeps its current content.
        Glide.with(getContext()).asBitmap().load(GlideUtils.formatUrl(this.taskBean.getIcon())).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ivAppIcon.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
        // A claimable task shows the claim group and hides progress, and skips the install and
        // download checks.
        if (this.taskBean.getStatus() == 1) {
            groupOne.setVisibility(View.VISIBLE);
            groupTwo.setVisibility(View.GONE);
            BaseCompatActivity.setText(tvSure, "领取1元");
            return;
        }
        // The label checks run in the same order as startDownload (installed, then downloaded APK,
        // then download), so the text always matches what a tap will do.
        String checkApkDownload = DownloadManager.checkApkDownload(this.taskBean.getDownload(), ".apk");
        if (CommonUtils.isAppInstalled(this.taskBean.getPack())) {
            BaseCompatActivity.setText(tvSure, "打开");
        } else {
            if (CommonUtils.isApkOk(checkApkDownload)) {
                BaseCompatActivity.setText(tvSure, "安装应用");
            } else {
                BaseCompatActivity.setText(tvSure, "立即下载");
            }
        }
    }

    private void startDownload() {
        // The APK location is computed before the installed check, though it is only used when the
        // app isn't installed.
        String checkApkDownload = DownloadManager.checkApkDownload(this.taskBean.getDownload(), ".apk");
        if (CommonUtils.isAppInstalled(this.taskBean.getPack())) {
            CommonUtils.startApp(this.taskBean.getPack());
            return;
        }
        if (CommonUtils.isApkOk(checkApkDownload)) {
            CommonUtils.installApk(checkApkDownload);
        } else {
            DownloadTaskInfo taskInfo = new DownloadTaskInfo();
            // The id is built as app name, underscore, task id, for example "Foo_12". appDownload
            // builds the same string to filter events, so both places must stay in step.
            taskInfo.setTaskInfoId(this.taskBean.getAppname() + "_" + this.taskBean.getId());
            taskInfo.setDownloadUrl(this.taskBean.getDownload());
            taskInfo.setName(this.taskBean.getAppname());
            taskInfo.setIconUrl(this.taskBean.getIcon());
            taskInfo.setPackageName(this.taskBean.getPack());
            taskInfo.setDownloadChannel(1);
            DownloadManager.getInstance().startDownload(taskInfo);
            // Registration happens only on the download path, so progress events reach this dialog
            // only after a download has been started from it.
            EventBusUtils.register(this);
        }
    }

    /**
     * Runs on the main thread, so views can be changed directly. Only a DownloadTaskInfo whose
     * task id matches this dialog's task is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appDownload(DownloadTaskInfo taskInfo) {
        // Events for other downloads are dropped by comparing task ids built the same way as in
        // startDownload.
        if (!(this.taskBean.getAppname() + "_" + this.taskBean.getId()).equals(taskInfo.getTaskInfoId())) {
            return;
        }
        // 1: started, 4: downloading, 5: failed, 7: completed
        switch (taskInfo.getDownloadStatus()) {
            // On start, the button group and close button are hidden in favour of the progress
            // group, so the user cannot close the dialog while downloading.
            case 1:
                groupOne.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                groupTwo.setVisibility(View.VISIBLE);
                BaseCompatActivity.setText(progressTv, "开始下载");
                break;
            case 4:
                BaseCompatActivity.setText(progressTv, "正在下载");
                // The percentage is computed in long arithmetic to avoid int overflow on large
                // files. For example, 5,000,000 of 20,000,000 bytes gives 25.
                int curr = (int) (taskInfo.getCurrentLength() * 100L / taskInfo.getTotalLength());
                progressBar.setProgress(curr);
                groupOne.setVisibility(View.GONE);
                groupTwo.setVisibility(View.VISIBLE);
                tvClose.setVisibility(View.GONE);
                break;
            // On completion the APK at the default download path is installed right away. The
            // button switches to 打开 and the close button comes back.
            case 7:
                BaseCompatActivity.setText(tvSure, "打开");
                BaseCompatActivity.setText(progressTv, "下载完成");
                String path = DownloadManager.getDefaultDownloadPath(taskInfo, ".apk");
                CommonUtils.installApk(path);
                groupOne.setVisibility(View.VISIBLE);
                groupTwo.setVisibility(View.GONE);
                tvClose.setVisibility(View.VISIBLE);
                break;
            // On failure the button group returns with a retry label; tapping it runs
            // startDownload again because the status is still not 1. Statuses not listed in the
            // switch leave the views unchanged.
            case 5:
                BaseCompatActivity.setText(tvSure, "下载失败,点击重试");
                groupOne.setVisibility(View.VISIBLE);
                groupTwo.setVisibility(View.GONE);
                tvClose.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void dismiss() {
        // The window is dismissed first, then the listener is told -1, then EventBus delivery
        // stops. Every dismissal path, whether the close button or the award, reports -1.
        super.dismiss();
        mOpenAppListener.taskStatus(-1);
        EventBusUtils.unRegister(this);
    }
}
