package com.lansalix.ad.replacelib.core

/**
 * Endpoints of the voice ad server. Every request is a form post with the JSON payload in "data"
 * and "Authorization: Bearer <speech_token>" (see AdUtils).
 */
object ApiConfig {

    /** Some callers write ApiConfig.companion.xxx; it is this same object. */
    val companion: ApiConfig
        get() = this

    const val BASE_URL = "https://voice.api.example/api/"

    /** Media check: returns the token, track id and voice platform. */
    const val checkStatusUrl = BASE_URL + "media/check"
    const val adDetailUrl = BASE_URL + "ad/detail"
    const val SINGLE_AD_DETAIL = adDetailUrl
    const val moreAdListUrl = BASE_URL + "ad/more"
    const val verifyVoiceUrl = BASE_URL + "voice/verify"
    const val uploadVoiceUrl = BASE_URL + "voice/upload"
    const val uploadErrorUrl = BASE_URL + "voice/error"
    const val uploadLogIdUrl = BASE_URL + "ad/logid"
    const val retryInstallUrl = BASE_URL + "ad/retryInstall"
    const val reportUrl = BASE_URL + "event/report"
    const val RECORD_MTA_INFO = reportUrl
    const val downloadCompleteUrl = BASE_URL + "ad/downloadComplete"
    const val installCompleteUrl = BASE_URL + "ad/installComplete"
    const val landingInstallUrl = BASE_URL + "ad/landingInstall"
    const val quitUrl = BASE_URL + "ad/quit"
    const val helpReadUrl = BASE_URL + "ad/helpRead"
}

/** The same endpoints under the names some click handlers use. */
object UrlConstants {
    const val adClickUrl = ApiConfig.BASE_URL + "ad/click"
    const val eventReportUrl = ApiConfig.reportUrl
}
