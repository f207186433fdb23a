/*
 * Shows a layout holding a KanNewsView and ties that view to this activity's lifecycle.
 */
package com.melvilia.miaokanvideo.ui.thirdsdk

import android.os.Bundle
import com.melvilia.miaokanvideo.R
import com.melvilia.miaokanvideo.base.BaseCompatActivity
import com.hztz.kankanzhuan.view.KanNewsView

class KanNewsZhuanActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kan_news_zhuan)
    }

    override fun initView() {
        // This lookup only succeeds after onCreate has set the layout that contains this id.
        val view = findViewById<KanNewsView>(R.id.view_kan_news)
        view.setObserve(this)
        // As an observer, the view receives this activity's lifecycle events.
        this.lifecycle.addObserver(view)
    }

    override fun title() = "新闻赚"


}
