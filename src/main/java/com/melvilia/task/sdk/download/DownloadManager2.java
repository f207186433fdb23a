/*
 * Runs each APK download through a single process-wide manager. Before starting a request it skips
 * work in several cases: it opens the app if it is already installed, installs an already-valid
 * APK found at the target path, or reuses a download already running for the same URL. Otherwise
 * it starts an xUtils GET that saves to a path derived from the URL. The inner
 * DownloadTaskCallback receives the library events; on each progress tick, completion, failure or
 * cancellation it updates the DownloadTask, rebuilds the status notification, and forwards the
 * event to whichever caller callback is currently registered for the URL. Shared maps keyed by URL
 * or package name hold the caller callbacks, cancel handles, notification ids and APK paths, and
 * AppInstallReceiver also reads the last two.
 */
package com.melvilia.task.sdk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.melvilia.task.sdk.R;
import com.melvilia.task.sdk.utis.AppUtils2;
import com.melvilia.task.sdk.utis.HashUtils;
import com.melvilia.task.sdk.utis.StorageUtils;
import com.melvilia.task.sdk.utis.ToastUtils2;
import com.melvilia.task.sdk.xutils.common.Callback;
import com.melvilia.task.sdk.xutils.http.RequestParams;
import com.melvilia.task.sdk.xutils.x;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Only one instance exists, so all requests share the same maps and thread pool.
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;
    /**
     * Caller callbacks keyed by download URL, at most one per URL; when a URL is requested again,
     * the newer callback replaces the older one.
     */
    private Map<String, DownloadCallback> callbacks = new HashMap<>();
    /**
     * Cancel handles returned by xUtils, keyed by download URL.
     */
    private Map<String, Callback.Cancelable> cancelables = new HashMap<>();

    /**
     * Notification ids keyed by package name; package-private so that AppInstallReceiver can
     * cancel the notification for a package once it is installed.
     */
    Map<String, Integer> notificationIds = new HashMap<>();
    /**
     * Created on the first real download and then reused by every later request.
     */
    private Executor executor;
    /**
     * Maps package name to the APK path its download was saved to, so the file can be deleted once
     * the package is installed.
     */
    private Map<String, String> downloadPaths = new HashMap<>();

    private DownloadManager2() {

    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null)
                    instance = new DownloadManager2();
            }
        }
        return instance;
    }

    /**
     * The path depends only on the download directory and the URL hash, so asking for the same URL
     * again points at the same file, which lets download() reuse an APK that is already on disk.
     */
    public static String getFilePath(Context context, DownloadTask download) {
        return StorageUtils.getDownloadDir(context) + HashUtils.hash(download.url) + ".apk";
    }

    /**
     * Does nothing unless a path was recorded for the package and AppUtils2 reports the package
     * installed; any exception is printed and swallowed.
     */
    public static void deleteInstalledApk(Context context, String packageName) {
        try {
            String path = DownloadManager2.getInstance().downloadPaths.get(packageName);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (AppUtils2.isAppInstalled(context, packageName)) {
                DownloadManager2.getInstance().downloadPaths.remove(path);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    ToastUtils2.showShortToast(context, "安装包已删除");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, the boolean returned is the result of AppUtils2.openApp, not of an install
     * check; any stored APK for the package is removed first.
     */
    public static boolean checkInstalled(Context context, String packageName) {
        DownloadManager2.getInstance();
        DownloadManager2.deleteInstalledApk(context, packageName);

        return AppUtils2.openApp(context, packageName);
    }

    /**
     * Looks up by URL, so a callback that replaced an earlier one in download() is the one a
     * running request reports to.
     */
    public final DownloadCallback getCallback(DownloadTask download) {
        if (callbacks.containsKey(download.url)) {
            return callbacks.get(download.url);
        }
        return null;
    }

    /**
     * The steps run in a fixed order: record the path, then check whether the app is installed,
     * then check for a valid APK on disk, then check for a running download, and only then start a
     * new request. Each early exit calls onFileDownloaded or onStarted on the caller callback, so
     * the caller is always told something happened.
     */
    public final void download(Context context, DownloadTask download, DownloadCallback downloadCallback) {
        String downloadUrl = download.url;
        String filePath = getFilePath(context, download);
        try {
            // The path is recorded before any early return, so even an already-installed package
            // has an entry that deleteInstalledApk can later clean up.
            downloadPaths.put(download.packageName, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An installed app is opened rather than downloaded, and the caller is told the file is
        // ready even if no file exists at that path.
        if (AppUtils2.isAppInstalled(context, download.packageName)) {
            checkInstalled(context, download.packageName);
            downloadCallback.onFileDownloaded(new File(filePath));
            return;
        }
        // A valid APK already at the target path is installed straight away with no network
        // request.
        if (AppUtils2.isApkValid(context, filePath)) {
            AppUtils2.installApk(context, filePath);
            downloadCallback.onFileDownloaded(new File(filePath));
            return;
        }
        // A request already running for this URL keeps going; only its callback is replaced, so
        // progress from then on goes to the new caller.
        if (callbacks.containsKey(downloadUrl)) {
            callbacks.remove(downloadUrl);
            callbacks.put(downloadUrl, downloadCallback);
            downloadCallback.onStarted();
            ToastUtils2.showShortToast(context, "当前任务正在下载");
            return;
        }
        // The callback is registered before the request starts, so the first progress tick can
        // already find it.
        callbacks.put(downloadUrl, downloadCallback);

        RequestParams params = new RequestParams(downloadUrl);
        //make not rename by response header
        params.setAutoRename(false);
        // Saving to the URL-derived path is what lets the valid-APK check above pick up a finished
        // file on a later call.
        params.setSaveFilePath(filePath);

        if (executor == null) {
            // The pool has at most 20 threads shared by all downloads; any further requests queue
            // until a thread is free.
            executor = Executors.newFixedThreadPool(20);
        }
        params.setExecutor(executor);
        params.setCancelFast(true);
        // Redirect responses are followed by copying their Location header into the request, as
        // LocationRedirectHandler does.
        params.setRedirectHandler(new LocationRedirectHandler());

        Callback.Cancelable cancelable = x.http().get(params, new DownloadTaskCallback(context, download));
        if (cancelable != null) {
            // The handle is kept only if the library returned one.
            cancelables.put(download.url, cancelable);
        }

    }


    /**
     * Receives the xUtils events for one DownloadTask. Each handler updates the task's status,
     * rebuilds that package's notification, and forwards the event to the caller callback
     * currently stored under the task URL.
     */
    final class DownloadTaskCallback extends DownloadCallback {
        private Context context;
        private DownloadTask task;
        /**
         * Hold the time and byte count of the previous onLoading call, which are used to compute
         * the speed; a lastTime of 0 means no sample has been taken yet.
         */
        private long lastTime;
        private long lastBytes;

        public DownloadTaskCallback(Context context, DownloadTask task) {
            this.context = context;
            this.task = task;
        }

        @Override
        public final void onProgress(int progress, long speed, long currentLength, long totalLength) {
            // The task fields are updated first, because the notification below is built entirely
            // from the task.
            task.progress = progress;
            task.speed = AppUtils2.formatSize(speed);
            task.currentLength = currentLength;
            task.totalLength = totalLength;
            // 1: downloading
            task.status = 1;
            // Looked up on every tick, so a callback swapped in by a repeated download() call
            // receives the later ticks.
            DownloadCallback downloadCallback = DownloadManager2.this.getCallback(task);
            try {
                Context mContext = context;
                DownloadTask download = task;

                Intent intent = new Intent(mContext, DownloadReceiver.class);
                intent.setAction("com.melvilia.action.NOTIFICATION_CLICK");
                intent.putExtra("downloadUrl", download.url);
                intent.putExtra("packageName", download.packageName);
                intent.putExtra("downloadStatus", download.status);
                // Using the URL's hashCode as the request code gives each URL its own
                // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras with the latest
                // status.
                PendingIntent pintent = PendingIntent.getBroadcast(mContext, download.url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.dy_notification_layout);
                Bitmap iconBitmap = AppUtils2.getAppIcon(mContext);
                remoteViews.setTextViewText(R.id.name_tv, download.packageName);
                remoteViews.setImageViewBitmap(R.id.dy_icon_iv, iconBitmap);
                // Status 1 is set just above, so on this path the last branch runs, showing the
                // progress bar, speed and lengths.
                if (download.status == 2) {
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_status_tv, "");
                } else if (download.status == 3) {
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_status_tv, "");
                } else {
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_speed_tv, download.speed);
                    String currentLengthTv = String.format("", AppUtils2.formatSize(download.currentLength), AppUtils2.formatSize(download.totalLength));
                    remoteViews.setTextViewText(R.id.dy_current_length_tv, currentLengthTv);
                }
                // The bar's maximum is 100, matching the percent computed in onLoading.
                remoteViews.setProgressBar(R.id.dy_progress_bar, 100, download.progress, false);
                Notification notification = new NotificationCompat.Builder(mContext, "douyou")
                        .setSmallIcon(R.drawable.dy_small_icon)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setTicker(download.packageName)
                        .setDefaults(8)
                        .setContentIntent(pintent)
                        .setContent(remoteViews)
                        .build();
                // On Android O and later a notification must belong to a channel, so the channel
                // is created before notify is called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel NotificationChannel = new NotificationChannel("douyou", download.packageName, NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(NotificationChannel);
                }
                int id;
                // The first package seen gets id 1, the next gets 2, and so on; reusing the stored
                // id makes each tick replace that package's notification instead of adding a new
                // one.
                if (notificationIds.containsKey(download.packageName)) {
                    id = notificationIds.get(download.packageName);
                } else {
                    id = notificationIds.size() + 1;
                    notificationIds.put(download.packageName, id);
                }
                notificationManager.notify(id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The caller hears about progress only after the notification is updated, and even if
            // building the notification failed.
            if (downloadCallback != null) {
                downloadCallback.onProgress(progress, speed, currentLength, totalLength);
            }
        }

        @Override
        public final void onFileDownloaded(final File file) {
            // An invalid file is deleted and reported through onFailure, with the file path as the
            // error detail, so the caller sees a failure rather than a success.
            if (AppUtils2.isApkValid(context, file.getAbsolutePath())) {
                AppUtils2.installApk(context, file.getAbsolutePath());
            } else {
                file.delete();
                onFailure("安装包无效", file.getAbsolutePath());
                return;
            }

            // The caller is notified before the status is set to 2 and before the notification is
            // rebuilt.
            DownloadCallback downloadCallback = DownloadManager2.this.getCallback(task);
            if (downloadCallback != null) {
                downloadCallback.onFileDownloaded(file);
            }
            // 2: downloaded
            task.status = 2;
            try {
                Context mContext = context;
                DownloadTask download = task;

                Intent intent = new Intent(mContext, DownloadReceiver.class);
                intent.setAction("com.melvilia.action.NOTIFICATION_CLICK");
                intent.putExtra("downloadUrl", download.url);
                intent.putExtra("packageName", download.packageName);
                intent.putExtra("downloadStatus", download.status);
                PendingIntent pintent = PendingIntent.getBroadcast(mContext, download.url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.dy_notification_layout);
                Bitmap iconBitmap = AppUtils2.getAppIcon(mContext);
                remoteViews.setTextViewText(R.id.name_tv, download.packageName);
                remoteViews.setImageViewBitmap(R.id.dy_icon_iv, iconBitmap);
                if (download.status == 2) {
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_status_tv, "");
                } else if (download.status == 3) {
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_status_tv, "");
                } else {
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_speed_tv, download.speed);
                    String currentLengthTv = String.format("", AppUtils2.formatSize(download.currentLength), AppUtils2.formatSize(download.totalLength));
                    remoteViews.setTextViewText(R.id.dy_current_length_tv, currentLengthTv);
                }
                remoteViews.setProgressBar(R.id.dy_progress_bar, 100, download.progress, false);
                Notification notification = new NotificationCompat.Builder(mContext, "douyou")
                        .setSmallIcon(R.drawable.dy_small_icon)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setTicker(download.packageName)
                        .setDefaults(8)
                        .setContentIntent(pintent)
                        .setContent(remoteViews)
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel NotificationChannel = new NotificationChannel("douyou", download.packageName, NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(NotificationChannel);
                }
                int id;
                if (notificationIds.containsKey(download.packageName)) {
                    id = notificationIds.get(download.packageName);
                } else {
                    id = notificationIds.size() + 1;
                    notificationIds.put(download.packageName, id);
                }
                notificationManager.notify(id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removing the callback means a later download() for this URL is no longer treated as
            // a running request.
            callbacks.remove(task.url);
        }

        @Override
        public final void onFailure(String errorMessage, String error) {
            Log.i("json", "download onLoading = " + error + errorMessage);
            // The caller gets the same two strings, in the same order, that this method received.
            DownloadCallback downloadCallback = DownloadManager2.this.getCallback(task);
            if (downloadCallback != null) {
                downloadCallback.onFailure(errorMessage, error);
            }
            // 3: error
            task.status = 3;
            try {
                Context mContext = context;
                DownloadTask download = task;

                Intent intent = new Intent(mContext, DownloadReceiver.class);
                intent.setAction("com.melvilia.action.NOTIFICATION_CLICK");
                intent.putExtra("downloadUrl", download.url);
                intent.putExtra("packageName", download.packageName);
                intent.putExtra("downloadStatus", download.status);
                PendingIntent pintent = PendingIntent.getBroadcast(mContext, download.url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.dy_notification_layout);
                Bitmap iconBitmap = AppUtils2.getAppIcon(mContext);
                remoteViews.setTextViewText(R.id.name_tv, download.packageName);
                remoteViews.setImageViewBitmap(R.id.dy_icon_iv, iconBitmap);
                if (download.status == 2) {
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_status_tv, "");
                } else if (download.status == 3) {
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_status_tv, "");
                } else {
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_speed_tv, download.speed);
                    String currentLengthTv = String.format("", AppUtils2.formatSize(download.currentLength), AppUtils2.formatSize(download.totalLength));
                    remoteViews.setTextViewText(R.id.dy_current_length_tv, currentLengthTv);
                }
                remoteViews.setProgressBar(R.id.dy_progress_bar, 100, download.progress, false);
                Notification notification = new NotificationCompat.Builder(mContext, "douyou")
                        .setSmallIcon(R.drawable.dy_small_icon)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setTicker(download.packageName)
                        .setDefaults(8)
                        .setContentIntent(pintent)
                        .setContent(remoteViews)
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel NotificationChannel = new NotificationChannel("douyou", download.packageName, NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(NotificationChannel);
                }
                int id;
                if (notificationIds.containsKey(download.packageName)) {
                    id = notificationIds.get(download.packageName);
                } else {
                    id = notificationIds.size() + 1;
                    notificationIds.put(download.packageName, id);
                }
                notificationManager.notify(id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callbacks.remove(task.url);
            // On failure, both the callback and the cancel handle for the URL are dropped.
            cancelables.remove(task.url);
        }

        @Override
        public final void onCancelled(final Callback.CancelledException cex) {
            Log.i("json", "download onCancelled = " );
            // A cancellation is forwarded as a cancellation, but the task is given the same
            // status, 3, as a failure.
            DownloadCallback downloadCallback = DownloadManager2.this.getCallback(task);
            if (downloadCallback != null) {
                downloadCallback.onCancelled(cex);
            }
            // 3: error
            task.status = 3;
            try {
                Context mContext = context;
                DownloadTask download = task;

                Intent intent = new Intent(mContext, DownloadReceiver.class);
                intent.setAction("com.melvilia.action.NOTIFICATION_CLICK");
                intent.putExtra("downloadUrl", download.url);
                intent.putExtra("packageName", download.packageName);
                intent.putExtra("downloadStatus", download.status);
                PendingIntent pintent = PendingIntent.getBroadcast(mContext, download.url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.dy_notification_layout);
                Bitmap iconBitmap = AppUtils2.getAppIcon(mContext);
                remoteViews.setTextViewText(R.id.name_tv, download.packageName);
                remoteViews.setImageViewBitmap(R.id.dy_icon_iv, iconBitmap);
                if (download.status == 2) {
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_status_tv, "");
                } else if (download.status == 3) {
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_status_tv, "");
                } else {
                    remoteViews.setViewVisibility(R.id.dy_status_tv, View.GONE);
                    remoteViews.setViewVisibility(R.id.dy_progress_bar_layout, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.dy_speed_tv, download.speed);
                    String currentLengthTv = String.format("", AppUtils2.formatSize(download.currentLength), AppUtils2.formatSize(download.totalLength));
                    remoteViews.setTextViewText(R.id.dy_current_length_tv, currentLengthTv);
                }
                remoteViews.setProgressBar(R.id.dy_progress_bar, 100, download.progress, false);
                Notification notification = new NotificationCompat.Builder(mContext, "douyou")
                        .setSmallIcon(R.drawable.dy_small_icon)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setTicker(download.packageName)
                        .setDefaults(8)
                        .setContentIntent(pintent)
                        .setContent(remoteViews)
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel NotificationChannel = new NotificationChannel("douyou", download.packageName, NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(NotificationChannel);
                }
                int id;
                if (notificationIds.containsKey(download.packageName)) {
                    id = notificationIds.get(download.packageName);
                } else {
                    id = notificationIds.size() + 1;
                    notificationIds.put(download.packageName, id);
                }
                notificationManager.notify(id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callbacks.remove(task.url);
        }

        @Override
        public final void onLoading(long total, long current, boolean isDownloading) {
            Log.i("json", "download onLoading = " + current);
            // The first call only sets the baseline, so its speed is 0.
            if (lastTime == 0) {
                lastTime = System.currentTimeMillis();
                lastBytes = current;
            }
            long nowTime = System.currentTimeMillis();
            long speed = 0;
            if (nowTime - lastTime > 0) {
                // For example, if 1,048,576 more bytes arrive 500 ms after the previous sample,
                // the speed is 1,048,576 × 1000 / 500 = 2,097,152 bytes per second; calls that
                // arrive within the same millisecond keep speed 0 and leave the baseline
                // unchanged.
                speed = ((current - lastBytes) * 1000) / (nowTime - lastTime);
                lastTime = nowTime;
                lastBytes = current;
            }
            // An unknown or zero total gives progress 0; otherwise, for example, 1,000,000 of
            // 4,000,000 bytes gives 25.
            int progress = (total > 0) ? (int) ((current * 100d) / total) : 0;
            onProgress(progress, speed, current, total);
        }

        @Override
        public final void onSuccess(Object o) {
            // Goes through this class's onFileDownloaded, so every finished download is checked as
            // an APK before it is installed.
            onFileDownloaded((File) o);
        }
    }

}
