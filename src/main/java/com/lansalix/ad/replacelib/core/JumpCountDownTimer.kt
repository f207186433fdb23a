/*
 * Drives the countdown on AdPopupDialog. Each tick rewrites the label with the seconds left, shown
 * in a highlight colour. When time runs out and the dialog is still showing, it installs the
 * downloaded APK and closes the dialog.
 */
package com.lansalix.ad.replacelib.core

import android.graphics.Color
import android.os.CountDownTimer
import android.widget.TextView
import com.lansalix.ad.R
import com.lansalix.ad.bean.response.RetryInstallResponseBean

internal class JumpCountDownTimer(
        private val bean: RetryInstallResponseBean,
        futureMillis: Long,
        interval: Long,
        private val dialog: AdPopupDialog
) : CountDownTimer(futureMillis, interval) {
    override fun onFinish() {
        // The check stops an install after the dialog has already been closed some other way.
        if (dialog.isShowing) {
            // 延迟后关闭弹窗并继续安装
            AppInstallUtils.installDownloadedApk(dialog.mContext, bean.data.sponsorName, bean.data.logId)
            dialog.dismiss()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        val button = dialog.findViewById<TextView>(R.id.dialog_jump_time_tv)
        // The label is skipped when the layout has no such view.
        if (button != null) {
            // The count rounds up: 2500 ms left gives 2 + 1 = "3S", and 999 ms gives "1S".
            val s = (millisUntilFinished / 1000 + 1).toString() + "S"
            button.text = TextHighlighter.highlight(
                    "${s}后自动跳转到安装界面",
                    s, Color.parseColor("#5952F2"))
        }
    }

}
