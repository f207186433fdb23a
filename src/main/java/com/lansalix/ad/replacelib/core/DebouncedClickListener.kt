/*
 * Debounces taps on an ImageView in SpeechMoreAdActivity. A tap that passes the time check
 * switches the ad. It then posts a "moread_change_click" event with the ids of the current ad
 * detail. The last accepted tap time is stored in the tag of the constructor's view through
 * AdUtils.
 */
package com.lansalix.ad.replacelib.core

import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.activity.SpeechMoreAdActivity

class DebouncedClickListener(val view: View, val intervalMillis: Long,val activity: SpeechMoreAdActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Time is read from the constructor's view, not from v, and Checkable views skip the
        // check. For example, with a 500 ms interval and a last tap at 1000, a tap at 1400 is
        // ignored and one at 1501 passes.
        if ((currentTimeMillis - AdUtils.getLastClickTime(view) > intervalMillis) || view is Checkable) {
            AdUtils.setLastClickTime(view, currentTimeMillis)
            // The view must be an ImageView; any other type throws ClassCastException here.
            view as ImageView
            // The ad is switched before the report is built, so the report reads
            // SpeechVoice.mCurrentAdDetailBean after the switch.
            SpeechMoreAdActivity.changeAd(activity)
            val baseResponse = SpeechVoice.mCurrentAdDetailBean
            if (baseResponse != null) {
                // If there is no data, the method returns without reporting.
                val data = (baseResponse.data as SingleAdDetailBean?) ?: return
                val request = data
                val trackId = AdUtils.getPreference("speech_track_id", "") as String
                val adId = request.adId
                val sloganId = request.sloganId
                // Time in whole seconds, for example 12345 ms becomes "12".
                val reportTime = (System.currentTimeMillis() / 1000).toString() + ""
                val requestReport: ReportInfo = ReportInfo(
                    trackId,
                    "moread_change_click",
                    "1",
                    "3.0.0.0",
                    adId,
                    sloganId,
                    reportTime,
                    ""
                )
                // EmptyCallback means the response to the report is not handled.
                AdUtils.postWithToken(
                    UrlConstants.eventReportUrl, JsonUtils.toJson(requestReport), EmptyCallback()
                )
            }
        }
    }
}
