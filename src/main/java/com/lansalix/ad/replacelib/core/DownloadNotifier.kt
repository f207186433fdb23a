/*
 * Updates download-progress notifications kept in companion maps keyed by notification id. Other
 * code must first put a builder into notifyBuilders, an optional completion subtext into
 * notifySubTexts, and set notificationManager. After that, updateProgress drops repeated values,
 * updates the builder and posts it. The post is delayed one second at 100%. createPendingIntent
 * builds the tap action as a broadcast to NotificationBroadcastReceiver carrying the file name,
 * notification id and log id.
 */
package com.lansalix.ad.replacelib.core

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.core.app.NotificationCompat
import com.lansalix.ad.receiver.NotificationBroadcastReceiver
import java.util.HashMap

/**
 * 下载通知辅助类
 * 内部类Notifier用于管理下载进度通知的更新和展示
 */
internal class DownloadNotifier {

    internal class Notifier {

        /**
         * 更新下载通知进度
         * 包含进度条UI、进度百分比文本和完成状态展示逻辑
         */
        fun updateProgress(progress: Int, notifyId: Int?, logId: Int, adId: Int) {
            AdUtils.logDebug("MyDownloadService updateProgress = $progress,$notifyId")
            // Without an id there is nothing to update, so the call is ignored.
            if (notifyId == null) return
            val currentNotifyProgress = notifyId?.let { notifyProgress.get(it) }
            // Repeated values are dropped: a second call with 40 after 40 returns here.
            if (currentNotifyProgress != null && currentNotifyProgress == progress) {
                // 无变化直接返回
                return
            }
            notifyProgress[notifyId] = progress
            // The entry is removed at 100, so a later call with 100 is not treated as a repeat and
            // posts again.
            if (progress == 100) {
                // 下载完成后移除进度记录
                notifyProgress.remove(notifyId)
            }
            val notificationBuilder =
                notifyId?.let {
                    notifyBuilders.get(it)
                }

            // If no builder was registered for this id, the progress is recorded but nothing is
            // shown.
            if (notificationBuilder != null) {
                notificationBuilder.setProgress(100, progress, false)
                notificationBuilder.setContentText("$progress%")
                if (progress == 100) {
                    val temp = notifyId?.let {
                        notifySubTexts.get(it)
                    } ?: ""
                    notificationBuilder.setSubText(temp)
                    // The completion title and subtext are set only when progress reaches 100; the
                    // subtext defaults to empty when none was stored.
                    notificationBuilder.setContentTitle("下载完成，点击安装")
                }

                // Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one. At 100 the post waits 1000 ms; otherwise it runs on the
                // next loop turn.
                Handler().postDelayed({
                    val notification = notificationBuilder.build()
                    // The posted notification is marked as an ongoing event.
                    notification.flags = Notification.FLAG_ONGOING_EVENT

                    if (notifyId != null) {
                        // Nothing is posted while notificationManager is still null.
                        notificationManager?.notify(notifyId!!, notification)
                    }
                }, if (progress == 100) 1000L else 0L)
            }
        }

        /**
         * 创建通知栏点击广播的PendingIntent
         */
        fun createPendingIntent(notifyId: Int, context: Context, appName: String?, logId: Int): PendingIntent {
            // 构造通知栏点击广播意图
            val intent = Intent(context, NotificationBroadcastReceiver::class.java).apply {
                putExtra("filename", appName)
                putExtra("notifyId", notifyId)
                putExtra("logId", logId)
            }


            // Using notifyId as the request code gives each notification its own PendingIntent;
            // FLAG_UPDATE_CURRENT refreshes the extras when the same id is reused.
            return PendingIntent.getBroadcast(
                context,
                notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    companion object {
        /**
         * Must be assigned before updateProgress can post anything.
         */
        var notificationManager: NotificationManager? = null
        val notifier: Notifier = Notifier()
        // 通知ID对应的通知构建器
        var notifyBuilders = HashMap<Int, NotificationCompat.Builder>()
        // 通知ID对应的完成后副标题
        var notifySubTexts = HashMap<Int, String>()
        // 通知ID对应的最近一次进度
        var notifyProgress = HashMap<Int, Int>()
    }
}
