package com.lansalix.ad.replacelib.core

import com.lansalix.ad.bean.response.MatchContentResultBean

/** Listener of VoiceAdController, implemented by the voice ad page. */
interface AdVoiceCallback {
    fun onError(errorType: Int)

    fun onVerifyFailed(errorType: Int)

    fun onVerifySuccess(result: MatchContentResultBean?)

    fun onRecordStop()

    fun onVoiceStart()
}

/** Sink of the speech recogniser's result. */
interface RecognitionCallback {
    fun onError(errorType: Int, message: String)

    fun onResult(parseResultText: String)
}

/** List item click. */
interface OnItemClickListener {
    fun onItemClick(position: Int)
}

/** Click listener of the "more ads" list items. */
typealias OnMoreAdItemClickListener = OnItemClickListener
