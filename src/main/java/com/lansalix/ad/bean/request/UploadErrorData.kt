package com.lansalix.ad.bean.request

/** Recognition error upload. */
class UploadErrorData(
    val adId: Int,
    val appId: Int,
    val errorType: Int,
    val source: Int,
    val mediaUserId: String,
    val message: String
)
