/*
 * Builds a non-cancelable full-screen dialog showing a task award, after first logging an
 * "event_id_super_task" display event with the scene. Its button dismisses the dialog and asks
 * AdControllerHelper to load a reward video ad, with superTask set to "true" and withdraw_id
 * passed as text. The view is tagged with its Dialog and passed to MotionEventUtil.loadLuckAd, as
 * in the award dialog.
 */
package com.melvilia.miaokanvideo.view.dialog

import android.app.Activity
import android.app.Dialog
import android.util.ArrayMap
import android.view.LayoutInflater
import android.widget.TextView

import com.melvilia.miaokanvideo.R
import com.melvilia.miaokanvideo.utils.MotionEventUtil
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper

fun showSuperTaskDialog(
    activity: Activity?,
    award: String,
    scene: String,
    withdraw_id: Int
) {
    // This returns before tracking, so no display event is logged when there is no usable
    // activity.
    if (null == activity || activity.isFinishing) {
        return
    }

    val map = ArrayMap<String, String>()
    map["scene"] = scene
    map["type"] = "弹窗展示"
    ThinkingDataEvent.eventTrack("event_id_super_task", map)

    val dialog = Dialog(activity, R.style.DuoDialogStyle)
    dialog.setCancelable(false)
    val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_welfare_super_task_layout, null)
    val viewById = inflate.findViewById<TextView>(R.id.tv_withdraw_btn)
    val tvAward = inflate.findViewById<TextView>(R.id.tv_task_award)
    tvAward.text = award
    viewById.setOnClickListener {
        val paramsMap = ArrayMap<String, String>()
        paramsMap["superTask"] = "true"
        // For example, withdraw_id 12 becomes "12". Dismissing comes before the ad load request.
        paramsMap["withdraw_id"] = "$withdraw_id"
        dialog.dismiss()
        AdControllerHelper.getInstance().loadRewardVideoAd(activity, 666, paramsMap, "YOUR_REWARD_AD_PLACEMENT_ID")
    }
    dialog.setContentView(inflate)
    BaseDialogUtil.setFullScreenDialog(activity, dialog, false)
    inflate.tag = dialog
    MotionEventUtil.loadLuckAd(inflate)
}
