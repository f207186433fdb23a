package com.lansalix.ad.entrance

/** Result of SpeechVoice.checkAdSpeechStatus. */
interface IVoiceCheckStatusListener {
    fun checkStatusSuccess()

    fun checkStatusFail()
}
