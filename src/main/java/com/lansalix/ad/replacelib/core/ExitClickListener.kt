/*
 * Handles a tap on the help-read dialog's exit link, using the same throttle as the confirm
 * button. It posts a quit request with the dialog bean's adId, reports "reading_tosave_quit_click"
 * when a current ad is set, and then closes this dialog along with every dialog on DialogStack.
 */
package com.lansalix.ad.replacelib.core

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.request.UnreadExit
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

internal class ExitClickListener(
        private val view: View,
        private val minInterval: Long,
        private val dialog: HelpReadDialog
) :
	View.OnClickListener {
	override fun onClick(v: View) {
		val currentTime = System.currentTimeMillis()
		// A tap within minInterval of the last recorded one is ignored unless the view is
		// Checkable.
		if (currentTime - AdUtils.getLastClickTime(view) > minInterval ||
			view is Checkable
		) {
			AdUtils.setLastClickTime(view, currentTime)
			(view as TextView)
			// The quit request goes out first, even when adId is null because the bean or its data
			// is missing.
			ApiConfig.companion.quitUrl.postWithToken(
				JsonUtils.toJson(UnreadExit(dialog.bean?.data?.adId, "readingQuit")), ExitCallback()
			)
			val mCurrentAdDetailBean = SpeechVoice.mCurrentAdDetailBean
			// The data must be null or a SingleAdDetailBean, or the cast throws.
			val speechADBean = mCurrentAdDetailBean?.data as SingleAdDetailBean?
			if (speechADBean != null) {
				val util = AdUtils
				val trackId = util.getPreference("speech_track_id", "") as String
				var request = ReportInfo(trackId = trackId, eventType = "reading_tosave_quit_click",
					creativeType = "1", canvasId = "3.0.0.0", adId = speechADBean.adId,
					strategyId = speechADBean.sloganId,
					timestamp = (System.currentTimeMillis() / 1000).toString(), attaches = "")
				ApiConfig.companion.reportUrl.postWithToken(JsonUtils.toJson(request), EmptyCallback())
			}
			// The flow ends here whatever the network calls return, because closing does not wait
			// for either callback.
			HelpReadDialog.dismissAndClear(dialog)
		}
	}
}
