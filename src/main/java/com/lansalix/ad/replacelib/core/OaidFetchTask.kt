/*
 * Fetches the device OAID only when SpeechVoice has none and AppConfig2.oaidSwitch is 1, doing the
 * blocking binder work on a new thread. It binds a fixed service, waits for its binder through
 * OaidServiceConnector, reads the id with one transaction, then passes the result to
 * SpeechVoice.refreshOaid, with an empty string when binding or the call fails.
 */
package com.lansalix.ad.replacelib.core

import android.content.Context
import android.content.Intent
import android.os.Parcel
import com.lansalix.ad.entrance.SpeechVoice
import kotlin.concurrent.thread

class OaidFetchTask(private val context: Context) : Runnable {

	override fun run() {
		val oa = SpeechVoice.mOaid
		if (oa.isNullOrEmpty()) {
			if (AppConfig2.oaidSwitch == 1) {
				thread {
					val connector = OaidServiceConnector()
					var oa2: String? = null
					val conn = connector.Connection()
					val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE")
					intent.setPackage("com.huawei.hwid")
					if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
						try {
							val binder = conn.takeBinder()
							val data = Parcel.obtain()
							val reply = Parcel.obtain()
							try {
								data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
								binder.transact(1, data, reply, 0)
								reply.readException()
								oa2 = reply.readString()
							} finally {
								reply.recycle()
								data.recycle()
							}
						} catch (ignored: Exception) {
						} finally {
							// Unbinding runs whether the transaction succeeded or threw.
							context.unbindService(conn)
						}
					} else {
						AdUtils.logDebug("oaidddddddd")
					}
					SpeechVoice.refreshOaid(oa2 ?: "")
				}
			}
		}

	}
}
