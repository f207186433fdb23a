package com.lansalix.ad.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lansalix.ad.R
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.MatchContentResultBean
import com.lansalix.ad.bean.response.RetryInstallResponseBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.core.AdClickHandler
import com.lansalix.ad.replacelib.core.AdCreativeInfo
import com.lansalix.ad.replacelib.core.AdPosterAdapter
import com.lansalix.ad.replacelib.core.AdUtils
import com.lansalix.ad.replacelib.core.AdVoiceCallback
import com.lansalix.ad.replacelib.core.AgainReadDialog
import com.lansalix.ad.replacelib.core.ApiConfig
import com.lansalix.ad.replacelib.core.DialogStack
import com.lansalix.ad.replacelib.core.EmptyCallback
import com.lansalix.ad.replacelib.core.HelpReadDialog
import com.lansalix.ad.replacelib.core.JsonUtils
import com.lansalix.ad.replacelib.core.MediaPlayerHelper
import com.lansalix.ad.replacelib.core.PlaybackCompletionListener
import com.lansalix.ad.replacelib.core.RetryInstallCallback
import com.lansalix.ad.replacelib.core.VoiceAdController
import com.lansalix.ad.replacelib.core.VoiceCallback
import com.lansalix.ad.replacelib.core.VoiceImageCallback
import com.lansalix.ad.ui.custom.CountDownCloseImg
import com.lansalix.ad.ui.custom.CustomVoiceImage

/**
 * The voice ad page: plays the ad's intro, then the user holds the button and reads the slogan
 * aloud; the recognised text is verified by the server, which grants the reward.
 *
 * Modes: 0 opened by SpeechVoice.loadRewardVoiceAd, 1 after "help me read", 2 from the "more red
 * packets" list (packet mode), 3 "read again".
 */
class SpeechVoiceActivity : Activity(), AdVoiceCallback {

    var reported = false
    var startTime = 0L
    var firstLaunch = true
    var retryInstallResponse: RetryInstallResponseBean? = null
    var countingDown = false
    val timerManager = TimerManager()
    var isPacketMode = false
    var introLayoutHolder: IntroLayoutHolder? = null
    var adId: String? = null

    private lateinit var adDetail: SingleAdDetailBean
    private var mode = 0
    private var failCount = 0
    private var helpShown = false
    private var succeeded = false
    private val voicePresenter = VoiceAdController()
    private val guideHelper = GuideHelper()
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean = intent.getSerializableExtra(EXTRA_AD) as? SingleAdDetailBean
        val ad = bean?.data
        if (bean == null || ad == null) {
            finish()
            return
        }
        adDetail = bean
        mode = intent.getIntExtra(EXTRA_MODE, 0)
        isPacketMode = mode == 2
        adId = ad.adId
        SpeechVoice.mCurrentAdDetailBean = bean
        DialogStack.activities.add(this)
        setContentView(R.layout.xzvoice_activity_speech_voice)

        AdUtils.loadImage(this, ad.sponsorLogo, findViewById(R.id.xzvoice_iv_logo))
        findViewById<TextView>(R.id.xzvoice_tv_sponsor).text = ad.sponsorName ?: ""
        findViewById<TextView>(R.id.tv_voice_introduce).text = ad.title ?: ""
        findViewById<TextView>(R.id.xzvoice_tv_slogan).text = ad.slogan ?: ""
        val posters = findViewById<RecyclerView>(R.id.xzvoice_rv_posters)
        posters.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        posters.adapter = AdPosterAdapter(this, ad.posters ?: emptyList())
        findViewById<View>(R.id.xzvoice_ad_area).setOnClickListener { onAdClick(ad) }

        findViewById<CountDownCloseImg>(R.id.icon_back).setOnClickListener { close() }
        findViewById<CustomVoiceImage>(R.id.xzvoice_record).listener = VoiceImageCallback(this)
        findViewById<TextView>(R.id.xzvoice_tv_more).setOnClickListener {
            startActivity(Intent(this, SpeechMoreAdActivity::class.java))
        }
        introLayoutHolder = IntroLayoutHolder()

        voicePresenter.listener = this
        voicePresenter.adDetail = bean
        voicePresenter.voiceManager.client?.callback = VoiceCallback(voicePresenter)

        report("voice_page_view", JsonObject().apply { addProperty("mode", mode) }.toString())
        checkRetryInstall(ad)
        playIntro(ad)
    }

    private fun playIntro(ad: SingleAdDetailBean) {
        val completion = PlaybackCompletionListener(ad, this)
        val url = ad.voiceUrl
        if (url.isNullOrBlank()) {
            completion.onCompletion(null)
            return
        }
        SpeechVoice.mResultListener?.openMediaVoice()
        countingDown = true
        timerManager.start()
        try {
            MediaPlayerHelper.getInstance().play(url, MediaPlayer.OnCompletionListener { mp ->
                SpeechVoice.mResultListener?.closeMediaVoice()
                completion.onCompletion(mp)
            })
        } catch (e: Exception) {
            AdUtils.logError("intro audio failed: ${e.message}")
            SpeechVoice.mResultListener?.closeMediaVoice()
            completion.onCompletion(null)
        }
    }

    /** Asks the server whether an app downloaded for an earlier ad still waits to be installed. */
    private fun checkRetryInstall(ad: SingleAdDetailBean) {
        val body = JsonObject()
        body.addProperty("logId", ad.logId)
        AdUtils.postWithTokenAndType(
            ApiConfig.retryInstallUrl, body.toString(), RetryInstallCallback(this),
            RetryInstallResponseBean::class.java
        )
    }

    private fun onAdClick(ad: SingleAdDetailBean) {
        val info = AdCreativeInfo(
            ad.logId?.toIntOrNull() ?: 0, ad.titleId, ad.sloganId, ad.pageId,
            ad.adId?.toIntOrNull() ?: 0, mode, ad.clickType, ad.appPackageName ?: "",
            ad.appName ?: ad.sponsorName ?: "", ad.downloadUrl ?: "", 0, ad.sponsorLogo
        )
        if (info.downloadUrl.isEmpty() && info.appPackageName.isEmpty()) return
        AdClickHandler.handleAdClick(this, info, true)
    }

    private fun report(event: String, attaches: String) {
        val ad = adDetail.data ?: return
        val info = ReportInfo(
            AdUtils.getPreference("speech_track_id", "") as String, event, "1", "3.0.0.0",
            ad.adId, ad.sloganId, (System.currentTimeMillis() / 1000).toString(), attaches
        )
        AdUtils.postWithToken(ApiConfig.reportUrl, JsonUtils.toJson(info), EmptyCallback())
    }

    fun getVoicePresenter(): VoiceAdController = voicePresenter

    fun getGuideHelper(): GuideHelper = guideHelper

    fun hideGuide() {
        findViewById<TextView>(R.id.xzvoice_tv_guide).visibility = View.INVISIBLE
    }

    fun showTip(key: String) {
        val text = when (key) {
            "tip_waiting" -> "按住下方按钮，大声读出广告语"
            "tip_no_voice" -> "没有听到声音，请按住按钮大声朗读"
            "tip_reading" -> "正在聆听，请读出广告语…"
            else -> key
        }
        findViewById<TextView>(R.id.xzvoice_tv_tip).text = text
    }

    fun updateTipByErrorType(errorType: Int) {
        val text = when (errorType) {
            // VoiceImageCallback.onRecordEnd: every recording that ends waits for its result
            6001 -> "正在识别…"
            8004 -> "今日奖励次数已用完，明天再来吧"
            9001 -> "读得不太对，请再试一次"
            else -> "识别失败，请重试"
        }
        findViewById<TextView>(R.id.xzvoice_tv_tip).text = text
        if (errorType == 8004 || errorType == 6001) return
        failCount++
        val help = adDetail.data?.helpRead
        if (failCount >= 2 && help != null && !helpShown && !isFinishing) {
            helpShown = true
            HelpReadDialog(this, adDetail).show()
        }
    }

    fun cancelVoice() {
        voicePresenter.voiceManager.client?.engine?.send("asr.cancel", "{}", null, 0, 0)
        findViewById<TextView>(R.id.xzvoice_tv_guide).visibility = View.VISIBLE
    }

    private fun close() {
        SpeechVoice.mResultListener?.voiceClose()
        finish()
    }

    override fun onError(errorType: Int) {
        AdUtils.logError("voice error $errorType")
        if (errorType != 9001 && errorType != 8004) updateTipByErrorType(errorType)
    }

    override fun onVerifyFailed(errorType: Int) {
        // a late answer for a reading already paid leaves the success shown
        if (!succeeded) updateTipByErrorType(errorType)
    }

    override fun onVerifySuccess(result: MatchContentResultBean?) {
        if (succeeded) return
        succeeded = true
        reported = true
        val logId = adDetail.data?.logId?.toIntOrNull() ?: 0
        report("voice_read_success", JsonObject().apply {
            addProperty("duration", System.currentTimeMillis() - startTime)
        }.toString())
        findViewById<TextView>(R.id.xzvoice_tv_tip).text = "朗读成功，奖励已发放"
        findViewById<View>(R.id.xzvoice_record).isEnabled = false
        findViewById<CountDownCloseImg>(R.id.icon_back).startCountDown(0, false)
        SpeechVoice.mResultListener?.voiceSuccess(logId)
        val again = adDetail.data?.againRead
        if (again != null && !isFinishing) {
            AgainReadDialog(this, again).show()
        }
    }

    override fun onRecordStop() {
        findViewById<TextView>(R.id.xzvoice_tv_tip).text = "正在识别…"
    }

    override fun onVoiceStart() {
        showTip("tip_reading")
    }

    override fun onDestroy() {
        timerManager.stop()
        handler.removeCallbacksAndMessages(null)
        DialogStack.activities.remove(this)
        try {
            MediaPlayerHelper.getInstance().player?.let { if (it.isPlaying) it.stop() }
        } catch (e: Exception) {
            AdUtils.logError("stop intro failed: ${e.message}")
        }
        if (voicePresenter.voiceManagerLazy.isInitialized()) {
            voicePresenter.voiceManager.client?.release()
        }
        super.onDestroy()
    }

    /** Seconds of intro played, shown while the intro runs. */
    inner class TimerManager {
        private var seconds = 0
        private val tick = object : Runnable {
            override fun run() {
                seconds++
                findViewById<TextView>(R.id.tv_count_down)?.text = "语音播放中 ${seconds}s"
                handler.postDelayed(this, 1000L)
            }
        }

        fun start() {
            stop()
            seconds = 0
            findViewById<TextView>(R.id.tv_count_down)?.visibility = View.VISIBLE
            handler.postDelayed(tick, 1000L)
        }

        fun stop() {
            handler.removeCallbacks(tick)
        }
    }

    /** Shows the reading controls once the intro has played. */
    inner class IntroLayoutHolder {
        fun onPlayComplete() {
            findViewById<View>(R.id.xzvoice_record_area).visibility = View.VISIBLE
            findViewById<View>(R.id.xzvoice_tv_more).visibility = View.VISIBLE
            guideHelper.pulse(findViewById(R.id.xzvoice_tv_guide))
        }

        /** In packet mode the page was opened from the list, so the list link stays hidden. */
        fun onPacketPlayComplete() {
            findViewById<View>(R.id.xzvoice_record_area).visibility = View.VISIBLE
            findViewById<View>(R.id.xzvoice_tv_more).visibility = View.GONE
            guideHelper.pulse(findViewById(R.id.xzvoice_tv_guide))
        }
    }

    /** Animations of the page: the recording scale of the content and the guide's pulse. */
    class GuideHelper {
        var animatorSet: AnimatorSet? = null
        var scaleXAnimator: ObjectAnimator? = null
        var scaleYAnimator: ObjectAnimator? = null

        /** Drops the scale animators so the next start builds new ones. */
        fun reset() {
            scaleXAnimator?.cancel()
            scaleYAnimator?.cancel()
            scaleXAnimator = null
            scaleYAnimator = null
        }

        fun pulse(view: View?) {
            view ?: return
            view.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0.4f, 1f).setDuration(1200L).start()
        }
    }

    class Launcher {
        fun start(context: Context, bean: SingleAdDetailBean, mode: Int) {
            val intent = Intent(context, SpeechVoiceActivity::class.java)
            intent.putExtra(EXTRA_AD, bean)
            intent.putExtra(EXTRA_MODE, mode)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            SpeechVoice.mCurrentAdDetailBean = bean
            context.startActivity(intent)
        }

        /** As start; used from dialogs, whose context may not be the activity. */
        fun start2(context: Context, bean: SingleAdDetailBean, mode: Int) {
            start(context, bean, mode)
        }
    }

    companion object {
        const val EXTRA_AD = "adDetail"
        const val EXTRA_MODE = "mode"

        val launcher = Launcher()

        fun launch(activity: Activity, bean: SingleAdDetailBean, mode: Int) {
            launcher.start(activity, bean, mode)
        }

        fun guideHelperOf(activity: SpeechVoiceActivity): GuideHelper = activity.getGuideHelper()

        fun showTipFor(activity: SpeechVoiceActivity, key: String) = activity.showTip(key)

        fun cancelVoice(activity: SpeechVoiceActivity) = activity.cancelVoice()
    }
}
