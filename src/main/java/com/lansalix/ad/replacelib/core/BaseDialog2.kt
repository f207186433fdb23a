package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

/**
 * Base of the voice ad dialogs: the layout of getLayoutId(), then onCreate() and initViews().
 */
abstract class BaseDialog2(activity: Activity, themeResId: Int) : Dialog(activity, themeResId) {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        onCreate()
        initViews()
    }

    /** Set-up after the layout is in place. */
    open fun onCreate() {}

    /** Binds the views. */
    open fun initViews() {}

    /** Centred window with a transparent background around the layout. */
    fun initWindow() {
        val w = window ?: return
        w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        w.setGravity(Gravity.CENTER)
        w.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /** As initWindow, with the background dimmed. */
    fun setupWindow() {
        initWindow()
        val w = window ?: return
        w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        w.setDimAmount(0.6f)
    }
}
