/*
 * Handles the ad detail requested from the read-again dialog: on a SingleAdDetailBean it dismisses
 * the dialog, finishes every unfinished activity in DialogStack, then starts SpeechVoiceActivity
 * with that bean; failures and other data are ignored.
 */
package com.lansalix.ad.replacelib.core

import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.ui.activity.SpeechVoiceActivity

class AgainReadCallback(private val dialog: AgainReadDialog) : DataCallback {

	override fun getDataSuccess(data: Any?) {
		val bean = data as? SingleAdDetailBean
		if (bean != null) {
			dialog.dismiss()
			//这里把同一场景相关的全部关闭
			val acs = DialogStack.activities
			for (ac in acs) {
				if (ac != null && !ac.isFinishing) {
					ac.finish()
				}
			}
			val context = dialog.context
			SpeechVoiceActivity.launcher.start(context, bean, 3)
		}
	}

	override fun getDataFail(msg: String?, code: Int) {
	}
}
