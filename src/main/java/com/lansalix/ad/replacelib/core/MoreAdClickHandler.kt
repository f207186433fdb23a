/*
 * Handles a tap on an item in SpeechMoreAdActivity's list by fetching that ad's detail and then
 * opening the voice ad screen. onItemClick builds a request from the item's logId and adId and
 * posts it to SINGLE_AD_DETAIL. On success the callback stores the response in
 * SpeechVoice.mCurrentAdDetailBean and reports a "moread_choice_click" event to RECORD_MTA_INFO.
 * It then launches SpeechVoiceActivity with that response and finishes the list activity. Failed
 * requests, wrong response types and exceptions in the request path all end with nothing shown.
 */
package com.lansalix.ad.replacelib.core

import android.text.TextUtils

import com.google.gson.JsonObject
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.HomeRedPackageBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.activity.SpeechMoreAdActivity
import com.lansalix.ad.ui.activity.SpeechVoiceActivity

class MoreAdClickHandler(private val activity: SpeechMoreAdActivity) : OnItemClickListener {
    override fun onItemClick(position: Int) {
        try {
            // The cast assumes the activity's list holds HomeRedPackageBean.DataBean items. An
            // out-of-range position or another type throws and is swallowed by the outer catch.
            val item = SpeechMoreAdActivity.getItemsOf(activity)[position] as HomeRedPackageBean.DataBean
            val sourceId = item.logId.toString()
            val adId: String? = item.adId
            val dataCallback: DataCallback = object : DataCallback {
                override fun getDataSuccess(baseResponse: Any?) {
                    if (baseResponse != null) {
                        // A response of any other type is ignored, so the tap has no visible
                        // effect.
                        val baseData = baseResponse as? SingleAdDetailBean
                        if (baseData != null) {
                            SpeechVoice.mCurrentAdDetailBean = baseData
                            val jsonObject = JsonObject()
                            // The event payload is a JSON object holding only the ad ID taken from
                            // the response's inner data, such as {"adId":"a7"}.
                            jsonObject.addProperty(
                                "adId",
                                (baseData.data as SingleAdDetailBean).adId
                            )
                            val json: String = jsonObject.toString()
                            // Reads back the value just stored above, so the report is built from
                            // this same response.
                            val data = SpeechVoice.mCurrentAdDetailBean
                            if (data != null) {
                                // 单个广告详情
                                val singleDetailBean = data.data as SingleAdDetailBean?
                                if (singleDetailBean != null) {
                                    // The report carries the stored track ID, the event name, the
                                    // ad and slogan IDs and the current time in whole seconds. Its
                                    // result goes to ReportCallback.
                                    AdUtils.postWithToken(
                                        ApiConfig.RECORD_MTA_INFO,
                                        JsonUtil.toJson(
                                            ReportInfo(
                                                AdUtils.getPreference(
                                                    "speech_track_id",
                                                    ""
                                                ) as String,
                                                "moread_choice_click",
                                                "1",
                                                "3.0.0.0",
                                                singleDetailBean.adId,
                                                singleDetailBean.sloganId,
                                                (System.currentTimeMillis() / 1000).toString(),
                                                json
                                            )
                                        ),
                                        ReportCallback()
                                    )
                                }
                            }
                            SpeechVoiceActivity.launch(
                                activity,
                                baseData,
                                2
                            )
                            // Finishing right after the launch removes the list screen, so going
                            // back skips past it.
                            activity.finish()
                        }

                    }

                }

                // Failed requests are ignored, leaving the list open with no message.
                override fun getDataFail(msg: String?, code: Int) {}
            }
            val jsonObject = JsonObject()
            // For example, an item with logId 42 and adId "a7" gives the body
            // {"page":1,"sourceType":3,"sourceId":"42","adId":"a7"}. An empty sourceId or an empty
            // or null adId is left out.
            jsonObject.addProperty("page", 1)
            jsonObject.addProperty("sourceType", 3)
            if (!TextUtils.isEmpty(sourceId)) {
                jsonObject.addProperty("sourceId", sourceId)
            }
            if (!TextUtils.isEmpty(adId)) {
                jsonObject.addProperty("adId", adId)
            }
            val json: String = jsonObject.toString()
            AdUtils.postWithTokenAndType(
                ApiConfig.SINGLE_AD_DETAIL,
                json,
                dataCallback,
                SingleAdDetailBean::class.java
            )
        } catch (e: Throwable) {
        }
    }

}
