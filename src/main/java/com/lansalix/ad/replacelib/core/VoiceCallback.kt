/*
 * Bridges recognition callbacks to the controller. onError reports the failure to the upload-error
 * URL and forwards the error type to the controller's listener. onResult uploads the recorded PCM
 * file tagged with the ad's log id, then asks the controller to verify the text. Both read
 * controller.adDetail, which must be set beforehand for ids to be filled and for verification to
 * run.
 */
package com.lansalix.ad.replacelib.core

import android.os.Environment
import com.lansalix.ad.bean.request.UploadErrorData
import com.lansalix.ad.bean.request.UploadVoiceFileInfo
import com.lansalix.ad.bean.response.ChannelResValidBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import java.io.File

/**
 * 语音识别回调
 * 处理语音识别的错误和结果，并上传语音文件进行校验。
 */
class VoiceCallback(
    val controller: VoiceAdController
) : RecognitionCallback {
    override fun onError(errorType: Int, message: String) {
        // With no ad detail, the ad id is sent as 0.
        val uploadErrorData = UploadErrorData(
            controller.adDetail?.data?.adId?.toInt() ?: 0,
            SpeechVoice.mAppId,
            0,
            0,
            SpeechVoice.mMediaUserId,
            message
        )
        val jsonStr = JsonUtils.toJson(uploadErrorData)
        AdUtils.postWithTokenAndType(
            ApiConfig.uploadErrorUrl,
            jsonStr,
            ChannelCallback(),
            ChannelResValidBean::class.java
        )

        // The error report is posted before the listener hears of it, even when no listener is
        // set.
        if (controller.listener != null)
            controller.listener?.onError(errorType) // 触发通用错误回调
    }

    // 识别成功
    override fun onResult(parseResultText: String) {
        // The file is Documents/tempVoice.pcm in the app's external files; if that folder is
        // unavailable, "Android/data/ywsdk/tempVoice.pcm" under external storage is used.
        try {
            AdUtils.uploadFile(
                ApiConfig.uploadVoiceUrl,
                JsonUtils.toJson(
                    UploadVoiceFileInfo(
                        controller.adDetail?.data?.logId, //logid
                        1
                    )
                ),
                File(
                    "${
                        SpeechVoice.application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                            ?.takeIf { it.exists() }?.absolutePath
                            ?: "${Environment.getExternalStorageDirectory().absolutePath}/Android/data/ywsdk"
                    }/tempVoice.pcm"
                ),// file
                FileUploadCallback()
            )
        } catch (e: Throwable) {
            // 上传失败不影响后续校验
        }
        // 提交语音识别结果进行验证
        controller.adDetail?.let {
            // Verification runs only when an ad detail is stored, with resultType 0, and even if
            // the upload call threw.
            controller.verifyVoice(
                controller.adDetail as SingleAdDetailBean,
                parseResultText,
                0
            )
        }
    }

}
