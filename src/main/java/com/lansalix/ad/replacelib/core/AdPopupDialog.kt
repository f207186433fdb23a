package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.TextView
import com.lansalix.ad.R
import com.lansalix.ad.bean.response.RetryInstallResponseBean

/**
 * "Install now" popup for an app downloaded earlier: installs on the button, or by itself when
 * the countdown ends. It shows itself when created.
 */
class AdPopupDialog(activity: Activity, private val bean: RetryInstallResponseBean) :
    Dialog(activity, R.style.Speech_voice_dialog) {

    val mContext: Context = activity
    var countDownTimer: CountDownTimer? = null

    init {
        if (!activity.isFinishing) show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xzvoice_dialog_ad_popup)
        setCancelable(false)
        window?.setWindowAnimations(R.style.Speech_voice_dialog_animation)
        findViewById<TextView>(R.id.dialog_app_name_tv).text = bean.data.sponsorName
        val button = findViewById<Button>(R.id.dialog_install_btn)
        button.setOnClickListener(InstallClickListener(button, 800, bean, this))
        countDownTimer = JumpCountDownTimer(bean, 5000L, 1000L, this).start()
    }

    override fun dismiss() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }
}
