package com.melvilia.task.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvilia.task.sdk.utis.AppUtils2;
import com.melvilia.task.sdk.utis.ToastUtils2;

import java.io.File;

/**
 * Tap on a download notification: 1 downloading shows a hint, 2 done installs (or opens) the app,
 * 3 failed starts the download again.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.melvilia.action.NOTIFICATION_CLICK".equals(intent.getAction())) {
            return;
        }
        String url = intent.getStringExtra("downloadUrl");
        String packageName = intent.getStringExtra("packageName");
        int status = intent.getIntExtra("downloadStatus", 0);
        DownloadTask task = DownloadTask.create(url, packageName);
        switch (status) {
            case 1:
                ToastUtils2.showShortToast(context, "正在下载中...");
                break;
            case 2:
                if (AppUtils2.isAppInstalled(context, packageName)) {
                    DownloadManager2.checkInstalled(context, packageName);
                } else {
                    String path = DownloadManager2.getFilePath(context, task);
                    if (AppUtils2.isApkValid(context, path)) {
                        AppUtils2.installApk(context, path);
                    } else {
                        new File(path).delete();
                        restart(context, task);
                    }
                }
                break;
            case 3:
                restart(context, task);
                break;
            default:
                break;
        }
    }

    private void restart(Context context, DownloadTask task) {
        if (task.url == null || task.url.isEmpty()) {
            return;
        }
        ToastUtils2.showShortToast(context, "重新下载");
        DownloadManager2.getInstance().download(context, task, new DownloadCallback() {
        });
    }
}
