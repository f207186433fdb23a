package com.lansalix.ad.bean.request

/** Event report (page views, clicks, monitor events) posted to the report endpoint. */
class ReportInfo(
    val trackId: String,
    val eventType: String,
    val creativeType: String,
    val canvasId: String,
    val adId: String?,
    val strategyId: String?,
    val timestamp: String,
    val attaches: String
)
