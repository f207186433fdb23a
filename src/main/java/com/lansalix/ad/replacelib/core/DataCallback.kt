package com.lansalix.ad.replacelib.core

/** Result of a post to the voice ad server. */
interface DataCallback {
    fun getDataSuccess(data: Any?)

    fun getDataFail(msg: String?, code: Int)
}
