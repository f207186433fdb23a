/*
 * Maps a box's list position to its drawables. Positions 0 to 3 each have their own closed, opened
 * and opening-animation images, and every position from 4 upward reuses the fifth set. getBoxImage
 * chooses the closed or opened picture by isClose.
 */
@file:JvmName("LejuWelfareHeadAdapterKt")

package com.melvilia.miaokanvideo.ui.mian.adapter

import com.melvilia.miaokanvideo.R

internal fun getBoxImage(
    position: Int,
    isClose: Boolean
):Int {
    return when (position) {
        0 -> if (isClose) R.drawable.icon_welfare_task_box_one else R.drawable.icon_welfare_task_box_one_open
        1 -> if (isClose) R.drawable.icon_welfare_task_box_two else R.drawable.icon_welfare_task_box_two_open
        2 -> if (isClose) R.drawable.icon_welfare_task_box_three else R.drawable.icon_welfare_task_box_three_open
        3 -> if (isClose) R.drawable.icon_welfare_task_box_four else R.drawable.icon_welfare_task_box_four_open
        else -> if (isClose) R.drawable.icon_welfare_task_box_five else R.drawable.icon_welfare_task_box_five_open
    }
}

internal fun getBoxOpenGifImage(position: Int): Int {
    return when (position) {
        0 -> R.drawable.icon_box_open_one_gif
        1 -> R.drawable.icon_box_open_two_gif
        2 -> R.drawable.icon_box_open_three_gif
        3 -> R.drawable.icon_box_open_four_gif
        else -> R.drawable.icon_box_open_five_gif
    }
}
