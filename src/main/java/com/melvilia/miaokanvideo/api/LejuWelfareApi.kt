/*
 * Wraps the welfare endpoints as top-level functions, each posting a form map through
 * OkRequest.post to a path under fuli/. The two loaders send an empty map and hand the caller's
 * callback through. The three report calls send the device UUID as unique_id, and two of them pass
 * null as the callback.
 */
package com.melvilia.miaokanvideo.api

import com.melvilia.miaokanvideo.utils.CommonUtils
import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest

import java.util.HashMap

/**
 * 福利任务数据
 */
fun loadWelfareTaskData(callback: OkHttpCallback) {
    OkRequest.post(HashMap<String, String>(), "fuli/task", callback)
}

/**
 * 福利宝箱数据
 */
fun loadWelfareBoxData(callback: OkHttpCallback) {
    OkRequest.post(HashMap<String, String>(), "fuli/box", callback)
}

fun shanhuAdCallback(callback: OkHttpCallback?) {
    val uuid: String = CommonUtils.getUUID()
    val map = mutableMapOf("unique_id" to uuid)
    OkRequest.post(map, "fuli/sanhu_download", callback)
}

fun lejuLuckDrawCallback() {
    val uuid: String = CommonUtils.getUUID()
    val map = mutableMapOf("unique_id" to uuid)
    OkRequest.post(map, "fuli/tasklotto", null)
}

fun lejuRewardVideoCallback() {
    val uuid: String = CommonUtils.getUUID()
    val map = mutableMapOf("unique_id" to uuid)
    OkRequest.post(map, "fuli/taskad", null)
}
