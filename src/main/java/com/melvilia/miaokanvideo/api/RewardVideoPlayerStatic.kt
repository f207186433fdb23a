/*
 * Reports a reward-video play to video/upload, sending type as a decimal string and code as given,
 * without a callback.
 */
package com.melvilia.miaokanvideo.api

import android.util.ArrayMap

import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest

/**
 * 激励视频播放次数统计
 */
fun rewardVideoPlayStatic(type: Int, code: String){
    val params = ArrayMap<String, String>()
    params["type"] = type.toString()
    params["code"] = code
    OkRequest.post(params, "video/upload", null)
}
