/*
 * Shows a horizontal news feed from the KsAdSDK load manager inside this tab. newInstance stores a
 * title and a position id in the arguments. initView loads the feed page for that id and then
 * places the page's fragment in the layout's container.
 */
package com.melvilia.miaokanvideo.ui.mian

import android.os.Bundle
import com.melvilia.miaokanvideo.R
import com.melvilia.miaokanvideo.base.BaseFragment
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsHorizontalFeedPage
import com.kwad.sdk.api.KsScene

class KsFeedVideoFragment : BaseFragment() {
    companion object {
        fun newInstance(title: String, id: Long): KsFeedVideoFragment {
            val args = Bundle()
            args.putString("title", title)
            args.putLong("pos_id", id)
            val fragment = KsFeedVideoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mKsHorizontalFeedPage: KsHorizontalFeedPage? = null
    override fun initView() {
        initContentPage()
        showContentPage()
    }

    /**
     * Without arguments the page stays null and showContentPage does nothing; a missing pos_id key
     * reads as 0.
     */
    private fun initContentPage() {
        arguments?.let {
            val scene = KsScene.Builder(it.getLong("pos_id")).build()
            mKsHorizontalFeedPage = KsAdSDK.getLoadManager().loadHorizontalNewsFeedPage(scene)
        }
    }

    private fun showContentPage() {
        mKsHorizontalFeedPage?.let {
            childFragmentManager.beginTransaction().replace(R.id.test_fragment_container, it.fragment)
                .commitAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.charge_frg_tab_ks_feed
    }
}
