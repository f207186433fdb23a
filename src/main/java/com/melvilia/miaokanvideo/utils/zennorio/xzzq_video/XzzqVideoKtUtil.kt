/*
 * Thin wrappers around the JSpeechVoice and SpeechVoice ad SDK. One initialises it with the
 * Application, one forwards an OAID string, and one checks whether a voice ad may run for the
 * current user before loading it. The check and the load both pass the UserInfo uid and the same
 * reward label, and failures and closing are reported only through short toasts.
 */
package com.melvilia.miaokanvideo.utils.zennorio.xzzq_video

import android.app.Activity
import android.app.Application

import com.melvilia.miaokanvideo.entity.UserInfo
import com.melvilia.miaokanvideo.utils.ToastHelper
import com.lansalix.ad.entrance.IVoiceCheckStatusListener
import com.lansalix.ad.entrance.IVoiceResultListener
import com.lansalix.ad.entrance.JSpeechVoice
import com.lansalix.ad.entrance.SpeechVoice

fun Application.init() {
    JSpeechVoice.init(this, 0, "YOUR_APP_SECRET")
}

fun String?.refreshOaid() {
    JSpeechVoice.refreshOaid(this)
}

fun Activity?.checkVoiceStatus() {
    this ?: return
    SpeechVoice.checkAdSpeechStatus(this, UserInfo.getInstance().uid, "100金币", 0, 0,
        object : IVoiceCheckStatusListener {
            override fun checkStatusSuccess() {
                // A passed check chains straight into loading the reward voice ad for the same
                // activity.
                openRedPacketList(this@checkVoiceStatus)
            }

            override fun checkStatusFail() {
                ToastHelper.showShort("校验失败")
            }
        })
}

fun openRedPacketList(activity: Activity) {
    SpeechVoice.loadRewardVoiceAd(activity, UserInfo.getInstance().uid, "100金币", 0, 0, object :
        IVoiceResultListener {
        override fun openMediaVoice() {
        }

        override fun closeMediaVoice() {
        }

        override fun voiceError(errorCode: Int, message: String) {
            ToastHelper.showShort("广告错误，原因：$message")
        }

        override fun voiceSuccess(logId: Int) {
        }

        override fun voiceClose() {
            ToastHelper.showShort("广告关闭")
        }
    })
}
