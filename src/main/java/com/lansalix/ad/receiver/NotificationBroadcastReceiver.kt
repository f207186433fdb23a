package com.lansalix.ad.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lansalix.ad.replacelib.core.AppInstallUtils

/** Tap on a finished download's notification: installs the APK. */
class NotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appName = intent.getStringExtra("filename") ?: return
        val logId = intent.getIntExtra("logId", 0)
        AppInstallUtils.installer.installDownloadedApk(context, appName, logId)
    }
}
