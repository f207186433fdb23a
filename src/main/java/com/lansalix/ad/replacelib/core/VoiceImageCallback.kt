/*
 * Connects the record button's events to SpeechVoiceActivity. Starting a recording resets the
 * activity's report flag and start time and pauses shared media playback. It then starts
 * recognition on the engine chosen by SpeechVoice.mVoicePlatForm, notifies the presenter's
 * listener and plays a grow animation on the content layout. Ending a recording plays the reverse
 * animation and stops recording, and once a recording has started it also updates the tip with
 * type 6001. The auth tap reports a "voice_auth_click" event and asks for the audio permission,
 * and the tip and cancel events go straight to the activity.
 */
package com.lansalix.ad.replacelib.core

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Environment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.lansalix.ad.R
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.activity.SpeechVoiceActivity
import com.lansalix.ad.ui.custom.CustomVoiceImage

import java.util.Date

import org.json.JSONObject

class VoiceImageCallback(private val activity: SpeechVoiceActivity) : CustomVoiceImage.VoiceImageListener {

    override fun onRecordStart() {
        activity.reported = false
        activity.hideGuide()
        // startTime holds this start in epoch milliseconds.
        activity.startTime = Date().time

        val playing = MediaPlayerHelper.getInstance().player?.isPlaying
        if (playing == true) {
            MediaPlayerHelper.getInstance().player?.pause()
        }

        // Clearing firstLaunch here is what lets onRecordEnd go on to update the tip after a real
        // recording.
        activity.firstLaunch = false

        val voicePresenter = activity.getVoicePresenter()
        val voiceManager = voicePresenter.voiceManager

        // Platform 1 sends a JSON parameter string to the engine client, and platform 2 starts the
        // recognizer with empty extras. Any other value starts no recognition, but the listener
        // call and the animation below still run.
        when (SpeechVoice.Companion.mVoicePlatForm) {
            1 -> {
                val map = HashMap<String,Any>()
                map["accept-audio-data"] = true
                // The audio output goes to tempVoice.pcm in the app's external documents folder.
                // When that folder is unavailable, it goes to a folder under shared external
                // storage instead.
                val path = StringBuilder().apply {
                    val exFile = SpeechVoice.Companion.application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    if (exFile == null || !exFile.exists()) {
                        append(Environment.getExternalStorageDirectory().absolutePath)
                        append("/Android/data/ywsdk")
                    } else {
                        append(exFile.absolutePath)
                    }
                }.toString()
                map["outfile"] = "$path/tempVoice.pcm"

                voiceManager.client?.let { client ->
                    if (!VoiceClient.initialized) {
                        DialogStack.warnNotReleased()
                        AdUtils.logError("release() was called")
                    }
                    // JSONObject(map) gives, for example,
                    // {"accept-audio-data":true,"outfile":"<path>/tempVoice.pcm"}, and this string
                    // is logged before sending.
                    val params = JSONObject(map).toString()
                    AdUtils.logError("识别参数（反馈请带上此行日志）$params")
                    client.engine.send("asr.start", params, null, 0, 0)
                }
            }
            2 -> {
                voiceManager.context?.let { ctx ->
                    voiceManager.recognizer?.let { recognizer ->
                        SpeechRecognizerStarter.start(ctx, recognizer, HashMap())
                    }
                }
            }
        }

        voicePresenter.listener?.onVoiceStart()

        val guideHelper = activity.getGuideHelper()
        val root = activity.findViewById<ConstraintLayout>(R.id.cl_content)
        guideHelper.apply {
            // A running animation is cancelled and dropped first, so quick start and end events do
            // not leave two scale animations on the same view.
            animatorSet?.let {
                if (it.isRunning) it.cancel()
                animatorSet = null
            }
            reset()
            // The animators are built only when they are null. Whether this start direction (1.0
            // to 1.15 over 200 ms) applies therefore depends on reset having cleared the ones left
            // by onRecordEnd.
            if (scaleXAnimator == null) scaleXAnimator = ObjectAnimator.ofFloat(root, "scaleX", 1.0f, 1.15f).setDuration(200L)
            if (scaleYAnimator == null) scaleYAnimator = ObjectAnimator.ofFloat(root, "scaleY", 1.0f, 1.15f).setDuration(200L)
            if (animatorSet == null) animatorSet = AnimatorSet().also {
                it.play(scaleXAnimator).with(scaleYAnimator)
                it.start()
            }
        }
    }

    override fun onAuthClick() {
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
                            "voice_auth_click",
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
        // Request code 1 is passed back to the activity's permission result callback. The request
        // goes out whether or not a report was sent.
        ActivityCompat.requestPermissions(activity,
            arrayOf(Manifest.permission.RECORD_AUDIO), 1)
    }

    override fun onRecordEnd() {
        // Gets the guide helper through the static accessor and mirrors the start animation,
        // scaling from 1.15 back to 1.0.
        val guideHelper = SpeechVoiceActivity.guideHelperOf(activity)
        val root = activity.findViewById<ConstraintLayout>(R.id.cl_content)
        guideHelper.apply {
            animatorSet?.let {
                if (it.isRunning) it.cancel()
                animatorSet = null
            }
            reset()
            if (scaleXAnimator == null) scaleXAnimator = ObjectAnimator.ofFloat(root, "scaleX", 1.15f, 1.0f).setDuration(200L)
            if (scaleYAnimator == null) scaleYAnimator = ObjectAnimator.ofFloat(root, "scaleY", 1.15f, 1.0f).setDuration(200L)
            if (animatorSet == null) animatorSet = AnimatorSet().also {
                it.play(scaleXAnimator).with(scaleYAnimator)
                it.start()
            }
        }

        // Recording stops after the animation starts. The tip update follows only once
        // onRecordStart has cleared firstLaunch.
        activity.getVoicePresenter().stopRecording()
        if (activity.firstLaunch) return

        activity.updateTipByErrorType(6001)
    }

    override fun onNoVoiceTip() {
        SpeechVoiceActivity.showTipFor(activity, "tip_no_voice")
    }

    override fun onReadingTip() {
        SpeechVoiceActivity.showTipFor(activity, "tip_reading")
    }

    override fun onCancel() {
        SpeechVoiceActivity.cancelVoice(activity)
    }
}
