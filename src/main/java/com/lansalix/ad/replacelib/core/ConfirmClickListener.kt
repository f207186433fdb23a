/*
 * Handles a tap on the help-read dialog's confirm button. Taps closer together than minInterval
 * are dropped. A tap that passes first reports a "reading_tosave_read_click" event for the current
 * ad, if one is set. It then posts a help-read request built from the dialog bean's logId, and
 * HelpReadCallback receives the typed response together with the dialog.
 */
package com.lansalix.ad.replacelib.core

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.lansalix.ad.bean.request.HelpReadParameter
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

internal class ConfirmClickListener(
        private val view: View,
        private val minInterval: Long,
        private val dialog: HelpReadDialog
) :
        View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // With the 800 ms that HelpReadDialog passes, a tap 500 ms after the last recorded one is
        // ignored and a tap at 900 ms goes through; a Checkable view passes every time.
        if (currentTime - AdUtils.getLastClickTime(view) > minInterval ||
                view is Checkable
        ) {
            // The time is stored before any network call, so a second quick tap is dropped even
            // while requests are still pending.
            AdUtils.setLastClickTime(view, currentTime)
            (view as TextView)
            val mCurrentAdDetailBean = SpeechVoice.mCurrentAdDetailBean
            // The data must be null or a SingleAdDetailBean; any other type throws
            // ClassCastException here.
            val speechADBean = mCurrentAdDetailBean?.data as SingleAdDetailBean?
            if (speechADBean != null) {
                val util = AdUtils
                // The timestamp is in whole seconds, so 12_345 ms becomes "12". The track id falls
                // back to an empty string when the preference is missing.
                var request = ReportInfo(
                    trackId = util.getPreference("speech_track_id","") as String,
                    eventType = "reading_tosave_read_click",
                    creativeType = "1", canvasId = "3.0.0.0",
                    adId = speechADBean.adId,
                    strategyId = speechADBean.sloganId,
                    timestamp = (System.currentTimeMillis() / 1000).toString(), attaches = "")
                // The report's result is ignored, and the help-read request below is sent whether
                // or not a report was made.
                ApiConfig.companion.reportUrl.postWithToken(JsonUtils.toJson(request), EmptyCallback())
            }
            // logId is null when the dialog bean or its data is null, and the request is still
            // sent. The dialog stays open here; only the callback gets a reference to it.
            HelpReadParameter(dialog.bean?.data?.logId).let {
                ApiConfig.companion.helpReadUrl.postWithTokenAndType(JsonUtils.toJson(it),
                    HelpReadCallback(dialog), SingleAdDetailBean::class.java)
            }
        }
    }
}
