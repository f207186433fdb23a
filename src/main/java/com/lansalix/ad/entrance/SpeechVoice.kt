package com.lansalix.ad.entrance

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Environment
import com.google.gson.JsonObject
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.replacelib.core.AdUtils
import com.lansalix.ad.replacelib.core.ApiConfig
import com.lansalix.ad.replacelib.core.AppConfig2
import com.lansalix.ad.replacelib.core.DataCallback
import com.lansalix.ad.replacelib.core.DeviceIdUtil
import com.lansalix.ad.replacelib.core.OaidFetchTask
import com.lansalix.ad.ui.activity.SpeechVoiceActivity
import org.json.JSONObject
import java.io.File

/**
 * Entry of the voice ("read the slogan aloud") reward ad SDK.
 */
class SpeechVoice {

    companion object {
        lateinit var application: Application

        /** The media's app id on the voice ad server. */
        var mAppId: Int = 0
        var mAppSecret: String = ""
        var mMediaUserId: String = ""
        var mRewardName: String = ""
        var mRewardCount: Int = 0
        var mRewardType: Int = 0

        /** Recognition engine: 1 = event engine, 2 = iFlytek. Sent by the media check. */
        var mVoicePlatForm: Int = 1
        var mOaid: String? = null

        /** The ad being shown. */
        var mCurrentAdDetailBean: SingleAdDetailBean? = null

        /** Listener of the ad started by loadRewardVoiceAd. */
        var mResultListener: IVoiceResultListener? = null

        /** Folder of the advertised apps' APKs. */
        val downloadPath: String
            get() {
                val dir = application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    ?: File(application.filesDir, "download")
                if (!dir.exists()) dir.mkdirs()
                return dir.absolutePath
            }

        fun init(app: Application, appId: Int, appSecret: String) {
            application = app
            mAppId = appId
            mAppSecret = appSecret
            mOaid = prefs().getString("speech_oaid", null)
        }

        fun refreshOaid(oaid: String?) {
            mOaid = oaid
            if (oaid != null) prefs().edit().putString("speech_oaid", oaid).apply()
        }

        /**
         * Checks with the server that this media user may get voice ads. On success the server's
         * token, track id and switches are stored for the later requests.
         */
        fun checkAdSpeechStatus(
            activity: Activity, mediaUserId: String, rewardName: String, rewardCount: Int,
            rewardType: Int, listener: IVoiceCheckStatusListener
        ) {
            remember(mediaUserId, rewardName, rewardCount, rewardType)
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val body = JsonObject()
            body.addProperty("appId", mAppId)
            body.addProperty("mediaUserId", mediaUserId)
            body.addProperty("rewardName", rewardName)
            body.addProperty("rewardCount", rewardCount)
            body.addProperty("rewardType", rewardType)
            body.addProperty("oaid", mOaid ?: "")
            body.addProperty("androidId", DeviceIdUtil.getAndroidId(application))
            body.addProperty("imei", DeviceIdUtil.getCachedImeiAll(application))
            body.addProperty("timestamp", timestamp)
            body.addProperty("sign", AdUtils.md5("$mAppId$mediaUserId$timestamp$mAppSecret"))
            AdUtils.postWithToken(ApiConfig.checkStatusUrl, body.toString(), object : DataCallback {
                override fun getDataSuccess(data: Any?) {
                    val json = try { JSONObject(data as? String ?: "{}") } catch (e: Exception) { JSONObject() }
                    AdUtils.putPreference("speech_token", json.optString("token"))
                    AdUtils.putPreference("speech_track_id", json.optString("trackId"))
                    mVoicePlatForm = json.optInt("voicePlatform", mVoicePlatForm)
                    AppConfig2.oaidSwitch = json.optInt("oaidSwitch", AppConfig2.oaidSwitch)
                    OaidFetchTask(application).run()
                    listener.checkStatusSuccess()
                }

                override fun getDataFail(msg: String?, code: Int) {
                    AdUtils.logError("media check failed: $code $msg")
                    listener.checkStatusFail()
                }
            })
        }

        /**
         * Loads a voice ad and opens its page; the listener follows that ad to its end.
         */
        fun loadRewardVoiceAd(
            activity: Activity, mediaUserId: String, rewardName: String, rewardCount: Int,
            rewardType: Int, listener: IVoiceResultListener
        ) {
            remember(mediaUserId, rewardName, rewardCount, rewardType)
            mResultListener = listener
            val body = JsonObject()
            body.addProperty("page", 1)
            body.addProperty("sourceType", 1)
            AdUtils.postWithTokenAndType(ApiConfig.adDetailUrl, body.toString(), object : DataCallback {
                override fun getDataSuccess(data: Any?) {
                    val bean = data as? SingleAdDetailBean
                    if (bean?.data == null) {
                        listener.voiceError(-1, "暂无广告")
                    } else if (!activity.isFinishing) {
                        SpeechVoiceActivity.launcher.start(activity, bean, 0)
                    }
                }

                override fun getDataFail(msg: String?, code: Int) {
                    listener.voiceError(code, msg ?: "广告加载失败")
                }
            }, SingleAdDetailBean::class.java)
        }

        private fun remember(mediaUserId: String, rewardName: String, rewardCount: Int, rewardType: Int) {
            mMediaUserId = mediaUserId
            mRewardName = rewardName
            mRewardCount = rewardCount
            mRewardType = rewardType
        }

        private fun prefs() = application.getSharedPreferences("xzzq_data", Context.MODE_PRIVATE)

    }
}
