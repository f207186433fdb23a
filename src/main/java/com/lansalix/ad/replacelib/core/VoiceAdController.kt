/*
 * Sends recognised speech to the server for checking and passes the result to an AdVoiceCallback.
 * verifyVoice stores the ad detail, posts it with the text, and maps the reply to onVerifySuccess
 * or to onError plus onVerifyFailed. stopRecording tells the listener first, then sends the engine
 * stop command for voice platform 1 only. The ad detail stored here is what VoiceCallback later
 * reads to upload and verify.
 */
package com.lansalix.ad.replacelib.core

import com.lansalix.ad.bean.request.AdVaildCheckInfo2
import com.lansalix.ad.bean.response.MatchContentResultBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

/**
 * 语音广告控制器
 * 负责提交语音内容校验、分发校验结果回调以及停止录音
 */
class VoiceAdController {

    // 语音控制器，负责底层语音识别实现
    val voiceManagerLazy = lazy { VoiceManagerFactory.instance() }
    /**
     * The manager is created on first access, which happens in stopRecording even when the
     * platform is not 1.
     */
    val voiceManager by voiceManagerLazy
    // 语音广告回调接口
    var listener: AdVoiceCallback? = null
    // 当前广告详情数据
    var adDetail: SingleAdDetailBean? = null

    /**
     * 验证语音指令
     * @param adDetail 广告详情数据
     * @param text 识别的文本内容
     * @param resultType 结果类型
     */
    fun verifyVoice(adDetail: SingleAdDetailBean, text: String, resultType: Int) {
        // Kept so VoiceCallback can reuse the same ad detail for error reports and later checks.
        this.adDetail = adDetail // 保存广告数据
        // The request carries the ad's ids, with logId converted to Int, the text, a fixed 2 and
        // the caller's resultType.
        AdUtils.postWithTokenAndType(
            ApiConfig.verifyVoiceUrl,
            JsonUtils.toJson(
                AdVaildCheckInfo2(
                    adDetail.data.logId.toInt(),
                    adDetail.data.titleId,
                    adDetail.data.sloganId,
                    adDetail.data.pageId,
                    adDetail.data.adId,
                    text,
                    2,
                    resultType
                )
            ),
            object : DataCallback {
                override fun getDataSuccess(result: Any?) {
                    val matchContentResultBean = result as? MatchContentResultBean
                    AdUtils.logDebug("数据请求成功  " + matchContentResultBean?.data?.isVoiceCorrect)
                    // Only an explicit 0 counts as a failure; a null bean or a null field goes to
                    // onVerifySuccess.
                    if (matchContentResultBean?.data?.isVoiceCorrect == 0){
                        listener?.onError(9001)
                        listener?.onVerifyFailed(9001)
                    }else{
                        listener?.onVerifySuccess(matchContentResultBean)
                    }
                }

                override fun getDataFail(errorMsg: String?, errorCode: Int) {
                    var errorType = 9001
                    // Error 8004 is passed through as is; every other failure code becomes 9001.
                    when (errorCode) {
                        8004 -> errorType = 8004
                    }
                    listener?.onError(errorType)
                    listener?.onVerifyFailed(errorType)
                    AdUtils.logDebug("数据请求失败  $errorType")
                }


            }, MatchContentResultBean::class.java
        )
    }

    /**
     * 停止录音
     */
    fun stopRecording() {
        if (listener != null) { // 如果回调接口不为空
            // The listener is told the recording stopped before any platform check, so this fires
            // on every platform.
            listener!!.onRecordStop() // 触发停止录音回调
        }
        val manager = voiceManager
        // Only platform 1 has further stop handling; other values end here.
        when (SpeechVoice.mVoicePlatForm) {
            1 -> {
                if (manager.client != null) {
                    AdUtils.logDebug("停止录音")
                    // Outside debug mode all stacked dialogs are cleared before the stop command.
                    if (!VoiceClient.debug) {
                        DialogStack.clear()
                        AdUtils.logError("release() was called")
                    }
                    // Sends the "asr.stop" command with an empty JSON body through the client's
                    // session.
                    manager.client!!.session.send("asr.stop", "{}", null, 0, 0)
                }
            }
        }
    }
}
