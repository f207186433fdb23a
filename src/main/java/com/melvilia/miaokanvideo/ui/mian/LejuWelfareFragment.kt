/*
 * Shows the welfare screen: a list of tasks with a header row of chest boxes and a footer, backed
 * by two network calls. loadTaskData fetches the task groups and the box list together. It runs on
 * resume, on later tab selections, on adapter callbacks and on two EventBus refresh events, and
 * only when the user is logged in. The last parsed task response is kept in lejuWelfareTask so
 * that task clicks can read its super-task settings. Clicks on tasks and boxes log analytics
 * events, then open dialogs, pages or reward videos.
 */
package com.melvilia.miaokanvideo.ui.mian

import android.util.ArrayMap
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.binioter.guideview.GuideBuilder
import com.blankj.utilcode.util.SizeUtils
import com.melvilia.miaokanvideo.R
import com.melvilia.miaokanvideo.MainActivity
import com.melvilia.miaokanvideo.api.loadWelfareBoxData
import com.melvilia.miaokanvideo.api.loadWelfareTaskData
import com.melvilia.miaokanvideo.base.BaseFragment
import com.melvilia.miaokanvideo.entity.BoxBean
import com.melvilia.miaokanvideo.entity.LejuWelfareBox
import com.melvilia.miaokanvideo.entity.LejuWelfareTask
import com.melvilia.miaokanvideo.entity.UserInfo
import com.melvilia.miaokanvideo.entity.WelfareTaskBean
import com.melvilia.miaokanvideo.ui.GsonUtil
import com.melvilia.miaokanvideo.ui.mian.adapter.LejuWelfareHeadAdapter
import com.melvilia.miaokanvideo.ui.mian.adapter.LejuWelfareTaskAdapter
import com.melvilia.miaokanvideo.ui.mian.adapter.ViewShowListener
import com.melvilia.miaokanvideo.utils.PageJumpUtils
import com.melvilia.miaokanvideo.utils.RecyclerViewUtils
import com.melvilia.miaokanvideo.utils.SPManager
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils
import com.melvilia.miaokanvideo.utils.eventbus.RefreshMineDataEvent
import com.melvilia.miaokanvideo.utils.eventbus.RefreshWelfareDataEvent
import com.melvilia.miaokanvideo.utils.http.HttpUrl
import com.melvilia.miaokanvideo.utils.http.okhttp.MyGsonCallback
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper
import com.melvilia.miaokanvideo.utils.zennorio.shanhu.FmAdDownloadUtil
import com.melvilia.miaokanvideo.utils.zennorio.xzzq_video.checkVoiceStatus
import com.melvilia.miaokanvideo.view.dialog.showSuperTaskDialog
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder
import com.melvilia.miaokanvideo.view.recyclerview.wrapper.HeaderAndFootWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zennorio.openLejuLuckyDraw
import zennorio.showLejuTTVideo

// 任务列表
class LejuWelfareFragment : BaseFragment(), ViewShowListener {

    companion object {
        fun newInstance() = LejuWelfareFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_leju_welfare

    override fun initData() {

    }

    /**
     * Builds the list before any data arrives. The task adapter is wrapped by headWrapper, and the
     * header view holds its own horizontal RecyclerView for the boxes.
     */
    override fun initView() {
        setStatusBar()

        // Matched by unRegister in onDestroy. Without this, the two @Subscribe refresh methods
        // below would never be called.
        EventBusUtils.register(this)

        RecyclerViewUtils.setRecyclerViewDivider(headRecyclerView, 0, activity)
        headRecyclerView.adapter = lejuWelfareHeadAdapter
        RecyclerViewUtils.setRecyclerViewDivider(recyclerView, activity)
        recyclerView.adapter = headWrapper

        headView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        headWrapper.addHeaderView(headView)

        val footView = View.inflate(activity, R.layout.layout_leju_welfare_foot, null)
        footView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        headWrapper.addFootView(footView)

        // Five zeroed placeholder boxes fill the header row until loadWelfareBoxData replaces them
        // with the server list.
        val list = arrayListOf<BoxBean>()
        list.add(BoxBean(0, 0, 0))
        list.add(BoxBean(0, 0, 0))
        list.add(BoxBean(0, 0, 0))
        list.add(BoxBean(0, 0, 0))
        list.add(BoxBean(0, 0, 0))
        lejuWelfareHeadAdapter.setDatas(list)
    }

    override fun initListener() {
        lejuWelfareTaskAdapter.setOnItemContentClickListener(object : BaseSimpleRecyclerAdapter.OnItemContentClickListener {
            override fun onItemContentClickListener(viewHolder: ViewHolder?, position: Int, viewType: Int) {
                // position is used directly as an index into the task adapter's datas, and the
                // item is cast to WelfareTaskBean.
                val bean = lejuWelfareTaskAdapter.datas[position] as WelfareTaskBean
                // Status 1 starts the withdraw flow, -1 and 2 do nothing, and any other status
                // routes by bean.id.
                when (bean.status) {
                    1 -> {
                        // If no task response has been parsed yet, lejuWelfareTask is null and a
                        // status-1 click does nothing.
                        lejuWelfareTask?.let {
                            // Two cases open the super-task dialog instead of withdrawing. If
                            // superCfg is 0 and task_window is 1, every status-1 task opens it
                            // with id 0. If superCfg is 1, only beans with supers 1 open it,
                            // passing their own id. Any other combination falls through to the
                            // withdraw jump.
                            if (it.superCfg == 0 && it.task_window == 1) {
                                showSuperTaskDialog(
                                    activity,
                                    it.task_award.toString(),
                                    "walfareFragment",
                                    0
                                )
                                return
                            } else if (it.superCfg == 1 && bean.supers == 1) {
                                showSuperTaskDialog(
                                    activity,
                                    it.task_award.toString(),
                                    "walfareFragment",
                                    bean.id
                                )
                                return
                            }

                            val map = ArrayMap<String, Any>()
                            map["task_id"] = bean.id
                            map["task_name"] = bean.title
                            map["statistics_type"] = "去提现"
                            ThinkingDataEvent.eventTrack("event_id_leju_welfare_task", map)

                            // bean.id becomes the withdraw type. For example, id 3 opens
                            // GET_WITHDRAW_URL + "?withdrawType=3".
                            PageJumpUtils.jumpByUrl(
                                activity,
                                HttpUrl.GET_WITHDRAW_URL + "?withdrawType=" + bean.id
                            )
                        }
                    }
                    -1, 2 -> {
                    }
                    else -> {
                        // This tracking event is sent before the id dispatch, so ids with no
                        // branch below (such as 7 or 8) still log the click but do nothing else.
                        val map = ArrayMap<String, Any>()
                        map["task_id"] = bean.id
                        map["task_name"] = bean.title
                        map["statistics_type"] = "去完成"
                        ThinkingDataEvent.eventTrack("event_id_leju_welfare_task", map)

                        when (bean.id) {
                            1 -> FmAdDownloadUtil.dialogAd(activity, 1)
                            2 -> showLejuTTVideo(activity)
                            3 -> openLejuLuckyDraw(activity, "welfare")
                            4 -> PageJumpUtils.jumpByUrl(
                                activity,
                                "miaokan://thirdsdk?adtype=dy_ad_list"
                            )
                            5 -> activity.checkVoiceStatus()
                            6 -> PageJumpUtils.jumpByUrl(activity, "miaokan://video")
                            9 -> AdControllerHelper.getInstance()
                                .loadRewardVideoAd(activity, 111, 0)
                        }
                    }
                }
            }
        })

        // Only boxes with status 1 respond. position + 1 gives a one-based slot, so the third box
        // reports 3 to analytics and in the ad map.
        lejuWelfareHeadAdapter.setOnItemContentClickListener(object :
            BaseSimpleRecyclerAdapter.OnItemContentClickListener {
            override fun onItemContentClickListener(viewHolder: ViewHolder?, position: Int, viewType: Int) {
                val bean = lejuWelfareHeadAdapter.datas[position] as BoxBean
                if (bean.status == 1) {
                    ThinkingDataEvent.clickEventTrack("welfare_chest", "complete_num", position + 1)
                    val map = ArrayMap<String, String>()
                    map["id"] = bean.id.toString()
                    map["position"] = (position + 1).toString()

                    AdControllerHelper.getInstance().loadRewardVideoAd(activity, 22, map)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        loadTaskData()
    }

    /**
     * While firstLoad is set, this returns without loading. Otherwise it refreshes the tasks each
     * time the tab is selected.
     */
    override fun onTabSelect(position: Int) {
        super.onTabSelect(position)
        if (firstLoad) {
            return
        }
        loadTaskData()
    }

    /**
     * Created lazily on first use in initView. headRecyclerView is looked up inside this inflated
     * header, not in the fragment's root view.
     */
    private val headView: View by lazy { View.inflate(activity, R.layout.layout_leju_welfare_head, null) }
    private val headRecyclerView: RecyclerView by lazy { headView.findViewById<RecyclerView>(R.id.recycler_view_head) }
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) as RecyclerView }
    private val lejuWelfareHeadAdapter: LejuWelfareHeadAdapter by lazy { LejuWelfareHeadAdapter() }
    private val lejuWelfareTaskAdapter: LejuWelfareTaskAdapter by lazy {
        LejuWelfareTaskAdapter(this)
    }
    /**
     * recyclerView uses this wrapper as its adapter, so the header and footer sit around the task
     * items. Task data is replaced through its itemManager.
     */
    private val headWrapper: HeaderAndFootWrapper<WelfareTaskBean> by lazy { HeaderAndFootWrapper(lejuWelfareTaskAdapter) }
    /**
     * Holds the last parsed task response, or null. It is overwritten on every successful task
     * load and read by the task click handler.
     */
    private var lejuWelfareTask: LejuWelfareTask? = null

    /**
     * Returns true as soon as any task has a status other than 2. For example, statuses [2, 1]
     * give true, [2, 2] give false, and an empty list gives false.
     */
    private fun checkRedStatus(arrays: ArrayList<WelfareTaskBean>): Boolean {
        arrays.forEach {
            if (it.status != 2) {
                return true
            }
        }
        return false
    }

    /**
     * Does nothing when logged out. Otherwise it starts two separate requests whose success
     * callbacks may finish in either order, and each updates only its own adapter.
     */
    private fun loadTaskData() {
        if (!UserInfo.getInstance().isLogin) {
            return
        }

        loadWelfareTaskData(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String) {
                // Stored even when parsing yields null, which clears the previous response for the
                // click handler.
                lejuWelfareTask = GsonUtil.jsonToBean(result, LejuWelfareTask::class.java)

                val list = arrayListOf<WelfareTaskBean>()

                // The three groups are joined in the order one, two, three. The full list decides
                // MainActivity's gif status through checkRedStatus before it replaces the task
                // items.
                lejuWelfareTask?.let {
                    list.addAll(it.task_one)
                    list.addAll(it.task_two)
                    list.addAll(it.task_three)
                }

                (activity as? MainActivity)?.changeGifStatus(checkRedStatus(list))

                headWrapper.itemManager.replaceAllItem(list)
            }
        })

        loadWelfareBoxData(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String) {
                val box = GsonUtil.jsonToBean(result, LejuWelfareBox::class.java)
                // If the response or its list is null, null is passed to setDatas.
                lejuWelfareHeadAdapter.setDatas(box?.list?.toMutableList())
            }

        })
    }

    /**
     * ViewShowListener callback from the task adapter; it reloads both tasks and boxes.
     */
    override fun updateAdapter() {
        loadTaskData()
    }

    override fun showGuideView(targetView: View) {
        // The preference flag is set before the guide is shown, so the guide appears at most once
        // while that stored value stays true.
        if (SPManager.getValue("showWelfareTaskGuide", false)) {
            return
        }
        SPManager.putValue("showWelfareTaskGuide", true)
        // Posting defers building the guide until the target view has been laid out and has a
        // size.
        targetView.post {
            val builder = GuideBuilder()
            builder.setTargetView(targetView)
                .setAlpha(210)
                .setHighTargetCorner(SizeUtils.dp2px(15f))
            builder.addComponent(SimpleComponent())
            builder.createGuide().show(activity)
        }
    }

    //EventBus接收刷新数据事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshMineDataEvent?) {
        // loadTaskData checks login itself as well, so this check only avoids an early call.
        if (UserInfo.getInstance().isLogin) {
            loadTaskData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshWelfareDataEvent?) {
        if (UserInfo.getInstance().isLogin) {
            loadTaskData()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no refresh event reaches the fragment after it is
        // destroyed.
        EventBusUtils.unRegister(this)
        super.onDestroy()
    }
}
