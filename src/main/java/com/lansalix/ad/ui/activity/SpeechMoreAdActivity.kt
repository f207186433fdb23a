package com.lansalix.ad.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lansalix.ad.R
import com.lansalix.ad.bean.response.HomeRedPackageBean
import com.lansalix.ad.replacelib.core.AdUtils
import com.lansalix.ad.replacelib.core.ApiConfig
import com.lansalix.ad.replacelib.core.DataCallback
import com.lansalix.ad.replacelib.core.DebouncedClickListener
import com.lansalix.ad.replacelib.core.DialogStack
import com.lansalix.ad.replacelib.core.MoreAdClickHandler
import com.lansalix.ad.replacelib.core.QuitClickListener
import com.lansalix.ad.replacelib.core.RedPackageAdapter

/**
 * "More red packets": a list of other voice ads; a row opens that ad's voice page, the change
 * button loads the next batch.
 */
class SpeechMoreAdActivity : Activity() {

    private val items = ArrayList<HomeRedPackageBean.DataBean>()
    private lateinit var adapter: RedPackageAdapter
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xzvoice_activity_more_ad)
        DialogStack.activities.add(this)
        val list = findViewById<RecyclerView>(R.id.xzvoice_rv_more)
        list.layoutManager = LinearLayoutManager(this)
        adapter = RedPackageAdapter(this, items)
        adapter.listener = MoreAdClickHandler(this)
        list.adapter = adapter

        val change = findViewById<ImageView>(R.id.xzvoice_iv_change)
        change.setOnClickListener(DebouncedClickListener(change, 800, this))
        val quit = findViewById<TextView>(R.id.xzvoice_tv_quit)
        val quitListener = QuitClickListener(quit, 800)
        quit.setOnClickListener {
            quitListener.onClick(it)
            finish()
        }
        load(1)
    }

    private fun load(page: Int) {
        val body = JsonObject()
        body.addProperty("page", page)
        AdUtils.postWithTokenAndType(ApiConfig.moreAdListUrl, body.toString(), object : DataCallback {
            override fun getDataSuccess(data: Any?) {
                val bean = data as? HomeRedPackageBean ?: return
                val rows = bean.data ?: emptyList()
                if (rows.isEmpty() && page > 1) {
                    // past the last batch: start again from the first
                    load(1)
                    return
                }
                this@SpeechMoreAdActivity.page = page
                items.clear()
                items.addAll(rows)
                adapter.notifyDataSetChanged()
            }

            override fun getDataFail(msg: String?, code: Int) {
                AdUtils.showToast(msg ?: "加载失败")
            }
        }, HomeRedPackageBean::class.java)
    }

    override fun onDestroy() {
        DialogStack.activities.remove(this)
        super.onDestroy()
    }

    companion object {
        fun changeAd(activity: SpeechMoreAdActivity) {
            activity.load(activity.page + 1)
        }

        fun getItemsOf(activity: SpeechMoreAdActivity): List<*> = activity.items
    }
}
