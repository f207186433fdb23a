package com.lansalix.ad.replacelib.core

import com.google.gson.Gson

/** Gson serialisation of request payloads. */
object JsonUtils {
    val gson = Gson()

    fun toJson(any: Any): String = gson.toJson(any)
}

/** Second name of JsonUtils used by the report callers. */
object JsonUtil {
    fun toJson(any: Any): String = JsonUtils.toJson(any)
}
