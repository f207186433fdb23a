/*
 * Runs a rewards task-center screen: a single POST in getData returns the whole task index, and
 * initRedPack spreads it over a red-packet grid, a scene grid, a sign-in day strip and three task
 * lists (novice, sign tasks, daily), after which finishLoadig settles the loading overlay. Claims
 * start in three places (signTodayEvent, receveCoin, onInvite), and each success ends in
 * superCheck, which updates coins and opens a DialogSuperReward through showSuperDialog. Much of
 * the state lives outside this class, in static fields of TaskCenterItemEvent, AdConfigUtil and
 * Config, and this class reads and resets those fields. A broadcast receiver registered in
 * onCreate and removed in onDestroy feeds package installs and coin updates back into that state.
 * setListener uses mRefreshView, which initView assigns, so initView has to run before it.
 */
package com.peldevo.taskcenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.MyGoldActivity;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.fragment.BaseFragment;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportCompletListener;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.SecurityUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.GridDividerItemDecoration;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.adapter.TaskDailyAdapter;
import com.peldevo.taskcenter.adapter.TaskRedPackageAdapter;
import com.peldevo.taskcenter.adapter.TaskSceneAdapter;
import com.peldevo.taskcenter.adapter.TaskSignAdapter;
import com.peldevo.taskcenter.constant.ConstantTask;
import com.peldevo.taskcenter.model.HomeTopRedInviteBean;
import com.peldevo.taskcenter.model.MineGoldBeanChannel;
import com.peldevo.taskcenter.model.SignSuccessInfo;
import com.peldevo.taskcenter.model.SuperTypeInfo;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.ActionUtil;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.DensityUtil;
import com.peldevo.taskcenter.util.DeviceUtils;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;
import com.peldevo.taskcenter.util.Util;
import com.peldevo.taskcenter.weight.AnimTextView;
import com.peldevo.taskcenter.weight.DialogSuperReward;
import com.peldevo.taskcenter.weight.SSpannableString;
import com.peldevo.taskcenter.weight.SignGzDialog;
import com.peldevo.taskcenter.weight.SpaceItemDecoration;
import com.peldevo.taskcenter.weight.WeightGuildUtil;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnInviteListener so each TaskRedPackageAdapter built in initRedPack can call back
 * into onInvite with the red packet id the user tapped.
 */
public class TaskCenterFrag extends BaseFragment implements TaskRedPackageAdapter.OnInviteListener {
    @Override
    protected void setListener() {

        mRefreshView.setRefreshHeader(new ClassicsHeader(mActivity));
        mRefreshView.setEnableLoadMore(false);
        // Only pull-down refresh is enabled. Each pull re-requests the whole task index, and
        // getData drops the pull while an earlier request is still in flight.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

        // initFragView also builds the loading overlay through initLoadingView, and startLoading
        // in processLogic uses that overlay, so this call has to come before any loading starts.
        initFragView();

        // Runs after initFragView because the sign click handler uses layout_sign_task_root and
        // the sign adapter, and initFragView creates both.
        initBtnSign();

        Button btnTest= (Button) getViewById(R.id.btn_test);
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View btnStore= getViewById(R.id.btn_store);
        btnStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Shows the spinner first. Both getData callbacks end in finishLoadig, which either hides
        // the overlay or turns it into the error page.
        startLoading();
        getData();
    }

    /**
     * The sign-in button. updateBtnSign alone sets its text, enabled state, background and scale
     * animation from hasSignState.
     */
    AnimTextView btn_sign;
   public void initBtnSign(){

        sign_title=(TextView) getViewById(R.id.sign_title);
        sign_progress=(TextView) getViewById(R.id.sign_progress);

        sign_help= (LinearLayout) getViewById(R.id.sign_help);

        // The rules text arrives as a Base64 string holding HTML. It is decoded with flag 0
        // (Base64.DEFAULT), turned into a Spanned and shown in the rules dialog. The tap does
        // nothing while signBean or its content is null.
        sign_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(signBean!=null){
                    if(signBean.getContent()!=null){
                        Spanned sendHtml = Html.fromHtml(new String(Base64.decode(signBean.getContent(),0)));

                        SignGzDialog.createDialog(mActivity, sendHtml).show();//显示规则弹窗
                    }
                }
            }
        });


       btn_sign = (AnimTextView) getViewById(R.id.btn_sign);

        SecurityUtil.setNoSimulateClick(btn_sign);

        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // hasSignState is set before the request goes out and is reset by the failure
                    // paths in signTodayEvent, so repeated taps during a request end here. A null
                    // signBean, meaning no sign data loaded yet, gets the same toast.
                    if(signBean==null||hasSignState){
                        ToastUtils.show(getActivity(),"今天已经签到过了");
                        return;
                    }

                    // Only the tasks named in the sign block's gl_task string count. The user may
                    // sign when every one of them has status 4, and an empty list also allows
                    // signing.
                    List<TaskCenterBean.TaskDataBean.TaskDailyBean> taskList = getSignTaskList();
                    LogUtil.e("taskList size:"+taskList.size());
                    boolean canSign=checkSignTaskState(taskList);
                    if(canSign){
                        //签到
                        hasSignState=true;
                        updateBtnSign();
                        if(signAdapter!=null){
                            signTodayEvent(signBean);
                        }
                    }else{
                        //需要完成签到任务
                        int lasstNum=0;
                        for(int i=0;i<taskList.size();i++){
                            int status=taskList.get(i).getTask_status();
                            if(status!=4){
                                lasstNum++;
                            }
                        }
                        String guidOnTxt="需要先完成签到任务"+String.format("(%s个)",lasstNum);
                        ToastUtils.show(getActivity(),guidOnTxt);
                        //使用布局引导
                        WeightGuildUtil.showGuideView(getActivity(),layout_sign_task_root,guidOnTxt);
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * 获得签到任务列表
     */
    public List<TaskCenterBean.TaskDataBean.TaskDailyBean> getSignTaskList(){

        // dataBean is dereferenced without a check. The click handler reaches this only when
        // signBean is non-null, and signBean is only filled from a stored dataBean, so dataBean is
        // set by then.
        List<TaskCenterBean.TaskDataBean.TaskDailyBean> taskList=new ArrayList<>();

        TaskCenterBean.TaskDataBean.SignBean dataSign=dataBean.getSigns();
        if(dataSign!=null&&dataSign.getTask()!=null){
            String gl_task_ids=dataSign.getGl_task();
            // With no linked task ids the list stays empty, and checkSignTaskState then returns
            // true, so signing needs no tasks.
            if(TextUtils.isEmpty(gl_task_ids)){
                return taskList;
            }
            LogUtil.e("gl_task_ids:"+gl_task_ids);
            // Ids are compared as strings, and the split is on commas only. For "12,15", tasks
            // with itemid 12 and 15 match. An entry written as " 15" with a space would not match.
            // The result keeps the order of the sign task list, not the order of the id string.
            List<String> signtask_ids= Arrays.asList(gl_task_ids.split(","));
            int len=dataSign.getTask().size();
            for(int j=0;j<len;j++){
                 if(signtask_ids.contains(String.valueOf(dataSign.getTask().get(j).getItemid()))){
                    taskList.add(dataSign.getTask().get(j));
                }
            }
        }
        return taskList;
    }
    /**
     * 校验签到任务状态
     */
    public boolean checkSignTaskState(List<TaskCenterBean.TaskDataBean.TaskDailyBean> taskList){


        // Starts as true, so a null signBean, a null dataBean or an empty list all allow signing.
        // The first task whose status is not 4 decides the result as false.
        boolean canSign=true;
        if(signBean!=null&&dataBean!=null){
            for(int i=0;i<taskList.size();i++){
                int status=taskList.get(i).getTask_status();
                if(status!=4){
                    canSign=false;
                    break;
                }
            }
        }
        return canSign;
    }
    /**
     * Linear search over the sign block's task list by itemid, returning the first match. Any
     * missing level of data (dataBean, signs, task list) or an empty list returns null.
     * signTodayEvent uses it to turn server task ids into titles.
     */
    public TaskCenterBean.TaskDataBean.TaskDailyBean findTask(int item_id){

        if(dataBean==null){
            return null;
        }
        if(dataBean.getSigns()==null){
            return null;
        }
        if(dataBean.getSigns().getTask()==null){
            return null;
        }
        if(dataBean.getSigns().getTask().size()==0){
            return null;
        }

        int len=dataBean.getSigns().getTask().size();
        for(int i=0;i<len;i++){
            if(dataBean.getSigns().getTask().get(i).getItemid()==item_id){
               return dataBean.getSigns().getTask().get(i);
            }
        }
        return null;
    }
    public void updateBtnSign(){

        // The button state comes only from hasSignState, not from the server's is_sign, so the
        // optimistic flag set in the click handler shows at once.
        if(hasSignState){
            btn_sign.setText("已签到");
            btn_sign.setEnabled(false);
        }else{
            btn_sign.setText("去签到");
            btn_sign.setEnabled(true);
        }
        // Reads the enabled state just set. An enabled button gets the gradient background, white
        // text and the pulsing scale; a disabled one gets the grey style, and its animation is
        // stopped.
        if(btn_sign.isEnabled()){
            btn_sign.setBackgroundResource(R.drawable.btn_yellow_gradient_selector);
            btn_sign.setTextColor(getResources().getColor(R.color.white));
            btn_sign.doAnimScale();
        }else{
            btn_sign.setBackgroundResource(R.drawable.btn_yellow_disable);
            btn_sign.setTextColor(getResources().getColor(R.color.secondary_textcolor_2));
            btn_sign.stopAnimScale();
        }

        // The title and progress are reset to generic text first, so with no sign data or no day
        // list the section shows a plain title and "--".
        sign_title.setText(Html.fromHtml("<font color=\"#333333\">连续签到领大奖</font>"));
        sign_progress.setText("--");

        if(signBean==null||signBean.getInfo()==null){
            return;
        }

        // The day count is the size of the info list, and unitStr is the reward unit. On the first
        // load initRedPack calls this before unitStr is read from the daily tasks, so initRedPack
        // writes the title again once the unit is known.
        String strTitle="<font color=\"#333333\">连续签到"+signBean.getInfo().size()+"天可获得大量"+unitStr+"</font>";

        sign_title.setText(Html.fromHtml(strTitle));
        // getUser() is dereferenced without a check, so a sign block with info always has to carry
        // a user. When is_sign is 1, the server's sign_day is shown one lower.
        int signCount=signBean.getUser().getSign_day();
        if(signBean.getUser().getIs_sign()==1){
            signCount--;
        }
        // The remaining days are the info list size minus signCount. With 7 days in info, sign_day
        // 3 and is_sign 1, signCount is 2 and the text reads signed 2 days, 5 more to go.
        sign_progress.setText(SSpannableString.getBuilder("", mContext)
                .append("已连续签到").setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress1))
                .append(signCount+"").setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress2))
                .append("天，就差").setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress1))
                .append((signBean.getInfo().size()-signCount)+"").setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress2))
                .append("天拿大奖啦").setForegroundColor(mContext.getResources().getColor(R.color.color_sign_progress1))
                .create()
        );
    }

    ImageView img_scene_loading;
    ViewGroup layout_scene_loading;
    ViewGroup layout_scene_error;
    public void initFragView(){
        mBannerContainer=(ViewGroup)getViewById(R.id.banner_container);
        layout_taskcenter_content= (LinearLayout) getViewById(R.id.layout_taskcenter_content);
        // Density turns dp into pixels. When a gold URL is configured the top gold panel is shown,
        // so the content starts 130dp down; otherwise the panel is hidden below and the content
        // starts 8dp down.
        float scale=getActivity().getResources().getDisplayMetrics().density;
        if(StringUtilMy.stringAvalable(Constants.getGoldUrl)){
            RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            rlParams.setMargins(DensityUtil.dip2px(scale, 8),DensityUtil.dip2px(scale,130), DensityUtil.dip2px(scale, 8),0);
            layout_taskcenter_content.setLayoutParams(rlParams);
        }else{
            RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            rlParams.setMargins(DensityUtil.dip2px(scale, 8),DensityUtil.dip2px(scale,8), DensityUtil.dip2px(scale, 8),0);
            layout_taskcenter_content.setLayoutParams(rlParams);
        }
        tv_task_top_yuan= (TextView) getViewById(R.id.tv_task_top_yuan);
        tv_task_top_coin= (TextView) getViewById(R.id.tv_task_top_coin);
        today_gold_tv= (TextView) getViewById(R.id.today_gold_tv);
        tv_task_top_allUnit= (TextView) getViewById(R.id.tv_task_top_allUnit);
        tv_task_top_todayUnit= (TextView) getViewById(R.id.tv_task_top_todayUnit);

        LinearLayout layout_top_root= (LinearLayout) getViewById(R.id.layout_top_root);
        if(!StringUtilMy.stringAvalable(Constants.getGoldUrl)){
            layout_top_root.setVisibility(View.GONE);
        }

        // Red packets use a 5-column grid. The decoration is added only when none exists yet, so
        // building the view again does not stack dividers.
        mRpRv = (RecyclerView) getViewById(R.id.redpackage_rv);
        mRpRv.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity,5);
        mRpRv.setLayoutManager(gridLayoutManager);
        if (mRpRv.getItemDecorationCount() == 0) {
            mRpRv.addItemDecoration(new GridDividerItemDecoration(7, Utils.dip2px(mActivity,10)));
        }

        // Scenes use a 2-column grid, with the same guard against adding a second decoration.
        ryScene= (RecyclerView) getViewById(R.id.ry_scene);
        ryScene.setNestedScrollingEnabled(false);
        ryScene.setHasFixedSize(true);
        GridLayoutManager mgr = new GridLayoutManager(mActivity, 2);
        ryScene.setLayoutManager(mgr);
        if (ryScene.getItemDecorationCount() == 0) {
            ryScene.addItemDecoration(new GridDividerItemDecoration(9, Utils.dip2px(mActivity, 6)));
        }

        rv_sign_days= (RecyclerView) getViewById(R.id.rv_sign_days);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sign_days.setLayoutManager(layoutManager);
        rv_sign_days.addItemDecoration(new SpaceItemDecoration(0));
        // Created while signBean is still null. initRedPack later hands it the loaded sign block
        // through setData, and the adapter is given the device width and a default of 7 day slots.
        signAdapter = new TaskSignAdapter(mActivity, signBean);
        signAdapter.setParams(DeviceUtils.getDeviceWidth(mContext),7);//默认7个
        rv_sign_days.setAdapter(signAdapter);
        layout_sign_root= (LinearLayout) getViewById(R.id.layout_sign_root);

        RecyclerView recyclerView_newer= (RecyclerView) getViewById(R.id.recyclerView_newer);
        recyclerView_newer.setHasFixedSize(true);
        recyclerView_newer.setNestedScrollingEnabled(false);

        recyclerView_newer.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps the newerList field itself. initRedPack clears and refills that same
        // list, so notifyDataSetChanged is enough and the adapter never needs replacing. The type
        // argument 0 matches the value updateItem uses for this list.
        newerAdapter = new TaskDailyAdapter(mContext, newerList,0,this);
        newerAdapter.setCallBackListener(new TaskDailyAdapter.clickCallBackListener() {
            @Override
            public void onAddCoin(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int postion) {
                // Every list's claim button goes through receveCoin with its own adapter.
                // receveCoin compares that adapter by identity to decide which list to reorder.
                receveCoin(taskDailyBean,postion,newerAdapter);
            }
        });
        recyclerView_newer.setAdapter(newerAdapter);
        layout_newer_root= (LinearLayout) getViewById(R.id.layout_newer_root);


        RecyclerView recyclerView_sign_task= (RecyclerView) getViewById(R.id.recyclerView_sign_task);
        recyclerView_sign_task.setHasFixedSize(true);
        recyclerView_sign_task.setNestedScrollingEnabled(false);
        recyclerView_sign_task.setLayoutManager(new LinearLayoutManager(mContext));
        // Type 2 marks the sign-task list. updateItem uses the same value to route progress
        // updates here.
        signTaskAdapter = new TaskDailyAdapter(mContext, signTaskList,2,this);
        signTaskAdapter.setCallBackListener(new TaskDailyAdapter.clickCallBackListener() {
            @Override
            public void onAddCoin(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int postion) {
                receveCoin(taskDailyBean,postion,signTaskAdapter);
            }
        });

        // When the adapter reports a change in sign-task completion, the notice above the list is
        // rebuilt from the current signTaskList.
        signTaskAdapter.setSignCompleteTitleCallBack(new TaskDailyAdapter.refreshSignCompleteTitleCallBack() {
            @Override
            public void refreshTitle() {
                Log.e("aaa","更新签到任务的标题");
                updataSignTaskTitle(signTaskList);
            }
        });

        recyclerView_sign_task.setAdapter(signTaskAdapter);
        layout_sign_task_root= (LinearLayout) getViewById(R.id.layout_sign_task_root);

        RecyclerView recyclerView_daily= (RecyclerView) getViewById(R.id.recyclerView_daily);
        recyclerView_daily.setHasFixedSize(true);
        recyclerView_daily.setNestedScrollingEnabled(false);
        recyclerView_daily.setLayoutManager(new LinearLayoutManager(mContext));
        // Type 1 marks the daily list, which finishLoadig, refreshData and the install-tracking
        // methods all read through dailyList.
        dailyAdapter = new TaskDailyAdapter(mContext, dailyList,1,this);

        dailyAdapter.setCallBackListener(new TaskDailyAdapter.clickCallBackListener() {
            @Override
            public void onAddCoin(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int postion) {
                receveCoin(taskDailyBean,postion,dailyAdapter);
            }
        });
        recyclerView_daily.setAdapter(dailyAdapter);
        layout_daily_root= (LinearLayout) getViewById(R.id.layout_daily_root);

        initLoadingView();


    }
    private AnimationDrawable animationDrawable;//加载动画

    public void initLoadingView(){

        layout_scene_loading= (ViewGroup) getViewById(R.id.layout_scene_loading);
        layout_scene_error= (ViewGroup) getViewById(R.id.layout_scene_error);

        img_scene_loading= (ImageView) getViewById(R.id.img_scene_loading);
        // The drawable is cast to AnimationDrawable, so the resource must be an animation list.
        // This field is the only handle startLoading and finishLoadig use to run it.
        img_scene_loading.setImageResource(R.drawable.anim_h5_load);
        animationDrawable = (AnimationDrawable)img_scene_loading.getDrawable();

        // Taps on the overlay, which the error page sits inside, retry the load. The error is
        // hidden, the spinner restarted and the full index requested again.
        layout_scene_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                img_scene_loading.setVisibility(View.VISIBLE);
                layout_scene_error.setVisibility(View.GONE);
                if(animationDrawable!=null){
                    animationDrawable.start();
                }
                getData();
            }
        });

    }

    public void startLoading(){
        // Assumes initLoadingView has run. animationDrawable is not null-checked here, unlike in
        // finishLoadig.
        layout_scene_loading.setVisibility(View.VISIBLE);
        layout_scene_error.setVisibility(View.GONE);
        img_scene_loading.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }
    public void finishLoadig(){
        if(animationDrawable!=null){
            animationDrawable.stop();
        }
        img_scene_loading.setVisibility(View.GONE);
        // Only daily tasks or scenes count as content. A response carrying only red packets, sign
        // data or novice tasks still leaves the overlay up, showing the error view.
        if (dailyList != null && dailyList.size() > 0) {// 今日任务
            //有值
        } else if (gamesListNew != null && gamesListNew.size() > 0) {

        } else {//什么都没有时显示错误页
            layout_scene_loading.setVisibility(View.VISIBLE);
            layout_scene_error.setVisibility(View.VISIBLE);
            return;
        }
        layout_scene_loading.setVisibility(View.GONE);
    }

    /**
     * The host Activity, captured in onCreate. It is used for view sizes and colours, and it is
     * the object the receiver is unregistered from in onDestroy.
     */
    private Activity mContext;

    private final String TAG = TaskCenterFrag.class.getSimpleName();
    private SmartRefreshLayout mRefreshView;
    RecyclerView mRpRv;
    ViewGroup mBannerContainer;

    TextView tv_task_top_yuan;
    TextView tv_task_top_coin;
    LinearLayout layout_taskcenter_content;

    TextView tv_task_top_allUnit;

    TextView tv_task_top_todayUnit;

    TextView today_gold_tv;

    RecyclerView ryScene;//场景列表
    RecyclerView rv_sign_days;//签到列表
    LinearLayout sign_help;
    TextView sign_title;
    TextView sign_progress;
    TextView tv_sign_notice;


    TaskDailyAdapter newerAdapter;
    TaskDailyAdapter signTaskAdapter;
    TaskDailyAdapter dailyAdapter;

    TaskSignAdapter signAdapter;
    /**
     * Set straight from the response in initRedPack, even to null. finishLoadig and refreshData
     * test it to decide whether the page has any content.
     */
    List<TaskCenterBean.TaskDataBean.GamesBean> gamesListNew;

    /**
     * Stays null until a response carrying a sign block arrives. The sign click, the rules dialog
     * and updateBtnSign all check it before use.
     */
    TaskCenterBean.TaskDataBean.SignBean signBean = null;


    /**
     * These three lists are the exact objects the task adapters were built with. They are only
     * cleared and refilled, never reassigned, or the adapters would keep showing stale lists.
     */
    List<TaskCenterBean.TaskDataBean.TaskDailyBean> newerList = new ArrayList<>();
    List<TaskCenterBean.TaskDataBean.TaskDailyBean> signTaskList = new ArrayList<>();
    List<TaskCenterBean.TaskDataBean.TaskDailyBean> dailyList = new ArrayList<>();

    LinearLayout layout_sign_root;
    LinearLayout layout_newer_root;
    LinearLayout layout_sign_task_root;
    LinearLayout layout_daily_root;

    @Override
    public String getTAG() {
        return TAG;
    }
    /**
     * 刷新任务数据
     *
     * @param position 0 刷新所有  1 仅在列表为空时刷新
     */
    public void refreshData(int position) {

        try {
            // Nothing happens before initView has set init, because the views getData and
            // finishLoadig touch do not exist yet.
            if (!init) {
                return;
            }
            if (position == 0) {
                getData();
            } else if (position == 1) {
                // Position 1 reloads only when daily tasks and scenes are both empty, the same
                // test finishLoadig uses for the error page. Any value other than 0 or 1 does
                // nothing.
                if (dailyList != null && dailyList.size() > 0) {
                    //有值
                } else {
                    if (gamesListNew != null && gamesListNew.size() > 0) {

                    } else {
                        getData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set true at the end of view setup in initView. It gates refreshData and the coin refresh in
     * onResume.
     */
    private boolean init = false;
    /**
     * Reward unit text, taken from the first daily task of each response. It is passed to
     * MyGoldActivity and used in the sign title, and it stays empty until a response with daily
     * tasks arrives.
     */
    private String unitStr = "";

    @Override
    protected void onUserVisible() {

    }

    /**
     * The no-argument Handler is tied to the Looper of the thread that constructs the fragment. It
     * receives the gold result that getData asks LoginUtil.getMineGold for, expects a
     * MineGoldBeanChannel in msg.obj, and catches any other type as an exception.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                MineGoldBeanChannel channelBean = (MineGoldBeanChannel) msg.obj;
                if (channelBean != null) {
                    // Balance and today's amount go into static AdConfigUtil fields, and
                    // updateTopCoinView reads them from there, including when onResume or the coin
                    // broadcast fires.
                    AdConfigUtil.myGoldAllNum = channelBean.getBalance();
                    AdConfigUtil.myGoldTodayNum = channelBean.getToday_amount();
                    updateTopCoinView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void activeReport() {
        try {
            // hasReport becomes true only on a successful report, so a failure lets the next call
            // try again. The daily report is skipped while channel_user_id is the empty string.
            if (hasReport) {//已经上报过
                return;
            }
            if(!"".equals(ConfigUtil.channel_user_id)){
                LoginUtil.dailyReport(getActivity(), 1, new ReportCompletListener() {
                    @Override
                    public void reportSuccess() {
                        hasReport = true;
                    }

                    @Override
                    public void reportFail() {
                        hasReport = false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasReport = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity is captured before the receiver is registered. onDestroy needs this same
        // reference to unregister it.
        mContext = getActivity();
        regiterBroad();
        // The static laxin and pull-alive tracking is cleared, so a new fragment does not pick up
        // a pending install or usage check left by an earlier one. pulledPkg collects the packages
        // whose pull-alive reward was already claimed.
        hasReport = false;
        TaskCenterItemEvent.laxinClicked = false;
        TaskCenterItemEvent.laxinItemId = 0;
        TaskCenterItemEvent.laxinPkgInstalled = "";
        TaskCenterItemEvent.hasReportLaxin = false;
        //活跃部分
        TaskCenterItemEvent.pulledPkg.clear();
        TaskCenterItemEvent.pullAliveItemId = 0;
        TaskCenterItemEvent.pullAlivePkg = "";
        TaskCenterItemEvent.hasReportAlive = false;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Coming back from another app or screen refreshes any open super-reward dialog. The coin
        // panel is redrawn only after the views exist.
        if (dialogRewardVideo != null) {
            dialogRewardVideo.updateSuperState();
        }

        if (init) {
            updateTopCoinView();
        }

        // This is where the usage-time checks run after the user returns from a promoted app.
        refreshStateLaxin();
        refreshStateAlive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so the call is wrapped.
        try {
            mContext.unregisterReceiver(receiverMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView(ViewGroup mContainerView, Bundle savedInstanceState) {

        setContentView(R.layout.fragment_taskcenter, mContainerView);

        mRefreshView = (SmartRefreshLayout) getViewById(R.id.refresh_view);

        // Set only once the layout is inflated. refreshData and onResume wait for it before
        // touching views.
        init = true;

        LinearLayout layoutAllGold = (LinearLayout) getViewById(R.id.layout_top_goldall);
        layoutAllGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), MyGoldActivity.class);
                    // The reward unit goes to the gold detail screen. It is empty if no daily task
                    // has loaded yet.
                    intent.putExtra("unit", "" + unitStr);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LinearLayout layoutTodyGold = (LinearLayout) getViewById(R.id.layout_todaygold);
        layoutTodyGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //右边提现
        TextView rightExtract = (TextView) getViewById(R.id.tv_amount_num);
        rightExtract.setVisibility(View.GONE);
        rightExtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        try {
            //各个通知
            TextView tv_daily_notice = (TextView) getViewById(R.id.tv_daily_notice);
            // The notice above the sign-task list. updataSignTaskTitle writes it either with the
            // unfinished task names or with the come-back-tomorrow text.
            tv_sign_notice = (TextView) getViewById(R.id.tv_sign_notice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initRedPack(TaskCenterBean.TaskDataBean dataBean) {
        // A null payload leaves every list, adapter and flag as it was from the last response.
        if (dataBean == null) {
            return;
        }
        // Stored for getSignTaskList and findTask, which read the sign block's tasks from here.
        this.dataBean = dataBean;
        //红包
        List mList = dataBean.getHongbaos();

        // Each response gets a new red-packet adapter wired back to onInvite. An empty list keeps
        // whatever adapter was set before.
        if (mList != null && mList.size() > 0) {
            LogUtil.e("hongbaos===" + mList.size());
            TaskRedPackageAdapter mAdapter = new TaskRedPackageAdapter(mActivity, mList, 0);
            mAdapter.setOnInviteListener(this);
            mRpRv.setAdapter(mAdapter);
        } else {
            LogUtil.e("hongbaos为空======");
        }
        // A new banner load is requested on every successful response, when banners are turned on.
        loadBannerAd();
        //场景
        List<TaskCenterBean.TaskDataBean.GamesBean> mGameIconList = dataBean.getScenes();
        gamesListNew = mGameIconList;
        if (mGameIconList != null && mGameIconList.size() > 0) {

            LogUtil.e("gamesListNew.size===" + gamesListNew.size());

            TaskSceneAdapter mSceneAdapter = new TaskSceneAdapter(mActivity, gamesListNew);
            ryScene.setAdapter(mSceneAdapter);
        }
        //签到
        signBean = dataBean.getSigns();

        // The sign section is shown only when the day list is non-empty. is_sign 2 is the only
        // value that counts as already signed.
        if (signBean != null  && signBean.getInfo() != null && signBean.getInfo().size() > 0) {

            if (signBean.getUser().getIs_sign() == 2) {//已经签到
                hasSignState = true;
            } else {
                hasSignState = false;
            }

            layout_sign_root.setVisibility(View.VISIBLE);

            if (signBean != null) {
                updateBtnSign();
            }

            // The day strip gets the new sign block and redraws.
            signAdapter.setData(signBean);
            signAdapter.notifyDataSetChanged();

            //取出连续签到任务
            List<TaskCenterBean.TaskDataBean.TaskDailyBean> taskList = signBean.getTask();
            // Sign tasks are copied into signTaskList, except that action 104 tasks are kept only
            // when Util.isShanhuTaskExsit accepts them.
            if (taskList != null && taskList.size() > 0) {//有连续签到任务
                layout_sign_task_root.setVisibility(View.VISIBLE);

                signTaskList.clear();
                for (TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean : taskList) {
                    int action = taskDailyBean.getAction();
                    if (action == 104) {//如果是闪护任务，只有安装之后才显示
                        if (Util.isShanhuTaskExsit(taskDailyBean)) {//已存在
                            signTaskList.add(taskDailyBean);
                        }
                    } else {
                        signTaskList.add(taskDailyBean);
                    }
                }

                signTaskAdapter.notifyDataSetChanged();

                // The notice is built from the server's full sign task list, not from the filtered
                // signTaskList.
                updataSignTaskTitle(taskList);

            }

        }else{
            layout_sign_root.setVisibility(View.GONE);
        }

        //新手红包等任务
        TaskCenterBean.TaskDataBean.Task_listBean mTask_listBean = dataBean.getTask_list();
        // Without a task_list block the novice and daily lists keep their previous contents.
        if (mTask_listBean != null) {
            //新手
            List<TaskCenterBean.TaskDataBean.TaskDailyBean> mNewerList = mTask_listBean.getNovice();
            LogUtil.e("mNewerList");
            if (mNewerList != null && mNewerList.size() > 0) {
                layout_newer_root.setVisibility(View.VISIBLE);
                newerList.clear();
                for (TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean : mNewerList) {
                    int action = taskDailyBean.getAction();
                    if (action == 104) {//如果是闪护任务，只有安装之后才显示
                        if (Util.isShanhuTaskExsit(taskDailyBean)) {//已存在
                            newerList.add(taskDailyBean);
                        }
                    } else {
                        newerList.add(taskDailyBean);
                    }
                }

                newerAdapter.notifyDataSetChanged();

            } else {
                layout_newer_root.setVisibility(View.GONE);
            }
            //每日任务
            List<TaskCenterBean.TaskDataBean.TaskDailyBean> dailyListO = mTask_listBean.getDaily();
            if (dailyListO != null && dailyListO.size() > 0) {
                layout_daily_root.setVisibility(View.VISIBLE);
                dailyList.clear();
                // The unit comes from the first daily task. The sign title is written again here
                // because updateBtnSign ran earlier in this method with the previous unitStr.
                unitStr = dailyListO.get(0).getUnit();

                if(signBean != null  && signBean.getInfo() != null){
                    String strTitle="<font color=\"#333333\">连续签到"+signBean.getInfo().size()+"天可获得大量"+unitStr+"</font>";
                    sign_title.setText(Html.fromHtml(strTitle));
                }

                for (TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean : dailyListO) {
                    int action = taskDailyBean.getAction();
                    int status = taskDailyBean.getTask_status();
                    // A pull-alive task whose status is 3 or 4 stays whatever the device holds.
                    // Otherwise it is listed only when PermissUtil.getCurrentPkg returns a package
                    // name, which is stored as pullPkg for receveCoin to check later.
                    if (action == 103) {//如果是拉活任务
                        if (status == 3 || status == 4) {//如果正在领取或者已领取，继续添加
                            dailyList.add(taskDailyBean);
                        } else {
                            String pkgName = PermissUtil.getCurrentPkg(getActivity(), taskDailyBean.getPackagename());
                            if (StringUtilMy.stringAvalable(pkgName)) {//已存在
                                taskDailyBean.setPullPkg(pkgName);
                                dailyList.add(taskDailyBean);
                            }
                        }

                    } else if (action == 104) {//如果是闪护任务，只有安装之后才显示
                        if (Util.isShanhuTaskExsit(taskDailyBean)) {//已存在
                            dailyList.add(taskDailyBean);
                        }
                    } else {
                        dailyList.add(taskDailyBean);
                    }

                }
                dailyAdapter.notifyDataSetChanged();

            } else {
                layout_daily_root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the sign-task notice from the tasks whose status is not 4, and hides the section when
     * none are left.
     */
    private void updataSignTaskTitle(List<TaskCenterBean.TaskDataBean.TaskDailyBean> taskList) {

        try{
            Log.e("ccc","1");
            if(taskList==null||taskList.size()==0){
                return;
            }
            Log.e("ccc","2");

            String taskName="";
            for(int i=0;i<taskList.size();i++){

                TaskCenterBean.TaskDataBean.TaskDailyBean  taskDailyBean=taskList.get(i);

                int status=taskDailyBean.getTask_status();
                if(status!=4){
                    // Each open task is added as 'title' followed by "、". With open tasks A and B
                    // the string is "'A'、'B'、", and the trim below removes the trailing mark to
                    // give "'A'、'B'".
                    taskName=taskName+"'"+taskDailyBean.getTitle()+"'、";
                }
            }

            Log.e("ccc","3"+"==taskName==="+taskName);
            // The length test needs more than two characters. Every open task adds at least its
            // two quotes and one separator, so any open task passes it.
            if(StringUtilMy.stringAvalable(taskName)&&taskName.length()>2){
                taskName=taskName.substring(0,taskName.length()-1);
                Log.e("ccc","4");
                String strTitle="<font color=\"#999999\">完成下面任务</font><font color=\"#FF666E\">"+taskName+"</font>";
                tv_sign_notice.setText(Html.fromHtml(strTitle));
                layout_sign_task_root.setVisibility(View.VISIBLE);
            }else{
                Log.e("ccc","4");
                tv_sign_notice.setText(Html.fromHtml("<font color=\"#999999\">记得明天来签到领奖励!</font>"));
                layout_sign_task_root.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("ccc","5异常");
        }
    }

    private TaskCenterBean.TaskDataBean dataBean = null;

    private boolean isLoading = false;

    public void getData() {

        // Single-flight guard: a pull-refresh, a retry tap or a reload while a request is
        // outstanding is dropped. Both callbacks clear the flag.
        if (isLoading) {
            return;
        }
        isLoading = true;
        PostRequest mPostRequest = (PostRequest) OkNetUtils.getBasePostRequest(mActivity,
                "https://task-async.example/index.php/taskinfo/task_index");
        // The ad type goes with the request so the server can match tasks to the current ad setup.
        mPostRequest.params("ad_type", AdConfigUtil.adTypeParam);
        mPostRequest.execute(new NormalTypeCallback<TaskCenterBean>(TaskCenterBean.class) {
            @Override
            public void onSuccess(Response<TaskCenterBean> response) {
                // The flag is cleared and the refresh spinner stopped before parsing, so an error
                // while parsing does not block later requests.
                isLoading = false;
                if (mRefreshView != null) {
                    mRefreshView.finishRefresh();
                }

                try {
                    TaskCenterBean responseBean = response.body();
                    if (responseBean != null) {

                        int status = responseBean.getStatus();
                        // Only status 1 with a data block updates the UI. Any other status falls
                        // through to finishLoadig with the previous lists.
                        if (status == 1) {//成功

                            TaskCenterBean.TaskDataBean data = responseBean.getData();
                            if (data != null) {
                                LogUtil.e("任务中心json=" + GsonUtils.toJson(responseBean));
                                initRedPack(data);
                            }

                        }
                    }
                    // Runs after any parsed response, including a non-success status, so the
                    // overlay reflects whatever lists are now held.
                    finishLoadig();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<TaskCenterBean> response) {
                super.onError(response);
                isLoading = false;
                if (mRefreshView != null) {
                    mRefreshView.finishRefresh();
                }
                // On a network error the lists are left unchanged, and finishLoadig shows the
                // error page only if the page still has no daily tasks or scenes.
                finishLoadig();
            }
        });

        // The balance request goes out alongside each index request and reports back through
        // handler. A call dropped by the isLoading guard sends neither.
        LoginUtil.getMineGold(handler, ConfigUtil.channel_user_id);
    }

    /**
     * 只更新顶部的猴币
     */
    public void updateTopCoinView() {
        // Reads the static totals that the gold handler and other parts of the app write, and
        // formats both with StringUtilMy.getWan.
        try {
            today_gold_tv.setText(StringUtilMy.getWan(AdConfigUtil.myGoldTodayNum));

            tv_task_top_coin.setText(StringUtilMy.getWan(AdConfigUtil.myGoldAllNum));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInvite(int hid) {
        LogUtil.e("hid===" + hid);
        // Posts the red packet id. Only status 1 counts as opened, and the reward then goes to
        // superCheck with isHongbao true and icon type 2; any other status shows the server
        // message.
        PostRequest mPostRequest = (PostRequest) OkNetUtils.getBasePostRequest(mActivity, "https://task-async.example/index.php/Index/hongbao_chai");
        mPostRequest.params("hid", hid);
        mPostRequest.execute(new NormalTypeCallback<HomeTopRedInviteBean>(HomeTopRedInviteBean.class) {
            @Override
            public void onSuccess(Response<HomeTopRedInviteBean> response) {

                HomeTopRedInviteBean redData = response.body();
                if (redData != null) {
                    if (redData.getStatus() == 1) {
                        //领取成功
                        superCheck(true, 2, redData.getAmount(), 2, "" + redData.getLogid(), "", redData.getUnit(), redData.getAward_log_id());

                    } else {
                        ToastUtils.show(getActivity(), "" + redData.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<HomeTopRedInviteBean> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 是否已经签到
     */
    private boolean hasSignState = false;

    /**
     * 签到
     *
     * @param signBean
     */
    public void signTodayEvent(final TaskCenterBean.TaskDataBean.SignBean signBean) {

        // A sign block the server already marks as signed is left alone.
        int status = signBean.getUser().getIs_sign();
        if (status == 2) {//已签到
            return;
        }

        int day = signBean.getUser().getSign_day();
        // Today's entry is taken from sign_day minus one. For example, sign_day 3 picks info[2].
        // sign_day must be between 1 and the info size, or get throws and the click handler's
        // catch ends the attempt.
        int pos = day - 1;
        //取出今天的签到
        final TaskCenterBean.TaskDataBean.SignBean.InfoBean infoBean = signBean.getInfo().get(pos);
        LogUtil.e("sign event......");
        LogUtil.e("sign_id:" + infoBean.getId());
        PostRequest postRequest = OkNetUtils.getBasePostRequest(getActivity(), "https://task-async.example/index.php/taskcenter/sign_award");
        postRequest.params("sign_id", infoBean.getId());
        postRequest.params("token", ConfigUtil.tokenJupao);
        postRequest.execute(new NormalTypeCallback<SignSuccessInfo>(SignSuccessInfo.class) {

            @Override
            public void onSuccess(Response<SignSuccessInfo> response) {
                try {
                    LogUtil.e("onSuccess:" + response.message());
                    SignSuccessInfo info = response.body();
                    if (info != null) {

                        if (info.getStatus() == 1 && info.getData() != null) {
                            //签到成功
                            signBean.getUser().setIs_sign(2);
                            signAdapter.setData(signBean);
                            signAdapter.notifyDataSetChanged();
                            updateBtnSign();

                            LogUtil.e("bei:" + infoBean.getIs_bei());

                            // isHongbao is false, so superCheck opens the dialog with no extra
                            // request. Icon type 0 marks a sign reward, and the doubling flag
                            // comes from today's info entry.
                            superCheck(false, 0, info.getData().getAmount(), infoBean.getIs_bei(), "" + info.getData().getLogid(), "", info.getData().getUnit(), info.getData().getAward_log_id());
                        } else if (info.getStatus() == 2) {//未完成任务
                            //取出存在的任务
                            hasSignState = false;
                            updateBtnSign();
                            String notDoneTask = "";
                            List<String> gl_tasks = Arrays.asList(info.getData().getGl_task().split(","));
                            for (int in = 0; in < gl_tasks.size(); in++) {
                                // Ids are parsed as integers, and ids with no matching sign task
                                // are skipped. With titles A and B found, the toast text starts
                                // with "[A][B]".
                                TaskCenterBean.TaskDataBean.TaskDailyBean task1 = findTask(Integer.parseInt(gl_tasks.get(in)));
                                if (task1 != null) {//存在
                                    notDoneTask = notDoneTask + "[" + task1.getTitle() + "]";
                                }
                            }
                            ToastUtils.show(getActivity(), notDoneTask + "任务未完成");
                        } else if (info.getStatus() == 0) {//签到失败
                            hasSignState = false;
                            updateBtnSign();
                            ToastUtils.show(getActivity(), "签到失败:" + response.message());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("e:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SignSuccessInfo> response) {
                LogUtil.e("onError:" + response.message());
                super.onError(response);
                // A network failure unlocks the button so the user can sign again.
                hasSignState = false;
                try {
                    updateBtnSign();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Claims the reward for one task row. position is the row's index in the list behind
     * tempAdapter and is used to reorder that list.
     */
    private void receveCoin(final TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, final int position, final TaskDailyAdapter tempAdapter) {

        PostRequest postRequest = OkNetUtils.getBasePostRequest(getActivity(),
                "https://task-async.example/index.php/taskcenter/award");

        postRequest.params("taskid", taskDailyBean.getId());
        int action = taskDailyBean.getAction();
        // Laxin (102) and pull-alive (103) claims also send the log id recorded when the usage
        // report succeeded, plus the ad type.
        if (action == 102 || action == 103) {//拉新和拉活传日志id
            Log.e("aaa", "logid===" + taskDailyBean.getLogid());
            postRequest.params("logid", taskDailyBean.getLogid());
            postRequest.params("ad_type", AdConfigUtil.adTypeParam);
        }
        postRequest.execute(new NormalTypeCallback<SignSuccessInfo>(SignSuccessInfo.class) {
            @Override
            public void onSuccess(Response<SignSuccessInfo> response) {
                try {
                    SignSuccessInfo reward = response.body();
                    if (reward != null) {
                        GsonUtils.toJson(reward);

                        int status = reward.getStatus();
                        // Any response other than status 1 with data shows the server message, and
                        // the task row is left as it was.
                        if (status == 1 && reward.getData() != null) {

                            int action = taskDailyBean.getAction();
                            try{
                                if (action == 102 || action == 103) {
                                    int taskStatus = reward.getData().getTask_status();
                                    String logid = reward.getData().getLogid();
                                    int ad = reward.getData().getAd();
                                    String packagename = reward.getData().getPackagename();
                                    if (action == 102) {
                                        // A successful laxin claim clears the static tracking, so
                                        // the next install broadcast starts a new cycle. The
                                        // server's ad value is stored on the task.
                                        TaskCenterItemEvent.laxinClicked = false;
                                        TaskCenterItemEvent.laxinItemId = 0;
                                        TaskCenterItemEvent.laxinPkgInstalled = "";
                                        TaskCenterItemEvent.hasReportLaxin = false;
                                        taskDailyBean.setAd(ad);
                                    } else if (action == 103) {
                                        // The claimed pull-alive package is added to pulledPkg
                                        // before the tracking is cleared, and the package name is
                                        // looked up again for the task's next round.
                                        if (StringUtilMy.stringAvalable(TaskCenterItemEvent.pullAlivePkg)) {
                                            TaskCenterItemEvent.pulledPkg.add(TaskCenterItemEvent.pullAlivePkg);
                                        }
                                        TaskCenterItemEvent.pullAliveItemId = 0;
                                        TaskCenterItemEvent.pullAlivePkg = "";
                                        TaskCenterItemEvent.hasReportAlive = false;

                                        taskDailyBean.setPackagename(packagename);
                                        String pkgName = PermissUtil.getCurrentPkg(getActivity(), packagename);
                                        taskDailyBean.setPullPkg(pkgName);
                                    }

                                    // The server's task status and log id replace the local ones,
                                    // so the row shows the state the server recorded.
                                    taskDailyBean.setTask_status(taskStatus);
                                    taskDailyBean.setLogid(logid);

                                    if (tempAdapter != null) {
                                        tempAdapter.notifyItemChanged(position);
                                    }

                                    try{
                                        // A pull-alive task whose package is no longer found is
                                        // dropped from the daily or sign-task list instead of
                                        // staying as a row that cannot be done.
                                        if (action == 103 && "".equals(taskDailyBean.getPullPkg())) {//如果是拉活任务，并且未安装
                                            if (tempAdapter == dailyAdapter) {
                                                if (dailyList.contains(taskDailyBean)) {
                                                    dailyList.remove(taskDailyBean);
                                                    tempAdapter.notifyDataSetChanged();
                                                }
                                            } else if (tempAdapter == signTaskAdapter) {
                                                if (signTaskList.contains(taskDailyBean)) {
                                                    signTaskList.remove(taskDailyBean);
                                                    tempAdapter.notifyDataSetChanged();
                                                }
                                            }

                                        } else if (taskStatus == 4) {
                                            if (tempAdapter == dailyAdapter) {
                                                dailyList.remove(position);
                                                dailyList.add(taskDailyBean);
                                                tempAdapter.notifyDataSetChanged();
                                            } else if (tempAdapter == signTaskAdapter) {
                                                signTaskList.remove(position);
                                                signTaskList.add(taskDailyBean);
                                                tempAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }catch(Exception dd){ dd.printStackTrace();}

                                } else if (action == 38) {//如果是最后一次成功的话，刷新列表，把当前的放到最后
                                    //到达可提现的阀值
                                    int vTimes = taskDailyBean.getVtimes();
                                    int num = taskDailyBean.getNum();

                                    if (vTimes == num) {
                                        if (tempAdapter == dailyAdapter) {
                                            dailyList.remove(position);
                                            dailyList.add(taskDailyBean);

                                            tempAdapter.notifyDataSetChanged();
                                        } else if (tempAdapter == signTaskAdapter) {
                                            signTaskList.remove(position);
                                            signTaskList.add(taskDailyBean);

                                            tempAdapter.notifyDataSetChanged();
                                        } else {
                                            tempAdapter.notifyDataSetChanged();
                                        }

                                    }

                                } else {
                                    // All other actions count as done after one claim. They are
                                    // marked with status 4 and moved to the end in the daily and
                                    // sign-task lists, while novice rows stay where they are.
                                    taskDailyBean.setTask_status(4);
                                    if (tempAdapter != null) {
                                        tempAdapter.notifyItemChanged(position);
                                    }

                                    if (tempAdapter == dailyAdapter) {
                                        dailyList.remove(position);
                                        dailyList.add(taskDailyBean);

                                        tempAdapter.notifyDataSetChanged();
                                    } else if (tempAdapter == signTaskAdapter) {
                                        signTaskList.remove(position);
                                        signTaskList.add(taskDailyBean);

                                        tempAdapter.notifyDataSetChanged();
                                    }
                                }

                                // Any change to the sign-task list can change which tasks are
                                // still open, so the notice is rebuilt.
                                if (tempAdapter == signTaskAdapter) {
                                    updataSignTaskTitle(signTaskList);
                                }
                            }catch (Exception e){e.printStackTrace();}

                            // The reward amount, unit and doubling flag come from the task bean,
                            // while the log ids come from the response. Icon type 1 marks a task
                            // reward.
                            superCheck(false, 1, taskDailyBean.getAmount(), taskDailyBean.getIs_bei(), "" + reward.getData().getLogid(), "" + reward.getData().getTask_id(), taskDailyBean.getUnit(), reward.getData().getAward_log_id());

                        } else {

                            String msg = "" + reward.getMsg();
                            ToastUtils.show(getActivity(), "" + msg);

                        }

                    } else {

                        ToastUtils.show(getActivity(), "返回结果序列化异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SignSuccessInfo> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult===");
        // Request 1012 is the only request handled. Result 1013 carries a progress increment for
        // one row, and 1011 or 1004 asks for a full reload when hasAnswer is set.
        if (requestCode == 1012) {
            if (resultCode == 1013) {
                int type = data.getIntExtra("type", 1);
                int position = data.getIntExtra("position", 0);
                int rightNum = data.getIntExtra("rightNum", 0);
                LogUtil.e("onActivityResult  type==" + type + "   position==" + position + "  rightNum==" + rightNum);
                // Zero or negative progress is ignored, so no row is touched.
                if (rightNum > 0) {
                    updateItem(type, position, rightNum);
                }
            } else if (resultCode == 1011 || resultCode == 1004) {//刷新数据，必须使用网络接口更新
                LogUtil.e("onActivityResult====");
                if (data != null) {
                    boolean hasAnswer = data.getBooleanExtra("hasAnswer", false);
                    if (hasAnswer) {//需要同步数据
                        getData();
                    }

                }

            }
        }
    }

    public void updateItem(int type, int postion, int addNum) {
        try {
            // The type values match the ones the adapters were built with: 1 is daily, 0 is novice
            // and 2 is sign tasks. Any other type falls back to a full reload.
            if (type == 1) {
                ActionUtil.updateItemProgress(postion, addNum, dailyList, dailyAdapter);
            } else if (type == 0) {
                ActionUtil.updateItemProgress(postion, addNum, newerList, newerAdapter);
            } else if (type == 2) {
                ActionUtil.updateItemProgress(postion, addNum, signTaskList, signTaskAdapter);
            } else {
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作的状态
     *
     * @param isHongbao
     * @param coinNum
     */
    public void superCheck(final boolean isHongbao, final int type, final int coinNum, final int beiNum, final String logid, final String taskId, final String unit, final String awardId) {

        // Coins are updated locally and the award is synced before any dialog logic, so the
        // balance changes even if the dialog fails to open.
        AdConfigUtil.updateCoinNum(getActivity(), coinNum);
        SynAwardUtil.synAward(getActivity(),awardId,coinNum);
        // Only red-packet rewards, and only while superAvalable is set, fetch the extra
        // super-reward offer. Every other path opens the dialog with no offer.
        if (isHongbao && AdConfigUtil.superAvalable) {

            PostRequest postRequest = OkNetUtils.getBasePostRequest(getActivity(), "https://task-async.example/index.php/seniority/sen");
            postRequest.params("ad_type", AdConfigUtil.adTypeParam);
            postRequest.execute(new NormalTypeCallback<SuperTypeInfo>(SuperTypeInfo.class) {
                @Override
                public void onSuccess(Response<SuperTypeInfo> response) {
                    LogUtil.e("onSuccess====");
                    SuperTypeInfo superTypeInfo = response.body();
                    GsonUtils.toJson(superTypeInfo);

                    // The dialog opens whether the offer request succeeds or fails. A failure
                    // passes null, which gives the default type 3 dialog.
                    showSuperDialog(superTypeInfo, type, coinNum, beiNum, logid, taskId, unit);

                }

                @Override
                public void onError(Response<SuperTypeInfo> response) {
                    super.onError(response);
                    LogUtil.e("onError222====");
                    showSuperDialog(null, type, coinNum, beiNum, logid, taskId, unit);
                }
            });

        } else {
            showSuperDialog(null, type, coinNum, beiNum, logid, taskId, unit);
        }
    }

    private void showSuperDialog(SuperTypeInfo superTypeInfo, int iconresId, int coin, int beiNum, String loigd, String taskId, String unit) {

        try {

            // The defaults of type 3 and ad 3 are used when there is no offer, when the status is
            // not 1, or when parsing throws part-way.
            int status = 0;
            int superCoin = 0;
            int ad = 3;
            int type = 3;
            String pkgName = "";
            String packagename = "";
            int superLogId = 0;
            //试玩还是跳转
            if (superTypeInfo != null) {
                try {
                    status = superTypeInfo.getStatus();
                    if (status == 1) {

                        superCoin = superTypeInfo.getCoin();
                        type = superTypeInfo.getType();
                        // Type 1 offers carry an ad value and a log id. Type 2 offers name a
                        // package and fall back to type 3 when PermissUtil.getCurrentPkg finds
                        // nothing for it.
                        if (type == 1) {
                            ad = superTypeInfo.getAd();
                            superLogId = superTypeInfo.getLogid();
                        } else if (type == 2) {
                            packagename = superTypeInfo.getPackagename();
                            pkgName = PermissUtil.getCurrentPkg(getActivity(), packagename);
                            if (pkgName == null || "".equals(pkgName)) {//说明还未安装
                                type = 3;
                            }

                        }
                    } else if (status == 0) {//不再领取
                        // Status 0 turns off superAvalable for the rest of the process, so later
                        // red packets skip the offer request.
                        AdConfigUtil.superAvalable = false;
                    }
                } catch (Exception e) {
                    // 解析失败时仍按默认参数弹窗
                    e.printStackTrace();
                }
            }

            // The second constructor argument is the reward type from superCheck (0 sign, 1 task,
            // 2 red packet), not a resource id. The dialog is kept so onResume and the install
            // receiver can update its state, and it is cleared on dismiss.
            DialogSuperReward dialogSuperReward = new DialogSuperReward(getActivity(), iconresId);
            dialogRewardVideo = dialogSuperReward;
            dialogSuperReward.setDialogType(type, superCoin, superLogId, ad, pkgName);
            dialogSuperReward.setDialogDissmissLisnerMy(new DialogSuperReward.DialogDissmissLisnerMy() {
                @Override
                public void onDialogDismissCallback() {
                    dialogRewardVideo = null;
                }
            });
            dialogSuperReward.showView(coin, beiNum, loigd, taskId, unit);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    DialogSuperReward dialogRewardVideo;


    public void regiterBroad() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConstantTask.updateInstallPkg);
        mFilter.addAction(ConstantTask.updateCoinView);
        // Registered on the Activity in onCreate. The same receiver object has to reach
        // unregisterReceiver in onDestroy.
        getActivity().registerReceiver(receiverMsg, mFilter);
    }


    BroadcastReceiver receiverMsg = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {

                String action = intent.getAction();
                // An install broadcast is routed by TaskCenterItemEvent.laxinInList(). Installs
                // for a laxin task from the list start the usage-time check; other installs feed
                // the super-reward dialog.
                if (ConstantTask.updateInstallPkg.equals(action)) {
                    String installPkg = intent.getStringExtra("pkg");

                    boolean isTaskList = TaskCenterItemEvent.laxinInList();
                    LogUtil.e("isTaskList====" + isTaskList);
                    if (isTaskList) {

                        TaskCenterItemEvent.laxinPkgInstalled = installPkg;
                        refreshStateLaxin();

                    } else {

                        // Config takes only the first install while its state is 0. Later installs
                        // are ignored until something else resets the state.
                        if (StringUtilMy.stringAvalable(installPkg) && Config.state == 0) {
                            Config.installPkg = installPkg;
                            Config.state = 1;
                        }
                        if (dialogRewardVideo != null) {
                            dialogRewardVideo.updateSuperState();
                        }

                    }

                } else if (ConstantTask.updateCoinView.equals(action)) {
                    // The coin broadcast redraws the top panel on the UI thread from the static
                    // totals.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTopCoinView();
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public void refreshStateLaxin() {
        try {
            // Runs only after an install for a laxin task has been recorded. The usage time comes
            // from TaskCenterItemEvent.getTimeUsed for that package and must be above 8 before a
            // report is sent.
            if (StringUtilMy.stringAvalable(TaskCenterItemEvent.laxinPkgInstalled)) {
                int usedTime = TaskCenterItemEvent.getTimeUsed(getActivity(), TaskCenterItemEvent.laxinPkgInstalled);
                LogUtil.e("time===" + usedTime);
                if (usedTime > 8) {
                    // Two guards: isLaxinReporting stops a second report while one is in flight,
                    // and the static hasReportLaxin stops reporting again after a success. A
                    // failure clears only the in-flight flag, so the next resume tries again.
                    if(!isLaxinReporting && !TaskCenterItemEvent.hasReportLaxin) {
                        isLaxinReporting=true;
                        if (!TaskCenterItemEvent.hasReportLaxin) {
                            LogUtil.e("111111===");
                            ActionReportUtil.updateLaxinState(getActivity(), TaskCenterItemEvent.laxinPkgInstalled, new ReportListener() {
                                @Override
                                public void reportSuccess(String logid) {
                                    isLaxinReporting = false;
                                    TaskCenterItemEvent.hasReportLaxin = true;
                                    LogUtil.e("222222222===");
                                    updateLaxinAndAliveInfo(102, true, logid);
                                }

                                @Override
                                public void reportFail() {
                                    isLaxinReporting = false;
                                }
                            });
                        }
                    }
                } else {
                    // Below the threshold the daily list is just redrawn.
                    dailyAdapter.notifyDataSetChanged();//刷新列表
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isLaxinReporting = false;

    /**
     * 刷新拉活
     */
    public void refreshStateAlive() {
        try {
            // Same flow as refreshStateLaxin, for the pull-alive package recorded by
            // TaskCenterItemEvent, with its own in-flight flag and static reported flag.
            if (StringUtilMy.stringAvalable(TaskCenterItemEvent.pullAlivePkg)) {
                int usedTime = TaskCenterItemEvent.getTimeUsed(getActivity(), TaskCenterItemEvent.pullAlivePkg);
                if (usedTime > 8) {
                    if(!isAliveReporting && !TaskCenterItemEvent.hasReportAlive) {
                        isAliveReporting=true;
                        if (!TaskCenterItemEvent.hasReportAlive) {

                            ActionReportUtil.updateAliveState(getActivity(), TaskCenterItemEvent.pullAlivePkg, new ReportListener() {
                                @Override
                                public void reportSuccess(String logid) {
                                    isAliveReporting = false;
                                    TaskCenterItemEvent.hasReportAlive = true;
                                    // A successful report sets the daily pull-alive row to status
                                    // 3 with the new log id, which receveCoin later sends back
                                    // when claiming.
                                    updateLaxinAndAliveInfo(103, true, logid);
                                }

                                @Override
                                public void reportFail() {
                                    isAliveReporting = false;
                                }
                            });
                        }
                    }
                } else {
                    dailyAdapter.notifyDataSetChanged();//刷新列表
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isAliveReporting = false;

    /**
     * 每日任务信息更新
     *
     * @param reType
     * @param isSuc
     */
    public void updateLaxinAndAliveInfo(int reType, boolean isSuc, String logid) {

        // Only the daily list is searched, and only the first task with the matching action is
        // looked at. That task moves to status 3 with the new log id only if it was at status 1 or
        // 2, and with isSuc false nothing changes but the list is still redrawn.
        try {
            if (dailyList != null && dailyList.size() > 0) {
                if (reType == 102) {//拉新
                    for (int i = 0; i < dailyList.size(); i++) {
                        TaskCenterBean.TaskDataBean.TaskDailyBean dailyBean = dailyList.get(i);
                        int action = dailyBean.getAction();
                        int status = dailyBean.getTask_status();
                        if (action == 102) {
                            LogUtil.e("333333333333===");

                            if (isSuc) {//如果成功的话，更新状态
                                if (status == 1 || status == 2) {
                                    dailyBean.setTask_status(3);
                                    dailyBean.setLogid(logid);
                                }
                            }
                            break;
                        }
                    }
                } else if (reType == 103) {//拉活
                    for (int i = 0; i < dailyList.size(); i++) {
                        TaskCenterBean.TaskDataBean.TaskDailyBean dailyBean = dailyList.get(i);
                        int action = dailyBean.getAction();
                        int status = dailyBean.getTask_status();
                        if (action == 103) {
                            if (isSuc) {//如果成功的话，更新状态
                                if (status == 1 || status == 2) {
                                    dailyBean.setLogid(logid);
                                    dailyBean.setTask_status(3);
                                }
                            }
                            break;
                        }
                    }
                }
                LogUtil.e("4444444444===");
                dailyAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void loadBannerAd() {
        try{
            // Banners load only when ConfigUtil.loadTaskCenterBanner is set.
            if(!ConfigUtil.loadTaskCenterBanner){
                return;
            }
            // The banner width is the screen width in dp minus 40. For a 360dp screen that gives
            // 320.
            int ewidth=(int)Px2dpUtil.getScreenWidthDp(getActivity())-40;
            ShowBannerUtil mBannerUtil=new ShowBannerUtil(getActivity(),mBannerContainer,ewidth,0);
            mBannerUtil.loadBannerPar();
        }catch (Exception e){e.printStackTrace();}
    }
}
