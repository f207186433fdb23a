package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.app.Dialog
import java.util.Stack

/**
 * The voice ad's open dialogs and pages, so that one scene can be closed as a whole.
 */
object DialogStack {
    val stack: Stack<Dialog> = Stack()

    /** Voice ad pages now open. */
    val activities: MutableList<Activity?> = ArrayList()

    fun remove(dialog: Dialog) {
        stack.remove(dialog)
    }

    /** Dismisses every dialog of the stack. */
    fun clear() {
        val dialogs = ArrayList(stack)
        stack.clear()
        for (d in dialogs) {
            try {
                if (d.isShowing) d.dismiss()
            } catch (e: Exception) {
                AdUtils.logError("dismiss failed: ${e.message}")
            }
        }
    }

    /** Leaves the voice ad: every dialog and page is closed. */
    fun quit() {
        clear()
        for (ac in ArrayList(activities)) {
            if (ac != null && !ac.isFinishing) ac.finish()
        }
        activities.clear()
    }

    fun warnNotReleased() {
        AdUtils.logError("voice engine used before it was set up or after release; open dialogs: ${stack.size}")
    }
}
