package com.lansalix.ad.replacelib.core

import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

/** Reply code of a successful request. */
internal const val CODE_SUCCESS = 200

/**
 * Reply {"code","msg","data"} of a post: code 200 hands "data" (a JSON string, or null) to the
 * callback, any other code its msg and code.
 */
class ResponseCallback(private val cb: DataCallback?, private val url: String) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        AdUtils.logError("$url failed: ${e?.message}")
        cb?.getDataFail(e?.message ?: "网络异常", -1)
    }

    override fun onResponse(response: String?, id: Int) {
        AdUtils.logDebug("$url -> $response")
        val json = try { JSONObject(response ?: "") } catch (e: Exception) { null }
        if (json == null) {
            cb?.getDataFail("数据解析失败", -1)
            return
        }
        val code = json.optInt("code", -1)
        if (code == CODE_SUCCESS) {
            cb?.getDataSuccess(json.opt("data")?.takeIf { it != JSONObject.NULL }?.toString())
        } else {
            cb?.getDataFail(json.optString("msg"), code)
        }
    }
}

/**
 * Like ResponseCallback, but a successful reply is parsed whole into [type] (the beans carry
 * code, msg and data themselves).
 */
class TypedResponseCallback(
    private val cb: DataCallback,
    private val url: String,
    private val data: String,
    private val token: String,
    private val type: Class<*>?
) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        AdUtils.logError("$url ($data) failed: ${e?.message}")
        cb.getDataFail(e?.message ?: "网络异常", -1)
    }

    override fun onResponse(response: String?, id: Int) {
        AdUtils.logDebug("$url ($data, token ${token.isNotEmpty()}) -> $response")
        val code = try { JSONObject(response ?: "").optInt("code", -1) } catch (e: Exception) { -1 }
        if (code != CODE_SUCCESS) {
            val msg = try { JSONObject(response ?: "").optString("msg") } catch (e: Exception) { "数据解析失败" }
            cb.getDataFail(msg, code)
            return
        }
        try {
            cb.getDataSuccess(if (type == null) response else JsonUtils.gson.fromJson(response, type))
        } catch (e: Exception) {
            cb.getDataFail("数据解析失败", -1)
        }
    }
}

/** Reply of a multipart upload, read like ResponseCallback. */
class UploadCallback(cb: DataCallback, url: String) : StringCallback() {
    private val delegate = ResponseCallback(cb, url)

    override fun onError(call: Call?, e: Exception?, id: Int) = delegate.onError(call, e, id)

    override fun onResponse(response: String?, id: Int) = delegate.onResponse(response, id)
}
