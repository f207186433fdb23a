/*
 * Shows a read-again prompt whose tips, button and exit texts come from the config, and reports a
 * page view when it opens. Exit and read clicks are each debounced and reported with the same
 * ad_id/type extra. Exit then dismisses the dialog and quits DialogStack, while read requests a
 * new ad detail whose result AgainReadCallback handles. Each report is sent only when
 * SpeechVoice.mCurrentAdDetailBean and its data are non-null, but the click action still runs when
 * they are not.
 */
package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.google.gson.JsonObject
import com.lansalix.ad.R
import com.lansalix.ad.bean.AgainReadConfigBean
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

class AgainReadDialog(mActivity: Activity, private val config: AgainReadConfigBean) : BaseDialog2(mActivity, R.style.Speech_voice_dialog) {

	override fun getLayoutId(): Int {
		return R.layout.xzvoice_dialog_again_read
	}

	override fun initViews() {
		//设置 Dialog 的显示和隐藏动画
		window!!.setWindowAnimations(R.style.Speech_voice_dialog_animation)
		initWindow()
		val exit = findViewById<TextView>(R.id.xzvoice_dialog_exit)
		exit.paint.flags = Paint.UNDERLINE_TEXT_FLAG
		// Built once, so the page view and both click reports carry the same ad_id and type extra.
		val commonLog = JsonObject()
		commonLog.addProperty("ad_id", config.adId)
		commonLog.addProperty("type", config.pageMode)
		val commonLogStr = commonLog.toString()

		val mCurrentAdDetailBean = SpeechVoice.mCurrentAdDetailBean
		if (mCurrentAdDetailBean != null) {
			val singleAdDetailBean = mCurrentAdDetailBean.data
			if (singleAdDetailBean != null) {
				val trackId = AdUtils.getPreference("speech_track_id", "") as String
				val adId = singleAdDetailBean.adId
				val sloganId = singleAdDetailBean.sloganId
				// Whole seconds as text, e.g. 1234567890123 ms becomes "1234567890".
				val sdkLoad = (System.currentTimeMillis() / 1000).toString()
				val detailData = ReportInfo(trackId, "readagain_page_view", "1", "3.0.0.0", adId, sloganId, sdkLoad, commonLogStr)
				AdUtils.postWithToken(ApiConfig.reportUrl, JsonUtils.toJson(detailData), EmptyCallback())
			}
		}

		val text = findViewById<TextView>(R.id.xzvoice_tv_tips)
		text.text = config.text?.tips ?: ""
		val readBtn = findViewById<TextView>(R.id.xzvoice_dialog_confirm_btn)
		readBtn.text = config.text?.buttonText ?: ""
		exit.text = config.text?.exitText ?: ""

		// Null counts as not shown, so the exit link is hidden unless showExit is exactly true;
		// INVISIBLE keeps its layout space.
		if (config.showExit != true) {
			exit.visibility = View.INVISIBLE
		}
		exit.setOnClickListener(View.OnClickListener { v ->
			val now = System.currentTimeMillis()
			val lastClickTime = AdUtils.getLastClickTime(v)

			// Taps within 800 ms of the last recorded tap on this view are dropped, e.g. a second
			// tap 500 ms after the first does nothing; Checkable views skip this check.
			if (now - lastClickTime > 800L || v is Checkable) {
				AdUtils.setLastClickTime(v as View, now)

				val v = (v as TextView)
				//退出上报
				val mCurrentAdDetailBean = SpeechVoice.mCurrentAdDetailBean
				if (mCurrentAdDetailBean != null) {
					val singleAdDetailBean = mCurrentAdDetailBean.data
					if (singleAdDetailBean != null) {
						val trackId = AdUtils.getPreference("speech_track_id", "") as String
						val adId = singleAdDetailBean.adId
						val sloganId = singleAdDetailBean.sloganId
						val sdkLoad = (System.currentTimeMillis() / 1000).toString()
						val detailData =
							ReportInfo(trackId, "readagain_quit_click", "1", "3.0.0.0", adId, sloganId, sdkLoad, commonLogStr)
						AdUtils.postWithToken(ApiConfig.reportUrl, JsonUtils.toJson(detailData), EmptyCallback())
					}
				}
				// The exit report is sent first, then the dialog closes before DialogStack.quit is
				// called.
				dismiss()
				DialogStack.quit()
			}
		})
		//开始阅读
		readBtn.setOnClickListener(View.OnClickListener { v ->
			val now = System.currentTimeMillis()
			val lastClickTime = AdUtils.getLastClickTime(v)

			if (now - lastClickTime > 800L || v is Checkable) {
				AdUtils.setLastClickTime(v as View, now)

				val v = (v as TextView)
				val mCurrentAdDetailBean = SpeechVoice.mCurrentAdDetailBean
				if (mCurrentAdDetailBean != null) {
					val singleAdDetailBean = mCurrentAdDetailBean.data
					if (singleAdDetailBean != null) {
						val trackId = AdUtils.getPreference("speech_track_id", "") as String
						val adId = singleAdDetailBean.adId
						val sloganId = singleAdDetailBean.sloganId
						val sdkLoad = (System.currentTimeMillis() / 1000).toString()
						val detailData =
							ReportInfo(trackId, "readagain_read_click", "1", "3.0.0.0", adId, sloganId, sdkLoad, commonLogStr)
						AdUtils.postWithToken(ApiConfig.reportUrl, JsonUtils.toJson(detailData), EmptyCallback())
					}
				}

				// A null logId becomes empty, which leaves sourceId out of the request body.
				val sourceid = if (config.logId != null) config.logId!! else ""

				// The callback holds this dialog so it can dismiss it once a new ad arrives; a
				// failed request leaves the dialog open.
				val cb = AgainReadCallback(this@AgainReadDialog)

				val body = JsonObject()
				body.addProperty("page", 1)
				body.addProperty("sourceType", 2)
				if (!TextUtils.isEmpty(sourceid)) {
					body.addProperty("sourceId", sourceid)
				}

				if (!TextUtils.isEmpty("")) {
					body.addProperty("adId", "")
				}
				val json = body.toString()
				// The class argument names the type the callback's data is expected to be, which
				// AgainReadCallback checks with a safe cast.
				AdUtils.postWithTokenAndType(ApiConfig.adDetailUrl, json, cb, SingleAdDetailBean::class.java)
			}
		})
	}

	companion object
}
