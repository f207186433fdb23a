/*
 * Activity that inflates act_base_kotlin in onCreate after the base setup and leaves initView
 * empty.
 */
package com.melvilia.miaokanvideo.base

import android.os.Bundle

import com.melvilia.miaokanvideo.R

class KotlinActivity : BaseKotlinActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_base_kotlin)
    }

    override fun initView() {
    }
}
