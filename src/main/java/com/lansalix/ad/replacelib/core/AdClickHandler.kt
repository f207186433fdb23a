/*
 * Handles a tap on an ad. If asked to, it first posts a click report. Then, when clickType is 1,
 * it opens a web page. Otherwise it launches the app if it is installed, or installs an APK that
 * was already downloaded, or starts a download service. The public object passes every call to one
 * private ClickActionHandler. That handler holds no state, so calls do not affect each other.
 */
package com.lansalix.ad.replacelib.core

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lansalix.ad.bean.request.AdClickInfo
import com.lansalix.ad.bean.request.AppDownloadSuccessInfo
import com.lansalix.ad.bean.request.BaseAdInfo
import com.lansalix.ad.ui.activity.SpeechWebActivityDirect
import com.lansalix.ad.utils.download.Speech_MyDownloadService

object AdClickHandler {
    /**
     * One shared instance serves every click; it has no fields, so reusing it carries nothing from
     * one click to the next.
     */
    private val handler = ClickActionHandler()

    /**
     * shouldReport only controls the network click report; the navigation that follows happens
     * either way.
     */
    fun handleAdClick(context: Context, creativeInfo: AdCreativeInfo, shouldReport: Boolean) {
        handler.handleAdClick(context, creativeInfo, shouldReport)
    }

    private open class ClickActionHandler {
        open fun handleAdClick(
            context: Context,
            creativeInfo: AdCreativeInfo,
            shouldReport: Boolean
        ) {
            // Navigation does not depend on the report's result; the report is posted and the code
            // moves straight on.
            if (shouldReport) {
                val reportInfo =
                    AdClickInfo(creativeInfo.logId,creativeInfo.titleId,creativeInfo.sloganId,creativeInfo.pageId,creativeInfo.adId,creativeInfo.fromPage)
                AdUtils.postWithToken(
                    UrlConstants.adClickUrl, JsonUtils.toJson(reportInfo), ClickReportCallback()
                )
            }
            // Any clickType other than 1, including 0 or unknown codes, takes the app path.
            if (creativeInfo.clickType == 1) {
                // clickType=1时加载web页面
                handleBrowserItemClick(context, creativeInfo)
            } else {
                val apkName = creativeInfo.appPackageName
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity; that null is what sends control to the install-or-download
                // branch.
                val intent = context.packageManager.getLaunchIntentForPackage(apkName)
                if (intent != null) {
                    context.startActivity(intent)
                    // An app that is already installed and launched is reported as a landing
                    // install, using the same ids as the click.
                    val info = AppDownloadSuccessInfo(
                        creativeInfo.pageId,
                        creativeInfo.adId,
                        creativeInfo.logId,
                        creativeInfo.titleId,
                        creativeInfo.sloganId,
                        creativeInfo.appPackageName
                    )
                    AdEventReporter.reporter.reportLandingInstall(info)
                } else {
                    // A true result ends the handling here, so no new download starts; false falls
                    // through to downloading the APK again.
                    if (AppInstallUtils.installer.installDownloadedApk(
                            context,
                            creativeInfo.appName,
                            creativeInfo.logId
                        )
                    ) {
                        return
                    }
                    handleAppDownloadAction(context, creativeInfo)
                }
            }
        }

        /**
         * Copies the tracking ids into one serializable BaseAdInfo so the web activity gets them
         * as a single extra; downloadUrl is used as the page address here.
         */
        private fun handleBrowserItemClick(context: Context, creativeInfo: AdCreativeInfo) {
            val baseAdInfo = BaseAdInfo()
            baseAdInfo.logId = (creativeInfo.logId)
            baseAdInfo.titleId = (creativeInfo.titleId)
            baseAdInfo.sloganId = (creativeInfo.sloganId)
            baseAdInfo.pageId = (creativeInfo.pageId)
            baseAdInfo.adId = (creativeInfo.adId)
            baseAdInfo.fromPage = (creativeInfo.fromPage)
            baseAdInfo.downloadFromDetail = (creativeInfo.downloadFromDetail)
            baseAdInfo.iconUrl = (creativeInfo.iconUrl)
            launchDetailActivity(context, creativeInfo.downloadUrl, baseAdInfo)
        }

        /**
         * Download work goes to Speech_MyDownloadService with action "ACTION_START", and the file
         * info travels under the extra key "ywSDKFileInfo".
         */
        private fun handleAppDownloadAction(
            context: Context,
            creativeInfo: AdCreativeInfo
        ) {
            val fileInfo = DownloadFileInfo(
                creativeInfo.downloadUrl,
                creativeInfo.appName,
                creativeInfo.iconUrl,
                creativeInfo.logId
            )
            val intents = Intent(context, Speech_MyDownloadService::class.java)
            intents.setAction("ACTION_START")
            intents.putExtra("ywSDKFileInfo", fileInfo)
            context.startService(intents)
        }

        private fun launchDetailActivity(
            context: Context,
            url: String,
            baseAdInfo: BaseAdInfo
        ) {
            // The page URL and showNavLayout=true go in as plain extras, while the tracking info
            // goes in a Bundle under "baseAdInfo".
            val intent = Intent(context, SpeechWebActivityDirect::class.java)
            intent.putExtra("url", url)
            intent.putExtra("showNavLayout", true)
            val bundle = Bundle()
            bundle.putSerializable("baseAdInfo", baseAdInfo)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
