/*
 * Hosts the task centre fragment in this tab under a black status bar and passes later tab
 * selections on to it.
 */
package com.melvilia.miaokanvideo.ui.mian

import android.view.View
import androidx.core.content.ContextCompat
import com.melvilia.miaokanvideo.R
import com.melvilia.miaokanvideo.app.NewsPointApp
import com.melvilia.miaokanvideo.base.BaseFragment
import com.peldevo.taskcenter.fragment.TaskCenterFrag

class LejuGetMoneyFragment : BaseFragment() {
    companion object {
        fun newInstance(): LejuGetMoneyFragment {
            return LejuGetMoneyFragment()
        }
    }

    /**
     * The task centre shown in this tab; its tab selections are reported by activeReport.
     */
    private val taskCenterFrag by lazy { TaskCenterFrag() }
    /**
     * Stays true until the first onTabSelect call. That first call only clears it, so activeReport
     * runs from the second selection on.
     */
    private var first = true

    override fun initView() {
        setStatusBar()
        findViewById<View>(R.id.view_status_bar)?.setBackgroundColor(
            ContextCompat.getColor(
                NewsPointApp.getContext(), R.color.black
            )
        )
        // The task centre replaces whatever is in frame_layout. commitAllowingStateLoss lets the
        // commit go through even after the state has been saved.
        childFragmentManager.beginTransaction().replace(R.id.frame_layout, taskCenterFrag)
            .commitAllowingStateLoss()
    }

    override fun onTabSelect(position: Int) {
        super.onTabSelect(position)
        if (first){
            first = false
            return
        }
        taskCenterFrag.activeReport()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_leju_get_money
    }
}
