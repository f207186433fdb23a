/*
 * An immutable value holding a count and an open flag.
 */
package com.melvilia.miaokanvideo.ui.mian.adapter

data class WithdrawData(
    val count: Int,
    val isOpen: Boolean,
)
