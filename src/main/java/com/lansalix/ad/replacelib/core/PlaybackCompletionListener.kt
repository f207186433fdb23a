/*
 * Runs when the ad audio finishes: it stops the activity's countdown and timer, tells the intro
 * layout holder that play completed in packet or normal mode, shows the waiting tip and starts the
 * back icon's close countdown for the ad's delaySecondClose. It then reports a broadcast_complete
 * event whose extra carries the activity's adId, only when a current ad detail with data exists.
 */
package com.lansalix.ad.replacelib.core

import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.lansalix.ad.R
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.activity.SpeechVoiceActivity
import com.lansalix.ad.ui.custom.CountDownCloseImg

class PlaybackCompletionListener(private val ad: SingleAdDetailBean, private val activity: SpeechVoiceActivity) : MediaPlayer.OnCompletionListener {

	override fun onCompletion(mediaPlayer: MediaPlayer?) {
		activity.findViewById<CountDownCloseImg>(R.id.icon_back).visibility = View.VISIBLE
		activity.findViewById<TextView>(R.id.tv_count_down).visibility = View.INVISIBLE
		activity.countingDown = false
		activity.timerManager.stop()

		activity.findViewById<TextView>(R.id.tv_voice_introduce).visibility = View.INVISIBLE
		if (activity.isPacketMode) {
			activity.introLayoutHolder?.onPacketPlayComplete()
		} else {
			activity.introLayoutHolder?.onPlayComplete()
		}
		// After the holder callbacks run, the back icon is set INVISIBLE before startCountDown is
		// called on it.
		activity.findViewById<CountDownCloseImg>(R.id.icon_back).visibility = View.INVISIBLE
		activity.showTip("tip_waiting")
		activity.findViewById<CountDownCloseImg>(R.id.icon_back).startCountDown(ad.delaySecondClose, false)

		//开始给当前这轮内容埋点
		val extra5 = JsonObject()
		extra5.addProperty("adId", activity.adId)
		val extraStr5 = extra5.toString()

		val mCurrentAdDetailBean = SpeechVoice.mCurrentAdDetailBean
		if (mCurrentAdDetailBean != null) {
			val singleAdDetailBean = mCurrentAdDetailBean.data
			if (singleAdDetailBean != null) {
				val trackId = AdUtils.getPreference("speech_track_id", "") as String
				val adId = singleAdDetailBean.adId
				val sloganId = singleAdDetailBean.sloganId
				val sdkLoad = (System.currentTimeMillis() / 1000).toString()

				val detailExtra5 = ReportInfo(trackId, "broadcast_complete", "1", "3.0.0.0", adId, sloganId, sdkLoad, extraStr5)
				AdUtils.postWithToken(ApiConfig.reportUrl, JsonUtils.toJson(detailExtra5), EmptyCallback())
			}
		}
	}
}
