package com.lansalix.ad.utils.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.lansalix.ad.bean.AdInstallBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.core.AdEventReporter
import com.lansalix.ad.replacelib.core.AdUtils
import com.lansalix.ad.replacelib.core.AppInstallUtils
import com.lansalix.ad.replacelib.core.DownloadFileInfo
import com.lansalix.ad.replacelib.core.DownloadNotifier
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads an advertised app to SpeechVoice.downloadPath/<appName>.apk with a progress
 * notification, reports the completion and opens the installer.
 */
class Speech_MyDownloadService : Service() {

    private val client = OkHttpClient()
    private val executor = Executors.newFixedThreadPool(2)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val running = HashSet<String>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val info = intent?.getSerializableExtra("ywSDKFileInfo") as? DownloadFileInfo
        if (intent?.action == "ACTION_START" && info != null && info.downloadUrl.isNotEmpty()) {
            start(info)
        } else if (running.isEmpty()) {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun start(info: DownloadFileInfo) {
        if (!running.add(info.downloadUrl)) {
            AdUtils.showToast("正在下载中")
            return
        }
        val notifyId = info.downloadUrl.hashCode()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        DownloadNotifier.notificationManager = manager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val builder = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(info.appName)
            .setContentText("0%")
            .setOnlyAlertOnce(true)
            .setContentIntent(DownloadNotifier.notifier.createPendingIntent(notifyId, this, info.appName, info.logId))
        DownloadNotifier.notifyBuilders[notifyId] = builder
        DownloadNotifier.notifySubTexts[notifyId] = info.appName
        AdUtils.showToast("开始下载 ${info.appName}")

        executor.execute {
            val target = File(SpeechVoice.downloadPath, info.appName + ".apk")
            val ok = try {
                download(info.downloadUrl, target) { progress ->
                    mainHandler.post { DownloadNotifier.notifier.updateProgress(progress, notifyId, info.logId, 0) }
                }
                true
            } catch (e: Exception) {
                AdUtils.logError("download failed: ${e.message}")
                false
            }
            mainHandler.post { finished(info, notifyId, target, ok) }
        }
    }

    private fun download(url: String, target: File, progress: (Int) -> Unit) {
        val response = client.newCall(Request.Builder().url(url).build()).execute()
        response.use { resp ->
            if (!resp.isSuccessful) throw IllegalStateException("HTTP " + resp.code())
            val body = resp.body() ?: throw IllegalStateException("empty body")
            val total = body.contentLength()
            val temp = File(target.absolutePath + ".tmp")
            var done = 0L
            var last = -1
            body.byteStream().use { input ->
                temp.outputStream().use { out ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        if (total > 0) {
                            val p = (done * 100 / total).toInt()
                            if (p != last && p < 100) {
                                last = p
                                progress(p)
                            }
                        }
                    }
                }
            }
            if (target.exists()) target.delete()
            if (!temp.renameTo(target)) throw IllegalStateException("cannot save $target")
        }
    }

    private fun finished(info: DownloadFileInfo, notifyId: Int, file: File, ok: Boolean) {
        running.remove(info.downloadUrl)
        if (ok) {
            DownloadNotifier.notifier.updateProgress(100, notifyId, info.logId, 0)
            val pkg = try {
                packageManager.getPackageArchiveInfo(file.absolutePath, 0)?.packageName
            } catch (e: Exception) {
                null
            }
            AdEventReporter.reporter.reportDownloadComplete(AdInstallBean(info.logId, info.appName, pkg ?: ""))
            AppInstallUtils.installer.installApk(this, file)
        } else {
            DownloadNotifier.notifyBuilders.remove(notifyId)
            DownloadNotifier.notificationManager?.cancel(notifyId)
            AdUtils.showToast("下载失败，请稍后重试")
        }
        if (running.isEmpty()) stopSelf()
    }

    override fun onDestroy() {
        executor.shutdownNow()
        super.onDestroy()
    }

    companion object {
        const val CHANNEL = "speech_download"
    }
}
