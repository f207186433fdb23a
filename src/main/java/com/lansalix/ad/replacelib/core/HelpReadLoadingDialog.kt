/*
 * Loading dialog shown during read-along help. It fills its title, content and description from
 * the ad detail's text fields and plays a looping GIF. It also starts a countdown of the ad's
 * lowVolumeStayTime seconds. It registers itself on DialogStack when created and unregisters and
 * stops the timer when dismissed.
 */
package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lansalix.ad.R
import com.lansalix.ad.bean.response.SingleAdDetailBean

class HelpReadLoadingDialog(
    val mActivity: Activity, val adDetail: SingleAdDetailBean?
) : BaseDialog2(mActivity, R.style.Speech_voice_dialog) {

    var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.xzvoice_dialog_help_read_laoding
    }

    override fun onCreate() {
        // Pushed here and removed in dismiss, so DialogStack holds the dialog only while it is
        // open.
        DialogStack.stack.push(this)
        window?.setWindowAnimations(R.style.Speech_voice_dialog_animation)
        initWindow()

        // A missing ad or text field shows an empty string instead of failing.
        findViewById<TextView>(R.id.xzvoice_dialog_title).text =
            adDetail?.data?.text?.readyHeader ?: ""
        findViewById<TextView>(R.id.xzvoice_dialog_content).text =
            adDetail?.data?.text?.readyTitle ?: ""
        findViewById<TextView>(R.id.xzvoice_ialog_desc).text =
            adDetail?.data?.text?.readyContent ?: ""
        Glide.with(mActivity)
            .asGif()
            .load(R.drawable.xz_voice_help_read_loading)
            .into(findViewById<ImageView>(R.id.xzvoice_iv_loading))
        // A stay time of 5 gives a 5000 ms timer ticking every 1000 ms; a missing value gives 0,
        // so the timer has no length.
        val secondStayTime = adDetail?.data?.helpRead?.lowVolumeStayTime ?: 0
        val secondsRemaining = secondStayTime.toFloat()
        // The null check keeps a second onCreate from starting a second timer while one is
        // running.
        if (countDownTimer == null) {
            countDownTimer =
                StayCountDownTimer(this, secondsRemaining, (secondsRemaining * 1000).toLong(), 1000)
            countDownTimer?.start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        DialogStack.remove(this)
        countDownTimer?.cancel()
        // Clearing the reference lets a later onCreate start a fresh timer.
        countDownTimer = null
    }

    companion object {
        var sharedTimer: CountDownTimer? = null
    }
}
