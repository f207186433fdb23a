/*
 * Acts on the retry-install response: it stores the response on the activity, then, when its adId
 * is non-zero, checks whether the package already has a launch intent. If it does, a landing
 * install is reported; if not, an APK named after the sponsor in the download path leads to a
 * popup or a direct install by showType, and a missing APK only uploads the logId.
 */
package com.lansalix.ad.replacelib.core

import com.lansalix.ad.bean.request.AppDownloadSuccessInfo
import com.lansalix.ad.bean.request.UploadLogIdBean
import com.lansalix.ad.bean.response.RetryInstallResponseBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.activity.SpeechVoiceActivity
import java.io.File

class RetryInstallCallback(private val activity: SpeechVoiceActivity) : DataCallback {

	override fun getDataSuccess(data: Any?) {
		val bean = data as? RetryInstallResponseBean
		// Stored even when null or not a RetryInstallResponseBean, replacing any earlier response.
		activity.retryInstallResponse = bean
		if (bean != null && bean.data.adId != 0) {
			val pkgName = bean.data.packageName
			val launchIntent = activity.packageManager.getLaunchIntentForPackage(pkgName)
			if (launchIntent == null) {
				val apkFile = File(
					SpeechVoice.downloadPath + File.separator + bean.data.sponsorName + ".apk"
				)
				if (apkFile.exists()) {
					// 有安装包
					when (bean.data.showType) {
						1 -> {
							AdPopupDialog(activity, bean)
						}
						2 -> {
							AppInstallUtils.installDownloadedApk(activity, bean.data.sponsorName, bean.data.logId)
						}
					}
				} else {
					val bean = UploadLogIdBean(bean.data.logId)
					AdUtils.postWithToken(
						ApiConfig.uploadLogIdUrl,
						JsonUtils.toJson(bean),
						null
					)
				}
			} else {
				//存在则上报
				val report2Info = AppDownloadSuccessInfo(
					bean.data.pageId, bean.data.adId, bean.data.logId,
					bean.data.titleId, bean.data.sloganId, bean.data.packageName
				)
				AdEventReporter.reporter.reportLandingInstall(report2Info)
			}
		}
	}

	override fun getDataFail(msg: String?, code: Int) {
	}
}
