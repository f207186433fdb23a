/*
 * Exposes a JavaScript bridge that lets a web page running in an Activity drive that Activity
 * through native calls. Through it the page can check, download, install, uninstall and open apps,
 * compare install times, read device info and the SDK version, show toasts, and open browsers,
 * chat links, the ad list or the game page. Download progress is not returned to JavaScript
 * directly: it is posted as Message objects to the Handler given at construction. Each call that
 * touches the UI is wrapped in runOnUiThread, because methods annotated with @JavascriptInterface
 * are invoked on a WebView background thread rather than the main thread.
 */
package com.melvilia.task.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.melvilia.task.openapi.DyAdApi;
import com.melvilia.task.sdk.download.DownloadCallback;
import com.melvilia.task.sdk.download.DownloadManager2;
import com.melvilia.task.sdk.download.DownloadTask;
import com.melvilia.task.sdk.entity.GameInfo;
import com.melvilia.task.sdk.utis.AppUtils2;
import com.melvilia.task.sdk.utis.DeviceIdUtils2;
import com.melvilia.task.sdk.utis.DyAdApiImpl;
import com.melvilia.task.sdk.utis.ToastUtils2;

import java.io.File;

/**
 * Holds the Activity and Handler it was built with; every bridge method reads them, so both must
 * be set before the page can call in.
 */
public class JsBridge {


    /**
     * Used as the Context for every toast, install check, download and startActivity call; methods
     * call it without a null check.
     */
    public Activity activity;
    /**
     * Receives download progress messages; it may be null, in which case downloads still run but
     * no progress is reported.
     */
    public Handler handler;

    public JsBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 关闭当前Activity
     */
    @JavascriptInterface
    public void back() {
        // A failure to finish is only printed, so a JavaScript call to back() never throws back
        // into the page.
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查应用是否安装
     *
     * @param packageName：需要检查的包名
     * @return 1:已安装   0:未安装
     */
    @JavascriptInterface
    public int checkAppInstalled(String packageName) {
        // Returns an int rather than a boolean so the page gets a plain number: 1 when AppUtils2
        // reports the package installed, 0 otherwise.
        if (AppUtils2.isAppInstalled(activity, packageName)) {
            return 1;
        }
        return 0;
    }

    /**
     * 对比安装时间
     *
     * @param packageName:游戏包名
     * @return 1:主app安装时间大于游戏安装时间  0:主app安装时间小于游戏安装时间
     */
    @JavascriptInterface
    public int compareInstallTime(final String packageName) {
        // Returns 0 whenever either package cannot be looked up, either install time is not
        // positive, or an exception occurs, so 1 is returned only when both times are known and
        // the host app is strictly newer.
        try {
            PackageInfo gameInstallTime = AppUtils2.getPackageInfo(activity, packageName);
            if (gameInstallTime == null) {
                return 0;
            }
            long gameTime = gameInstallTime.firstInstallTime;
            Log.i("json", "install time = game" + "InstallTime" + gameTime);
            PackageInfo appInstallTime = AppUtils2.getPackageInfo(activity, activity.getApplication().getPackageName());
            if (appInstallTime == null) {
                return 0;
            }
            long appTime = appInstallTime.firstInstallTime;
            Log.i("json", "install time =  app" + "InstallTime" + appTime);
            // For example, with gameTime 1500 and appTime 2000 (milliseconds) the result is 1; if
            // the times are equal, or the game is newer, the result is 0.
            if (gameTime > 0 && appTime > 0) {
                if (appTime > gameTime) {
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 下载应用并安装
     *
     * @param url         下载地址
     * @param packageName 包名
     */
    @JavascriptInterface
    public void downloadAndInstall(final String url, final String packageName) {
        // The empty-URL check and the download request both run on the UI thread, so the toast can
        // be shown directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    ToastUtils2.showShortToast(activity, "下载地址为空");
                    return;
                }

                // The package name is stored with the URL so the download manager can later map
                // the installed package back to its APK file and notification.
                DownloadTask download = DownloadTask.create(url, packageName);
                DownloadManager2.getInstance().download(activity, download, new DownloadCallback() {
                    // Keeps the last progress value so that a failure message can still report how
                    // far the download got.
                    private float lastProgress;

                    @Override
                    public void onProgress(int progress, long speed, long currentLength, long totalLength) {
                        if (handler != null) {
                            //download progress
                            lastProgress = progress;
                            Message message = new Message();
                            // Every download message uses what = 1 and puts the URL in obj; arg1
                            // gives the stage (1 progress, 2 finished, 3 failed) and arg2 gives
                            // the percent.
                            message.what = 1;
                            message.arg1 = 1;
                            message.arg2 = progress;
                            message.obj = url;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The download result is cast to File, so a result of any other type
                        // throws ClassCastException here.
                        onFileDownloaded((File) o);
                    }

                    @Override
                    public void onFileDownloaded(File file) {
                        if (handler != null) {
                            //download finished
                            Message message = new Message();
                            message.what = 1;
                            message.arg1 = 2;
                            // A finished download always reports 100 percent, whatever the last
                            // progress tick said.
                            message.arg2 = 100;
                            message.obj = url;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, String error) {
                        if (handler != null) {
                            //download error
                            Message message = new Message();
                            message.what = 1;
                            message.arg1 = 3;
                            // Reports the last progress seen before the failure, or 0 if no
                            // progress tick arrived.
                            message.arg2 = (int) lastProgress;
                            message.obj = url;
                            handler.sendMessage(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取SDK版本
     *
     * @return SDK版本
     */
    @JavascriptInterface
    public String getSdkVersion() {
        return DyAdApiImpl.getInstance().getSdkVersion();
    }

    /**
     * 显示toast
     *
     * @param msg：显示的消息
     */
    @JavascriptInterface
    public void showToast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils2.showShortToast(activity, msg);
            }
        });
    }

    /**
     * 卸载app
     *
     * @param packageName：要卸载的包名
     */
    @JavascriptInterface
    public void uninstallApp(final String packageName) {
        // ACTION_DELETE with a package: URI opens the system uninstall screen, so the user still
        // confirms the removal.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.fromParts("package", packageName, null);
                Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 开启app
     *
     * @param packageName：要开启app的包名
     */
    @JavascriptInterface
    public void startApp(final String packageName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty package name stops here, before any lookup or launch is tried.
                if (TextUtils.isEmpty(packageName)) {
                    ToastUtils2.showShortToast(activity, "");
                    return;
                }

                ToastUtils2.showShortToast(activity, "即将打开应用...");
                DownloadManager2.getInstance();
                // checkInstalled first deletes any stored APK for this package and then tries to
                // open the app; a false result means the app could not be opened.
                if (!DownloadManager2.checkInstalled(activity, packageName)) {
                    ToastUtils2.showShortToast(activity, "该应用不存在！请稍后再试");
                }
            }
        });


    }

    /**
     * 获取设备信息
     *
     * @return 设备信息 json
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        // Returns whatever DeviceIdUtils2 builds from the Activity, unchanged.
        return DeviceIdUtils2.getDeviceInfo(activity);
    }

    /**
     * 打开浏览器
     *
     * @param url：浏览器打开地址
     */
    @JavascriptInterface
    public void openBrowser(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils2.showShortToast(activity, "传入的地址为空");
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK makes the browser open in its own task rather than on top of this
                    // Activity's back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 进入广告列表h5页面
     *
     * @param mediaId：开发者id
     */
    @JavascriptInterface
    public void jumpAdList(final String mediaId, final int pageNumber) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the page number is passed on to the ad API.
                DyAdApi.getDyAdApi().jumpAdList(activity, pageNumber);
            }
        });
    }

    /**
     * 跳转游戏
     */
    @JavascriptInterface
    public void playGameWithUrl(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("json", "json = " + json);
                ToastUtils2.showLongToast(activity, "开始试玩游戏");
                // The raw JSON from the page is turned into a GameInfo, which is then handed to
                // the game Activity.
                GameInfo gameInfo = GameInfo.builder(json);
                PlayGameActivity.start(activity, gameInfo);
            }
        });
    }

    /**
     * 用于跳到客服窗口
     *
     * @param QQ：QQ号
     */
    @JavascriptInterface
    public void startKeFu(final String QQ) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String qq = QQ;
                    if (TextUtils.isEmpty(QQ)) {
                        qq = "";
                    }

                    if (!qq.startsWith("")) {
                        qq = "mqqwpa://im/chat?chat_type=crm&version=1&src_type=web&web_src=1&wpaType=1&uin=" + qq;
                    }
                    // Any parse or launch failure, such as no app able to handle the URI, is
                    // caught and ends in a toast instead of reaching the page.
                    Uri uri = Uri.parse(qq);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.showShortToast(activity, "");
                }
            }
        });
    }

    /**
     * 开启浏览器
     *
     * @param url:地址网址
     */
    @JavascriptInterface
    public void startWebView(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The URL goes to WebViewActivity unchecked, including when it is null or empty.
                WebViewActivity.start(activity, url);
            }
        });
    }
}
