package com.lansalix.ad.replacelib.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.lansalix.ad.entrance.SpeechVoice
import org.json.JSONObject

/** State of the recognition engine. */
object VoiceClient {
    /** Debug mode of the engine. */
    @JvmStatic
    var debug: Boolean = false

    /** An engine has been created and not released. */
    @JvmStatic
    var initialized: Boolean = false
}

/**
 * Event-style recognition engine (platform 1): commands "asr.start" (JSON params) and "asr.stop".
 */
interface AsrEngine {
    fun send(name: String, params: String?, data: ByteArray?, offset: Int, length: Int)
}

/**
 * Platform 1 engine over the system speech recogniser. The text of the best result goes to
 * [callback]; errors go to its onError with the recogniser's error code.
 */
class AsrClient(context: Context) : AsrEngine {

    var callback: RecognitionCallback? = null

    /** The engine, under both names its callers use. */
    val engine: AsrEngine get() = this
    val session: AsrEngine get() = this

    private val recognizer: SpeechRecognizer? =
        if (SpeechRecognizer.isRecognitionAvailable(context)) SpeechRecognizer.createSpeechRecognizer(context) else null

    init {
        recognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}

            override fun onError(error: Int) {
                callback?.onError(error, "asr error $error")
            }

            override fun onResults(results: Bundle?) {
                val texts = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                val text = texts?.firstOrNull()
                if (text.isNullOrEmpty()) {
                    callback?.onError(SpeechRecognizer.ERROR_NO_MATCH, "no speech recognised")
                } else {
                    callback?.onResult(text)
                }
            }
        })
        VoiceClient.initialized = recognizer != null
    }

    override fun send(name: String, params: String?, data: ByteArray?, offset: Int, length: Int) {
        val r = recognizer
        if (r == null) {
            callback?.onError(SpeechRecognizer.ERROR_CLIENT, "speech recognition unavailable")
            return
        }
        when (name) {
            "asr.start" -> {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
                val json = try { JSONObject(params ?: "{}") } catch (e: Exception) { JSONObject() }
                json.optString("outfile").takeIf { it.isNotEmpty() }?.let {
                    intent.putExtra("android.speech.extra.AUDIO_OUTFILE", it)
                }
                r.startListening(intent)
            }
            "asr.stop" -> r.stopListening()
            "asr.cancel" -> r.cancel()
        }
    }

    fun release() {
        recognizer?.destroy()
        VoiceClient.initialized = false
    }
}

/** The recognition engine of the current platform. */
class VoiceManager(val context: Context?) {
    /** Platform 1 engine. */
    val client: AsrClient? = if (SpeechVoice.mVoicePlatForm == 1 && context != null) AsrClient(context) else null

    /** Platform 2 (iFlytek) result handler. */
    val recognizer: Handler? = if (SpeechVoice.mVoicePlatForm == 2) Handler(Looper.getMainLooper()) else null
}

object VoiceManagerFactory {
    /** A manager for the current platform; created on the main thread. */
    fun instance(): VoiceManager = VoiceManager(SpeechVoice.application)
}
