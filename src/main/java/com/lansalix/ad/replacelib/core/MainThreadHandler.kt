/*
 * Holds one shared Handler on the main looper, created when the companion first loads.
 */
package com.lansalix.ad.replacelib.core

import android.os.Handler
import android.os.Looper

class MainThreadHandler(looper: Looper) : Handler(looper) {

    companion object {
        @JvmField
        val mainHandler = MainThreadHandler(Looper.getMainLooper())
    }
}
