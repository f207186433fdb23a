/*
 * Embeds a KsAdSDK content page in this tab and mirrors its page and video events onto four status
 * text views and a shared floating video manager. newInstance stores a title and a position id.
 * initView wires the pause and resume buttons to the SDK's current player, binds the status views,
 * initialises the SDK through KsUtil and then loads the content page. Once the page loads,
 * initListener registers the page, video and share listeners before showContentPage embeds the
 * page's fragment, so events reach the views from the first item. refresh asks the same page to
 * reload.
 */
package com.melvilia.miaokanvideo.ui.mian

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.melvilia.miaokanvideo.R
import com.melvilia.miaokanvideo.app.NewsPointApp
import com.melvilia.miaokanvideo.base.BaseFragment
import com.melvilia.miaokanvideo.helper.float_win_video.VideoFloatingManager
import com.melvilia.miaokanvideo.utils.ks.KsUtil
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsContentPage.ContentItem
import com.kwad.sdk.api.KsScene

class KsVideoFragment : BaseFragment() {
    companion object {
        fun newInstance(title: String, id: Long): KsVideoFragment {
            val args = Bundle()
            args.putString("title", title)
            args.putLong("pos_id", id)
            val fragment = KsVideoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mItemType: TextView? = null
    private var mItemPosition: TextView? = null
    private var mItemPageStatus: TextView? = null
    private var mItemVideoStatus: TextView? = null
    /**
     * Fetched on first use. Only content items (materialType 1) forward start, pause, resume,
     * completion and error events to it, while leaving a page pauses it for every item type.
     */
    private val videoFloatManager by lazy {
        VideoFloatingManager.getInstance()
    }
    private var mKsContentPage: KsContentPage? = null
    override fun initView() {
        findViewById<View>(R.id.ksad_test_content_layout).visibility = View.GONE
        findViewById<View>(R.id.test_pause_video).setOnClickListener { v: View? ->
            KsAdSDK.pauseCurrentPlayer()
        }
        findViewById<View>(R.id.test_resume_video).setOnClickListener {
            KsAdSDK.resumeCurrentPlayer()
        }
        mItemType = findViewById(R.id.item_type)
        mItemPosition = findViewById(R.id.item_position)
        mItemPageStatus = findViewById(R.id.item_page_status)
        mItemVideoStatus = findViewById(R.id.item_video_status)
        // Runs before initContentPage so the SDK is set up by the time its load manager is asked
        // for the page.
        KsUtil.initKSSDK(NewsPointApp.getApp() as Context)
        initContentPage()
    }

    private fun initContentPage() {
        arguments?.let {
            // Fallback position id, used only when the arguments lack pos_id; if the arguments are
            // null, nothing loads at all.
            val scene = 6393000026L
            KsScene.Builder(it.getLong("pos_id", scene)).build()?.let { s ->
                mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(s)
                // The listeners and the embedded fragment follow only when tryToRefresh returns a
                // non-null result; otherwise the loaded page is kept in mKsContentPage but never
                // shown.
                mKsContentPage?.tryToRefresh()?.let { _ ->
                    if (mKsContentPage != null) {
                        initListener()
                        showContentPage()
                    }
                }
            }
        }
    }

    private fun showContentPage() {
        childFragmentManager.beginTransaction().replace(R.id.container, mKsContentPage!!.fragment).commitAllowingStateLoss()
    }

    /**
     * Uses !! on mKsContentPage, so it must only be called after initContentPage has loaded the
     * page, which is where it is called.
     */
    override fun initListener() {
        //内容联盟sdk设置页面相关监听
        mKsContentPage!!.setPageListener(object : KsContentPage.PageListener {
            override fun onPageEnter(item: ContentItem) {
                setFloatingPageStatus(item, "Enter")
            }

            override fun onPageResume(item: ContentItem) {
                setFloatingPageStatus(item, "Resume")
            }

            override fun onPagePause(item: ContentItem) {
                setFloatingPageStatus(item, "Pause")
            }

            override fun onPageLeave(item: ContentItem) {
                setFloatingPageStatus(item, "Leave")
                videoFloatManager.pause()
            }
        })
        //内容联盟sdk设置视频相关监听
        mKsContentPage!!.setVideoListener(object : KsContentPage.VideoListener {
            override fun onVideoPlayStart(item: ContentItem) {
                Log.d("ContentPage", "视频PlayStart: $item")
                setFloatingVideoStatus("PlayStart")
                //物料类型为内容(1)时，浮窗才处理
                if (1 == item.materialType) {
                    // Hands the item id to the floating manager; items of type 2 or 3 leave the
                    // manager untouched here.
                    videoFloatManager.setVideoId(item.id, 0)
                }
            }

            override fun onVideoPlayPaused(item: ContentItem) {
                Log.d("ContentPage", "视频PlayPaused: $item")
                setFloatingVideoStatus("PlayPaused")
                //物料类型为内容(1)时，浮窗才处理
                if (1 == item.materialType) {
                    videoFloatManager.pause()
                }
            }

            override fun onVideoPlayResume(item: ContentItem) {
                Log.d("ContentPage", "视频PlayResume: $item")
                setFloatingVideoStatus("PlayResume")
                //物料类型为内容(1)时，浮窗恢复播放
                if (1 == item.materialType ) {
                    videoFloatManager.playResume(item.id)
                }
            }

            override fun onVideoPlayCompleted(item: ContentItem) {
                Log.d("ContentPage", "视频PlayCompleted: $item")
                setFloatingVideoStatus("PlayCompleted")
                //物料类型为内容(1)时，浮窗才处理
                if (1 == item.materialType) {
                    videoFloatManager.pause()
                }
            }

            override fun onVideoPlayError(item: ContentItem, what: Int, extra: Int) {
                Log.d("ContentPage", "视频PlayError: $item")
                setFloatingVideoStatus("PlayError")
                //物料类型为内容(1)时，浮窗才处理
                if (1 == item.materialType) {
                    videoFloatManager.pause()
                }
            }
        })
        //分享回调
        mKsContentPage!!.setShareListener { shareData ->
            Log.d(
                "ContentPage",
                "TestContentAllianceActivity onClickShareButton shareData: $shareData"
            )
        }
    }

    /**
     * Writes the position, a readable type label and the page status to the status views, which
     * initView must have bound first. For example, an item with materialType 2 entering shows
     * 'item type: ad' and 'item page: Enter'. Any type outside 1 to 3 reads 'unknown'.
     */
    private fun setFloatingPageStatus(item: ContentItem, pageStatus: String) {
        mItemPosition!!.text = "item position: " + item.position
        val itemType = when (item.materialType) {
            1 -> "content"
            2 -> "ad"
            3 -> "third ad"
            else -> "unknown"
        }
        mItemType!!.text = "item type: $itemType"
        mItemPageStatus!!.text = "item page: $pageStatus"
    }

    /**
     * Only the video status view changes, so the position and type from the last page event stay
     * on screen.
     */
    private fun setFloatingVideoStatus(videoStatus: String) {
        mItemVideoStatus!!.text = "item videoStatus: $videoStatus"
    }

    /**
     * Does nothing when the page has not loaded yet.
     */
    override fun refresh() {
        mKsContentPage?.tryToRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.charge_frg_tab_ks_video
    }
}
