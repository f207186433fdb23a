package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.os.CountDownTimer
import android.widget.TextView
import com.lansalix.ad.R
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.ui.activity.SpeechVoiceActivity

/**
 * Short wait after "help me read" was confirmed; then the loading dialog of the helped reading
 * is shown.
 */
class LowVolumeTimer(
    private val activity: Activity,
    private val bean: SingleAdDetailBean,
    private val seconds: Float,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        HelpReadLoadingDialog.sharedTimer = null
        AdUtils.logDebug("help read starts after ${seconds}s")
        if (!activity.isFinishing) {
            HelpReadLoadingDialog(activity, bean).show()
        }
    }
}

/**
 * Time the loading dialog stays; shows the seconds left, then opens the voice page of the ad.
 */
class StayCountDownTimer(
    private val dialog: HelpReadLoadingDialog,
    private val seconds: Float,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        dialog.findViewById<TextView>(R.id.xzvoice_ialog_desc)?.let { tv ->
            val base = dialog.adDetail?.data?.text?.readyContent ?: ""
            tv.text = "$base ${millisUntilFinished / 1000 + 1}s"
        }
    }

    override fun onFinish() {
        AdUtils.logDebug("help read loading done after ${seconds}s")
        val bean = dialog.adDetail
        val context = dialog.mActivity
        dialog.dismiss()
        if (bean != null && !context.isFinishing) {
            SpeechVoiceActivity.launcher.start2(context, bean, 1)
        }
    }
}
