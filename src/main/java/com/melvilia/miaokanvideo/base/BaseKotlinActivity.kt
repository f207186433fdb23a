package com.melvilia.miaokanvideo.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Kotlin twin of BaseCompatActivity: subclasses set their content in onCreate, and initView()
 * runs once that content is there.
 */
abstract class BaseKotlinActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initView()
    }

    abstract fun initView()
}
