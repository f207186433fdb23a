package com.lansalix.ad.entrance

/** Events of one voice reward ad started by SpeechVoice.loadRewardVoiceAd. */
interface IVoiceResultListener {
    /** The ad starts playing audio: the host should mute its own. */
    fun openMediaVoice()

    /** The ad's audio ended. */
    fun closeMediaVoice()

    fun voiceError(errorCode: Int, message: String)

    /** The slogan was read correctly and the reward is granted for this log id. */
    fun voiceSuccess(logId: Int)

    fun voiceClose()
}
