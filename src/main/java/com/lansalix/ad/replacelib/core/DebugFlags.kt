package com.lansalix.ad.replacelib.core

/** Log switch of the voice ad module. */
object DebugFlags {
    @JvmStatic
    var enabled: Boolean = false
}

/** Remote switches sent by the media check. */
object AppConfig2 {
    /** 1: read the OAID through the Huawei id service when none is cached. */
    @JvmStatic
    var oaidSwitch: Int = 0
}
