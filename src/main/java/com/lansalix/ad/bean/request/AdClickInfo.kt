package com.lansalix.ad.bean.request

class AdClickInfo(
    val logId: Int,
    val titleId: String?,
    val sloganId: String?,
    val pageId: String?,
    val adId: Int,
    val fromPage: Int
)
