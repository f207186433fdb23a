package com.lansalix.ad.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

/**
 * Close button of the voice page that appears only after a delay.
 */
class CountDownCloseImg @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private var pending: Runnable? = null

    /**
     * Shows the button after [delaySecond] seconds (at once for 0 or less); with [autoClose] it
     * is also clicked then.
     */
    fun startCountDown(delaySecond: Int, autoClose: Boolean) {
        pending?.let { removeCallbacks(it) }
        val show = Runnable {
            pending = null
            visibility = View.VISIBLE
            isClickable = true
            if (autoClose) performClick()
        }
        if (delaySecond <= 0) {
            show.run()
        } else {
            isClickable = false
            pending = show
            postDelayed(show, delaySecond * 1000L)
        }
    }

    override fun onDetachedFromWindow() {
        pending?.let { removeCallbacks(it) }
        pending = null
        super.onDetachedFromWindow()
    }
}
