package com.lansalix.ad.bean.request

/** Report that the advertised app is present (installed or launched). */
class AppDownloadSuccessInfo(
    val pageId: String?,
    val adId: Int,
    val logId: Int,
    val titleId: String?,
    val sloganId: String?,
    val packageName: String
)
