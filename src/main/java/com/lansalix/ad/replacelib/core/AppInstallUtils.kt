/*
 * Launches the system package installer for an APK saved in the SDK download folder. The file path
 * is built from SpeechVoice.downloadPath and the app name, and nothing happens unless that file
 * exists. The view intent carries a FileProvider content URI on Android N and above, and a plain
 * file URI below that. A true result only means the file was found and a launch was tried; any
 * exception during the launch is printed and not passed back.
 */
package com.lansalix.ad.replacelib.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.lansalix.ad.entrance.SpeechVoice
import java.io.File

/**
 * 应用安装工具类
 * 内部提供SDK版本适配的安装逻辑
 */
object AppInstallUtils {
    val installer: Installer = Installer()

    /**
     * Delegates to the shared Installer; logId is passed along as given.
     */
    fun installDownloadedApk(context: Context, appName: String, logId: Int): Boolean =
        installer.installDownloadedApk(context, appName, logId)

    class Installer{
        // 安装已下载的apk文件
        fun installDownloadedApk(context: Context, appName: String, logId: Int): Boolean {
            // With downloadPath "/d" and appName "Foo", the path is "/d/Foo.apk".
            val apkPath = SpeechVoice.downloadPath + File.separator + appName + ".apk"
            val apkFile = File(apkPath)
            return if (apkFile.exists()) {
                installApk(context, apkFile)
                // True is returned even if installApk caught an exception, because installApk
                // reports nothing back.
                true
            } else {
                false
            }
        }

        fun installApk(context: Context, apkFile: File) {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 确保从非Activity打开安装界面正常
            intent.action = Intent.ACTION_VIEW

            try {
                val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // This assignment replaces every earlier flag, including NEW_TASK from above,
                    // which is why NEW_TASK is added again two lines below.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AdUtils.logDebug("MyUtils packageName = ${context.packageName}")
                    // The authority must match a FileProvider declared for this package;
                    // getUriForFile throws when it does not or when the file lies outside the
                    // provider's paths, and the catch below absorbs that.
                    val contentUri:Uri = FileProvider.getUriForFile(context,
                        context.packageName + ".SpeechFileProvider", apkFile)
                    AdUtils.logDebug("MyUtils file path = ${apkFile.absolutePath}")
                    contentUri


                } else {
                    // Below N a raw file URI is handed to the installer, with no permission grant.
                    Uri.fromFile(apkFile)
                }
                intent.setDataAndType(
                    data,
                    "application/vnd.android.package-archive"
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                // A failed launch is only printed; the caller still sees the file as found.
                e.printStackTrace()
            }
        }

        // Same steps as the three-argument version, for callers with no log id.
        fun installDownloadedApk(context: Context, appName: String): Boolean {
            val apkPath = SpeechVoice.downloadPath + File.separator + appName + ".apk"
            val apkFile = File(apkPath)
            return if (apkFile.exists()) {
                installApk(context, apkFile)
                true
            } else {
                false
            }
        }
    }


}
