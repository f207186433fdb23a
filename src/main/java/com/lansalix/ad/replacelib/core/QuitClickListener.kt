/*
 * Click listener for the quit action. It debounces taps, clears DialogStack and, when SpeechVoice
 * holds a current ad detail, reports a "moread_quit_click" event to RECORD_MTA_INFO with an empty
 * payload. The last click time is read and written through AdUtils keyed by the view given to the
 * constructor, not by the clicked view.
 */
package com.lansalix.ad.replacelib.core

import android.view.View
import android.widget.Checkable

import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

class QuitClickListener(private val view: View, private val debounceMillis: Long) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        val currentTime = System.currentTimeMillis()
        val lastClickTime = AdUtils.getLastClickTime(view)

        // A tap counts only if more than debounceMillis have passed since the last counted tap.
        // With 500 ms, taps at 1000 and 1400 count once, and a third at 1600 counts again.
        // Checkable views skip the debounce entirely.
        if (currentTime - lastClickTime > debounceMillis || view is Checkable) {
            // The time is recorded before any work, so a failing report still starts a new
            // debounce window.
            AdUtils.setLastClickTime(view, currentTime)
            DialogStack.clear()
            val data = SpeechVoice.mCurrentAdDetailBean
            if (data != null) {
                // 单个广告详情
                val singleDetailBean = data.data as SingleAdDetailBean?
                if (singleDetailBean != null) {
                    AdUtils.postWithToken(
                        ApiConfig.RECORD_MTA_INFO,
                        JsonUtil.toJson(
                            ReportInfo(
                                AdUtils.getPreference("speech_track_id", "") as String,
                                "moread_quit_click",
                                "1",
                                "3.0.0.0",
                                singleDetailBean.adId,
                                singleDetailBean.sloganId,
                                (System.currentTimeMillis() / 1000).toString(),
                                ""
                            )
                        ),
                        ReportCallback()
                    )
                }
            }
        }
    }
}
