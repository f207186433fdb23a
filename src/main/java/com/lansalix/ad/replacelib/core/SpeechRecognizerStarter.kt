/*
 * Starts one session of iFlytek dictation and collects its results into a map supplied by the
 * caller. The companion's start delegates to a single shared Recognizer. That Recognizer sets up
 * the SDK utility, creates a recognizer, sets cloud Mandarin JSON parameters and begins listening.
 * Each result chunk is stored in the caller's map under its "sn" sequence number. Volume, event,
 * error and speech begin/end callbacks do nothing, so the map is the only output.
 */
package com.lansalix.ad.replacelib.core

import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechUtility
import com.lansalix.ad.entrance.SpeechVoice
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

internal class SpeechRecognizerStarter {

    internal class Recognizer {
        fun startListening(context: Context, handler: Handler, mIatResults: HashMap<String, String>) {
            // The utility must be created before createRecognizer, or the recognizer cannot start.
            SpeechUtility.createUtility(SpeechVoice.application, "appid=YOUR_APP_ID")
            // The init result code is ignored, and listening starts right after creation without
            // waiting for it.
            val recognizer = SpeechRecognizer.createRecognizer(context
            ) { code ->
                // 初始化回调
            }

            // 设置听写参数
            recognizer.setParameter(
                "cloud_grammar",
                null
            )
            // Every parameter is set before startListening; with these values the session ends
            // after 4000 ms of silence before speech, or 500 ms after speech stops.
            recognizer.setParameter(
                "subject",
                null
            )
            // 设置结果返回格式，可设置为json，xml，plain
            recognizer.setParameter(
                "result_type",
                "json"
            )
            // 设置听写引擎
            recognizer.setParameter(
                "engine_type",
                "cloud"
            )
            // 设置语言
            recognizer.setParameter(
                "language",
                "zh_cn"
            )
            // 设置语言区域
            recognizer.setParameter(
                "accent",
                "mandarin"
            )
            // 设置语音前端点：静音超时时间，即用户多长时间不说话则当做超时处理
            recognizer.setParameter(
                "vad_bos",
                "4000"
            )
            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
            // 自动停止录音，范围{0~10000}
            recognizer.setParameter(
                "vad_eos",
                "500"
            )
            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            recognizer.setParameter(
                "asr_ptt",
                "0"
            )

            // 开始听写
            recognizer.startListening(object : RecognizerListener {
                // Volume levels are not used.
                override fun onVolumeChanged(volume: Int, data: ByteArray) {
                }

                override fun onResult(results: RecognizerResult, isLast: Boolean) {
                    // 按sn序号保存每段识别结果
                    val sn: String
                    // A chunk whose JSON cannot be parsed is printed and dropped; the method
                    // returns before touching the map.
                    sn = try {
                        val resultJson = JSONObject(results.resultString)
                        // If "sn" is absent, optString returns its empty default, so all such
                        // chunks share one key and the latest one wins.
                        resultJson.optString("sn")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        return
                    }
                    // The caller's map is filled in place; HashMap keeps no order, so putting the
                    // text back in sequence needs sorting by sn.
                    mIatResults[sn] = results.resultString
                }

                override fun onEvent(i: Int, i1: Int, i2: Int, bundle: Bundle?) {
                }

                // Errors record nothing, so on failure the map keeps only what arrived before.
                override fun onError(speechError: SpeechError) {
                    // 出了任何的异常回调此函数
                }

                override fun onBeginOfSpeech() {
                    // 刚刚开始说话回调此函数
                }

                override fun onEndOfSpeech() {
                    // 结束说话回调此函数
                }
            })

        }


    }

    companion object {


        /**
         * Shared Recognizer that every start call goes through.
         */
        val starter = Recognizer()

        fun start(context: Context, handler: Handler, mIatResults: HashMap<String, String>) {
            starter.startListening(context, handler, mIatResults)
        }
    }

}
