package com.lansalix.ad.replacelib.core

import com.lansalix.ad.bean.response.SingleAdDetailBean

/** Posts whose reply needs no handling: only a failure is logged. */
class EmptyCallback : DataCallback {
    override fun getDataSuccess(data: Any?) {}

    override fun getDataFail(msg: String?, code: Int) {
        AdUtils.logError("request failed: $code $msg")
    }
}

/** Event report reply. */
class ReportCallback : DataCallback {
    override fun getDataSuccess(data: Any?) {
        AdUtils.logDebug("report ok")
    }

    override fun getDataFail(msg: String?, code: Int) {
        AdUtils.logError("report failed: $code $msg")
    }
}

/** Reply of the recognition error upload. */
class ChannelCallback : DataCallback {
    override fun getDataSuccess(data: Any?) {
        AdUtils.logDebug("error uploaded")
    }

    override fun getDataFail(msg: String?, code: Int) {
        AdUtils.logError("error upload failed: $code $msg")
    }
}

/** Reply of the ad click report. */
class ClickReportCallback : DataCallback {
    override fun getDataSuccess(data: Any?) {
        AdUtils.logDebug("click reported")
    }

    override fun getDataFail(msg: String?, code: Int) {
        AdUtils.logError("click report failed: $code $msg")
    }
}

/** Reply of the reading-quit post. */
class ExitCallback : DataCallback {
    override fun getDataSuccess(data: Any?) {
        AdUtils.logDebug("quit reported")
    }

    override fun getDataFail(msg: String?, code: Int) {
        AdUtils.logError("quit report failed: $code $msg")
    }
}

/** Reply of the voice file upload. */
class FileUploadCallback : DataCallback {
    override fun getDataSuccess(data: Any?) {
        AdUtils.logDebug("voice file uploaded")
    }

    override fun getDataFail(msg: String?, code: Int) {
        AdUtils.logError("voice file upload failed: $code $msg")
    }
}

/**
 * Reply of the "help me read" post: a new ad detail, shown through the dialog's next step.
 */
internal class HelpReadCallback(private val dialog: HelpReadDialog) : DataCallback {
    override fun getDataSuccess(data: Any?) {
        val bean = data as? SingleAdDetailBean ?: return
        HelpReadDialog.showWithBean(dialog, bean)
    }

    override fun getDataFail(msg: String?, code: Int) {
        AdUtils.showToast(msg ?: "请求失败")
    }
}

/** Posts the JSON payload to this URL with the stored token. */
fun String.postWithToken(data: String, cb: DataCallback?) {
    AdUtils.postWithToken(this, data, cb)
}

/** Posts the JSON payload to this URL and parses the reply into [type]. */
fun String.postWithTokenAndType(data: String, cb: DataCallback, type: Class<*>) {
    AdUtils.postWithTokenAndType(this, data, cb, type)
}
