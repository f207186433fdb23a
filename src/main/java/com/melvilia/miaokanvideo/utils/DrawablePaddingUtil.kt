/*
 * Extension helpers that show a square drawable at the left of a TextView, sized in dp, or clear
 * all four compound drawables; a null TextView is ignored.
 */
package com.melvilia.miaokanvideo.utils

import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils

/**
 *描述：TextView中drawable显示
 */
@JvmOverloads
fun TextView?.showDrawable(drawableId: Int, size: Float = 16f) {
    this ?: return
    val drawable: Drawable? = ContextCompat.getDrawable(context, drawableId)
    // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
    // here; the default size 16 gives a square of dp2px(16) pixels.
    drawable?.setBounds(0, 0, SizeUtils.dp2px(size), SizeUtils.dp2px(size))
    setCompoundDrawables(drawable, null, null, null)
}

fun TextView?.showDrawableForDirection(drawableId: Int) {
    this ?: return
    val drawable: Drawable? = ContextCompat.getDrawable(context, drawableId)
    drawable?.setBounds(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(16f))
    setCompoundDrawables(drawable, null, null, null)
}

/**
 * 隐藏drawable
 */
fun TextView?.hideDrawable() {
    this ?: return
    setCompoundDrawables(null, null, null, null)
}
