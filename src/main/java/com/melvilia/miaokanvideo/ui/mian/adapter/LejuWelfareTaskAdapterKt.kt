/*
 * Colour lookups: by resource id through the app context, or by parsing a colour string with
 * Color.parseColor.
 */
@file:JvmName("LejuWelfareTaskAdapterKt")

package com.melvilia.miaokanvideo.ui.mian.adapter

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.melvilia.miaokanvideo.app.NewsPointApp

fun getResourcesColor(colorId : Int) : Int {
     return ContextCompat.getColor(NewsPointApp.getContext(), colorId)
}

fun getResourcesColor(colorCode : String) : Int {
    return Color.parseColor(colorCode)
}
