package com.melvilia.miaokanvideo.helper.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.melvilia.miaokanvideo.ui.download.DownloadManager;
import com.melvilia.miaokanvideo.ui.download.DownloadTaskInfo;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.DialogSafeUtils;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * App update check (login/version). A newer version code than the installed one shows the
 * update dialog; "立即更新" downloads the apk and starts its installation. A forced update
 * cannot be dismissed.
 */
public class UpdateHelper {

    /**
     * @param showNoUpdateTip whether to tell the user when the installed version is the newest
     */
    public static void checkUpdateWithDialog(final Activity activity, final boolean showNoUpdateTip) {
        if (activity == null) return;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("versioncode", String.valueOf(AppInfoUtils.getVerCode()));
        params.put("channel", AppInfoUtils.getChannel());
        OkRequest.post(params, HttpUrl.CHECK_VERSION_URL, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                JSONObject json = JSONUtils.formatJSONObjectWithData(data);
                int versionCode = json.optInt("version_code", json.optInt("versioncode"));
                String url = json.optString("url", json.optString("download_url"));
                if (versionCode <= AppInfoUtils.getVerCode() || TextUtils.isEmpty(url)) {
                    if (showNoUpdateTip) {
                        ToastHelper.showShort("当前已是最新版本");
                    }
                    return;
                }
                showUpdateDialog(activity, json.optString("version_name"), json.optString("content"),
                        url, json.optInt("force") == 1);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (showNoUpdateTip) {
                    super.onFailure(code, msg);
                }
            }
        });
    }

    private static void showUpdateDialog(Activity activity, String versionName, String content, final String url, boolean force) {
        if (!DialogSafeUtils.isActivityAlive(activity)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + (TextUtils.isEmpty(versionName) ? "" : " " + versionName))
                .setMessage(TextUtils.isEmpty(content) ? "新版本已发布，快来体验吧" : content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> download(url));
        if (!force) {
            builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        }
        DialogSafeUtils.showDialogSafely(activity, builder.create());
    }

    private static void download(String url) {
        if (DownloadManager.getInstance().isDownloading(url)) {
            ToastHelper.showShort("新版本正在下载中");
            return;
        }
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.setName(CommonUtils.getAppName());
        info.setDownloadUrl(url);
        info.setTaskInfoId("app_update");
        new InstallWhenDone(url);
        DownloadManager.getInstance().startDownload(info);
        ToastHelper.showShort("开始下载新版本");
    }

    /**
     * Waits for the update download and starts the installer when it is complete.
     */
    static class InstallWhenDone {
        private final String url;

        InstallWhenDone(String url) {
            this.url = url;
            EventBus.getDefault().register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDownload(DownloadTaskInfo info) {
            if (info == null || !url.equals(info.getDownloadUrl())) return;
            if (info.getDownloadStatus() == DownloadTaskInfo.STATUS_COMPLETE) {
                EventBus.getDefault().unregister(this);
                CommonUtils.installApk(info.getDownloadPath());
            } else if (info.getDownloadStatus() == DownloadTaskInfo.STATUS_ERROR) {
                EventBus.getDefault().unregister(this);
                ToastHelper.showShort("新版本下载失败，请稍后重试");
            }
        }
    }
}
