/*
 * Sends ad download and install events to the server. Each public method first or last posts its
 * own payload to a dedicated URL with no callback. It also posts a "monitor" ReportInfo to the
 * shared report URL, but only while SpeechVoice holds a current ad whose data is a
 * SingleAdDetailBean. The monitor payload takes its ad and slogan ids from that current ad and a
 * track id from preferences. So the state outside this class decides whether the second request
 * happens.
 */
package com.lansalix.ad.replacelib.core

import com.google.gson.JsonObject
import com.lansalix.ad.bean.AdInstallBean
import com.lansalix.ad.bean.request.AppDownloadSuccessInfo
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

internal class AdEventReporter {

    internal class Reporter {
        /**
         * Posts the install bean to the download-complete URL, then adds a
         * download_complete_monitor event for the current ad when there is one.
         */
        fun reportDownloadComplete(data: AdInstallBean) {
            AdUtils.postWithToken(
                    ApiConfig.downloadCompleteUrl,
                    JsonUtils.toJson(data), null)

            // 上报实时监测事件
            val trackExt = JsonObject()
            // The extra JSON carries only the package name, under the key "pkage"; its string form
            // becomes the last ReportInfo field.
            trackExt.addProperty("pkage", data.packageName)
            // When no current ad exists or its data is another type, the as? cast yields null and
            // only the monitor event is skipped; the download-complete post above has already been
            // sent.
            val detail = SpeechVoice.mCurrentAdDetailBean?.data as? SingleAdDetailBean
            if (detail != null) {
                // The track id comes from stored preferences, with the given default when nothing
                // was saved.
                val speechTrackId = AdUtils.getPreference(
                        "speech_track_id", "") as String
                // The timestamp is whole seconds as text: 1234567 ms becomes "1234".
                AdUtils.postWithToken(ApiConfig.reportUrl,
                        JsonUtils.toJson(ReportInfo(
                                speechTrackId,
                                "download_complete_monitor",
                                "1",
                                "3.0.0.0",
                                detail.adId,
                                detail.sloganId,
                                "${System.currentTimeMillis() / 1000}",
                                trackExt.toString()
                        )), EmptyCallback())
            }

        }

        /**
         * The install_start_monitor event goes out first through reportInstallStart, and only then
         * is the bean posted to the install-complete URL.
         */
        fun reportInstall(data: AdInstallBean) {

            // 上报实时监测事件
            reportInstallStart(data.packageName)

            AdUtils.postWithToken(
                    ApiConfig.installCompleteUrl,
                    JsonUtils.toJson(data), null)
        }

        /**
         * Builds the same monitor payload as the other methods from just a package name, so
         * callers can report an install start without a full bean.
         */
        fun reportInstallStart(packageName: String) {
            // 上报实时监测事件
            val trackExt = JsonObject()
            trackExt.addProperty("pkage", packageName)
            val detail = SpeechVoice.mCurrentAdDetailBean?.data as? SingleAdDetailBean
            if (detail != null) {
                val speechTrackId = AdUtils.getPreference(
                        "speech_track_id", "") as String
                AdUtils.postWithToken(ApiConfig.reportUrl,
                        JsonUtils.toJson(ReportInfo(
                                speechTrackId,
                                "install_start_monitor",
                                "1",
                                "3.0.0.0",
                                detail.adId,
                                detail.sloganId,
                                "${System.currentTimeMillis() / 1000}",
                                trackExt.toString()
                        )), EmptyCallback())
            }
        }

        fun reportLandingInstall(data: AppDownloadSuccessInfo) {
            AdUtils.postWithToken(
                    ApiConfig.landingInstallUrl,
                    JsonUtils.toJson(data), null)

            // 上报实时监测事件
            val trackExt = JsonObject()
            // Removes every "package:" in the name, so "package:com.example.app" is reported as
            // "com.example.app".
            trackExt.addProperty("pkage", data.packageName.replace("package:", ""))
            val detail = SpeechVoice.mCurrentAdDetailBean?.data as? SingleAdDetailBean
            if (detail != null) {
                val speechTrackId = AdUtils.getPreference(
                        "speech_track_id", "") as String
                AdUtils.postWithToken(ApiConfig.reportUrl,
                        JsonUtils.toJson(ReportInfo(
                                speechTrackId,
                                "landing_install_monitor",
                                "1",
                                "3.0.0.0",
                                detail.adId,
                                detail.sloganId,
                                "${System.currentTimeMillis() / 1000}",
                                trackExt.toString()
                        )), EmptyCallback())
            }
        }
    }

    companion object {
        /**
         * One shared Reporter; callers go through this instance.
         */
        val reporter: Reporter = Reporter()
    }



}
