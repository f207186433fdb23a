/*
 * Shows a help-read hint dialog whose texts all come from bean.data.helpRead.text, with confirm
 * and exit handlers that each ignore repeat taps within 800 ms. Each dialog pushes itself onto
 * DialogStack in initViews, and the overridden dismiss removes it again. The companion helpers
 * close a dialog through superDismiss and manage the stack themselves. showWithBean moves on with
 * a new bean: it either opens SpeechVoiceActivity at once or starts one shared LowVolumeTimer.
 */
package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.lansalix.ad.R
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.ui.activity.SpeechVoiceActivity

internal class HelpReadDialog(
        internal val mActivity: Activity,
        internal val bean: SingleAdDetailBean?
) :
        BaseDialog2(mActivity, R.style.Speech_voice_dialog) {

    companion object {

        /**
         * superDismiss skips the overridden dismiss, so the stack is updated only here, once.
         */
        fun dismissAndClear(dialog: HelpReadDialog) {
            dialog.superDismiss()
            DialogStack.remove(dialog)
            //点击取消之后直接将stack内所有弹窗都干掉
            DialogStack.clear()
        }

        /**
         * Closes the dialog and picks the next step from lowVolumeStayTime, which counts as 0 when
         * missing.
         */
        fun showWithBean(dialog: HelpReadDialog, bean: SingleAdDetailBean) {
            dialog.superDismiss()
            DialogStack.remove(dialog)
            val s = (bean.data?.helpRead)?.lowVolumeStayTime ?: 0
            // A stay time of 0, a negative value or a missing one launches the activity with 1; a
            // value such as 5 takes the timer path.
            if (0f >= s) {
                SpeechVoiceActivity.launcher.start2(dialog.context, bean, 1)
            } else {
                (dialog.mActivity as Activity).apply {
                    // When a shared timer already exists, nothing happens: no new timer starts and
                    // no activity is launched. The fourth argument works out to 1000 * 0.3f = 300.
                    if (HelpReadLoadingDialog.sharedTimer == null)
                        LowVolumeTimer(
                                this,
                                bean,
                                0.3f,
                                (1000 * 0.3f).toLong(),
                                1000
                        ).start().let {
                            // The timer stays here, blocking further timers, until something sets
                            // the field back to null.
                            HelpReadLoadingDialog.sharedTimer = it
                        }
                }
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.xzvoice_dialog_help_read_hint

    /**
     * 具体初始化view
     */
    override fun initViews() {
        // This push pairs with the removal in dismiss, so the stack holds exactly the dialogs that
        // are open.
        DialogStack.stack.push(this)
        window.setWindowAnimations(R.style.Speech_voice_dialog_animation)
        setupWindow()
        findViewById<TextView>(R.id.xzvoice_dialog_title).run {
            // Any missing text field shows an empty string rather than failing.
            text = bean?.data?.helpRead?.text?.confirmHeader ?: ""
        }
        findViewById<TextView>(R.id.xzvoice_dialog_content).run {
            text = bean?.data?.helpRead?.text?.confirmTitle?:""
        }
        findViewById<TextView>(R.id.xzvoice_ialog_desc).run {
            text = bean?.data?.helpRead?.text?.confirmContent ?: ""
        }
        findViewById<TextView>(R.id.xzvoice_dialog_confirm_btn).run {
            text = bean?.data?.helpRead?.text?.buttonText?:""
        }
        findViewById<TextView>(R.id.xzvoice_dialog_exit).run {
            text = bean?.data?.helpRead?.text?.exitText?:""
            // The link shows only when showExit is exactly true, so null hides it. INVISIBLE still
            // keeps its layout space.
            visibility = if (bean?.data?.helpRead?.showExit==true) View.VISIBLE else View.INVISIBLE

            val paint = this.paint
            // Assigning flags replaces every existing paint flag with the underline flag alone.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(ExitClickListener(this, 800, this@HelpReadDialog))
        }

        findViewById<TextView>(R.id.xzvoice_dialog_confirm_btn).run {
            setOnClickListener(ConfirmClickListener(this, 800, this@HelpReadDialog))
        }
    }


    /**
     * Keeps DialogStack in step when the dialog closes in the usual way.
     */
    override fun dismiss() {
        super.dismiss()
        DialogStack.remove(this)
    }

    /**
     * Closes the dialog without touching DialogStack, which lets the companion helpers control the
     * order of stack changes.
     */
    private fun superDismiss() {
        super.dismiss()
    }


}
