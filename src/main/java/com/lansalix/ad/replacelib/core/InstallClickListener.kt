/*
 * Handles a tap on AdPopupDialog's install button, ignoring taps within minInterval of the last
 * one. It reports "install_start_monitor" with the package name in the attaches JSON when a
 * current ad is set. It then stops the dialog's countdown, starts installing the downloaded APK
 * and dismisses the dialog.
 */
package com.lansalix.ad.replacelib.core

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.google.gson.JsonObject
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.RetryInstallResponseBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

internal class InstallClickListener(
        private val view: View,
        private val minInterval: Long,
        private val bean: RetryInstallResponseBean,
        private val dialog: AdPopupDialog
) :
        View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A tap is accepted only after minInterval has passed since the last recorded tap, or when
        // the view is Checkable.
        if (currentTime - AdUtils.getLastClickTime(view) > minInterval || view is Checkable) {
            AdUtils.setLastClickTime(view, currentTime)
            (view as Button)
            val mPkage = bean.data.packageName
            // attaches is a one-key JSON object, so the package "a.b" gives {"pkage":"a.b"}.
            val jsonObject = JsonObject()
            jsonObject.addProperty("pkage", mPkage)
            val attachesStr = jsonObject.toString()
            val speechADBean = SpeechVoice.mCurrentAdDetailBean
            // The current ad data must be null or a SingleAdDetailBean, or the cast throws.
            val beanData = speechADBean?.data as SingleAdDetailBean?
            if (beanData != null) {
                val util = AdUtils
                val request = ReportInfo(trackId = util.getPreference("speech_track_id", "") as String,
                    eventType = "install_start_monitor", creativeType = "1",
                    canvasId = "3.0.0.0", adId = beanData.adId, strategyId = beanData.sloganId,
                    timestamp = (System.currentTimeMillis() / 1000).toString(),
                    attaches = attachesStr)
                val p = JsonUtils.toJson(request)
                ApiConfig.companion.reportUrl.postWithToken(p, EmptyCallback())
            }
            // The timer is cancelled and cleared before installing, so JumpCountDownTimer's
            // onFinish cannot start a second install for the same tap.
            dialog.countDownTimer?.cancel()
            dialog.countDownTimer=null
            // 关闭弹窗并安装app
            AppInstallUtils.installDownloadedApk(dialog.mContext, bean.data.sponsorName, bean.data.logId)
            dialog.dismiss()
        }
    }
}
