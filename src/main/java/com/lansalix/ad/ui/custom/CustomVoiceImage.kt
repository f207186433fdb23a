package com.lansalix.ad.ui.custom

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.content.ContextCompat

/**
 * Hold-to-record button of the voice page. Without the audio permission a tap asks for it.
 * A press shorter than [MIN_RECORD_MS] counts as no voice and is cancelled.
 */
class CustomVoiceImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    interface VoiceImageListener {
        fun onRecordStart()
        fun onAuthClick()
        fun onRecordEnd()
        fun onNoVoiceTip()
        fun onReadingTip()
        fun onCancel()
    }

    var listener: VoiceImageListener? = null
    private var downTime = 0L
    private var recording = false

    private fun hasPermission() = ContextCompat.checkSelfPermission(
        context, Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                if (!hasPermission()) {
                    recording = false
                    return true
                }
                recording = true
                downTime = System.currentTimeMillis()
                listener?.onRecordStart()
                listener?.onReadingTip()
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                if (!recording) {
                    listener?.onAuthClick()
                    performClick()
                    return true
                }
                recording = false
                if (System.currentTimeMillis() - downTime < MIN_RECORD_MS) {
                    listener?.onNoVoiceTip()
                    listener?.onCancel()
                } else {
                    listener?.onRecordEnd()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                if (recording) {
                    recording = false
                    listener?.onCancel()
                }
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        const val MIN_RECORD_MS = 800L
    }
}
