package com.lansalix.ad.bean.request

/** Voice verification request: the recognised text of one ad. */
class AdVaildCheckInfo2(
    val logId: Int,
    val titleId: String?,
    val sloganId: String?,
    val pageId: String?,
    val adId: String?,
    val text: String,
    val sourceType: Int,
    val resultType: Int
)
