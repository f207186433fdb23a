/*
 * Builds a non-cancelable full-screen award dialog whose text is the award prefixed by "×", closed
 * only by its confirm button. The content view is tagged with its Dialog before being handed to
 * MotionEventUtil.loadLuckAd.
 */
package com.melvilia.miaokanvideo.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView

import com.melvilia.miaokanvideo.R
import com.melvilia.miaokanvideo.utils.MotionEventUtil

fun showLejuWelfareAwardDialog(
    activity: Activity?,
    award: String
) {
    // A missing or finishing activity cannot host a dialog, so nothing is built.
    if (null == activity || activity.isFinishing) {
        return
    }
    val dialog = Dialog(activity, R.style.DuoDialogStyle)
    dialog.setCancelable(false)
    val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_leju_welfare_dialog_layout, null)
    val viewById = inflate.findViewById<TextView>(R.id.tv_sure)
    val tvAward = inflate.findViewById<TextView>(R.id.tv_award)
    tvAward.text = "×$award"
    viewById.setOnClickListener {
        dialog.dismiss()
    }
    dialog.setContentView(inflate)
    BaseDialogUtil.setFullScreenDialog(activity, dialog, false)
    inflate.tag = dialog
    MotionEventUtil.loadLuckAd(inflate)
}
