/*
 * Full-screen dialog that starts downloading the app described by a bean as soon as it is created,
 * shows that download's progress, then installs the file and closes when it finishes. onCreate
 * lays out the window, binds the views and starts the download, which also registers the dialog on
 * the event bus; progress arrives as DownloadTaskInfo events, filtered by the bean's id. dismiss
 * always unregisters, so the dialog stops getting events once it closes, whether by a tap, a
 * failure or completion.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.getcash.HighAwardBean;
import com.melvilia.miaokanvideo.ui.download.DownloadManager;
import com.melvilia.miaokanvideo.ui.download.DownloadTaskInfo;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetCashAppDownloadDialog extends Dialog {

    private RoundedImageView ivAppIcon;
    private TextView progressTv;
    private ProgressBar progressBar;
    /**
     * Supplies the id, URL, name, icon and package name for the download; its id string also
     * matches incoming events to this dialog.
     */
    private final HighAwardBean mHighAwardBean;

    public GetCashAppDownloadDialog(Context context, HighAwardBean highAwardBean) {
        super(context, R.style.DuoDialogStyle);
        mHighAwardBean = highAwardBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Zero decor padding together with match-parent sizes lets the content fill the window
        // edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        setContentView(R.layout.dialog_get_cash_app_download_layout);
        initView();
        startDownload();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        ivAppIcon = findViewById(R.id.iv_app_icon);
        BaseCompatActivity.setText((TextView) findViewById(R.id.tv_app_name), mHighAwardBean.getAppName());
        progressBar = findViewById(R.id.pbar_task_pro);
        progressTv = findViewById(R.id.tv_app_download_tip);
        // Tapping the status text only calls dismiss(), which closes the dialog and ends progress
        // updates; no download method is called here.
        progressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Loads the icon as a bitmap into ivAppIcon, which is bound in initView, so this must run
     * after onCreate.
     */
    public void updateGlide() {
        Glide.with(getContext())
                .asBitmap()
                .load(GlideUtils.formatUrl(mHighAwardBean.getIcon()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ivAppIcon.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        LogUtil.i("jjjjjjj");
                    }
                });
    }

    private void startDownload() {
        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
        downloadTaskInfo.setTaskInfoId(String.valueOf(mHighAwardBean.getId()));
        downloadTaskInfo.setDownloadUrl(mHighAwardBean.getPathurl());
        downloadTaskInfo.setName(mHighAwardBean.getAppName());
        downloadTaskInfo.setIconUrl(mHighAwardBean.getIcon());
        downloadTaskInfo.setPackageName(mHighAwardBean.getPack());
        downloadTaskInfo.setDownloadChannel(1);
        DownloadManager.getInstance().startDownload(downloadTaskInfo);
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appDownload(final DownloadTaskInfo downloadTaskInfo) {
        // Events for other downloads have the same type, so any event whose task id differs from
        // this bean's id is ignored.
        if (!String.valueOf(mHighAwardBean.getId()).equals(downloadTaskInfo.getTaskInfoId())) {
            return;
        }
        // Only statuses 1, 4, 5 and 7 are handled; any other value leaves the views as they are.
        switch (downloadTaskInfo.getDownloadStatus()) {
            case 5:
                ToastHelper.showShort("下载失败，请重试");
                dismiss();
                break;
            case 1:
                BaseCompatActivity.setText(progressTv, "开始下载");
                break;
            case 4:
                BaseCompatActivity.setText(progressTv, "正在下载");
                long totalLength = downloadTaskInfo.getTotalLength();
                long currentLength = downloadTaskInfo.getCurrentLength();
                // Multiplying before dividing keeps integer precision: 2,500,000 of 10,000,000
                // bytes gives 250,000,000 / 10,000,000 = 25 percent.
                int proMax = (int) (currentLength * 100 / totalLength);
                progressBar.setProgress(proMax);
                break;
            case 7:
                BaseCompatActivity.setText(progressTv, "下载完成");
                // The installer gets the path DownloadManager builds for this task with an .apk
                // suffix, and then the dialog closes.
                CommonUtils.installApk(DownloadManager.getDefaultDownloadPath(downloadTaskInfo, ".apk"));
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for every way the dialog closes, so a dialog closed on failure, on completion or by
        // a tap stops receiving download events.
        EventBusUtils.unRegister(this);
    }
}
