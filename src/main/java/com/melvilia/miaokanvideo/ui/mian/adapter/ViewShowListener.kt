/*
 * Host callbacks. The task adapter calls showGuideView with its first row.
 */
package com.melvilia.miaokanvideo.ui.mian.adapter

import android.view.View

interface ViewShowListener{
    fun showGuideView(targetView : View)
    fun updateAdapter()
}
