/*
 * Reacts to the system broadcast for a newly added package. When the broadcast arrives, it removes
 * the downloaded APK recorded for that package and cancels the download notification shown for it.
 * To find both, it reads the path and notification-id maps kept by the DownloadManager2 singleton,
 * so it only has an effect for packages that were downloaded in this process.
 */
package com.melvilia.task.sdk.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 安装app的BroadcastReceiver
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any exception below, including a package with no recorded notification id, is caught
            // and printed so the broadcast never crashes the app.
            Log.i("json","getAction = " + intent.getAction());
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // The data string has the form "package:<name>"; appending "" turns a null data
                // string into the text "null" instead of throwing.
                String dataString = intent.getDataString() + "";
                String packageName = dataString.replace("package:", "");
                DownloadManager2.getInstance();
                // deleteInstalledApk removes the file only if AppUtils2 now reports the package
                // installed and a download path was recorded for it.
                DownloadManager2.deleteInstalledApk(context, packageName);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Looks up the notification id that DownloadTaskCallback assigned to this package,
                // so the matching notification can be cancelled.
                int id = DownloadManager2.getInstance().notificationIds.get(packageName);
                DownloadManager2.getInstance().notificationIds.remove(id);
                mNotificationManager.cancel(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
