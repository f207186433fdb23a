/*
 * Turns the asynchronous ServiceConnection callback into a blocking hand-off: onServiceConnected
 * queues the binder and takeBinder waits for it.
 */
package com.lansalix.ad.replacelib.core

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class OaidServiceConnector {
    inner class Connection : ServiceConnection {
        var connected = false
        var binders: LinkedBlockingQueue<IBinder> = LinkedBlockingQueue<IBinder>()

        /**
         * One call per connection, since a second call throws IllegalStateException; if no binder
         * arrives within 5 seconds, poll returns null and the cast throws.
         */
        fun takeBinder(): IBinder {
            if (connected) throw IllegalStateException()
            connected = true
            return binders.poll(5, TimeUnit.SECONDS) as IBinder
        }

        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            try {
                binders.put(binder)
            } catch (ignored: InterruptedException) {
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }
}
