/*
 * Runs a step-walking reward screen: it loads step settings from the server, shows the current
 * step count on a progress bar that tops out at 6000 steps, enables a claim button once a step
 * threshold is reached, and drives four coin bubbles. initView binds the views and click listeners
 * and then calls initData. On success, initData stores the threshold list, the exchange settings
 * and the bubble list, computes currentStepNum, refreshes the progress and bubbles, and starts a
 * poller whose handler messages keep adding steps. Each claim path posts a request and, on
 * success, calls showCoinDialog, which syncs the award and opens a DialogCoinNew. The loadingData
 * and receveing flags keep requests from overlapping, and a broadcast receiver registered in
 * onCreate and unregistered in onDestroy refreshes the open dialog.
 */
package com.peldevo.walkmodule.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.PreferencesUtils;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.constant.ConstantTask;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.peldevo.taskcenter.weight.DialogSuperReward;
import com.peldevo.walkmodule.R;
import com.peldevo.walkmodule.model.FloatRewardBean;
import com.peldevo.walkmodule.model.RewardStepstandBean;
import com.peldevo.walkmodule.model.StepInitBean;
import com.peldevo.walkmodule.util.GsonUtils;
import com.peldevo.walkmodule.util.OkNetUtils;
import com.peldevo.walkmodule.util.PlayMusicUtil;
import com.peldevo.walkmodule.util.StatiPollMgr;
import com.peldevo.walkmodule.util.StoreStepNumUtil;
import com.peldevo.walkmodule.util.StringUtilMy;
import com.peldevo.walkmodule.weight.CoinBubbleView;
import com.peldevo.walkmodule.weight.DialogCoinNew;
import com.peldevo.walkmodule.weight.NounProgressBar;
import com.peldevo.walkmodule.weight.ToastUtilCoin;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试拼接的fragment
 * 1.浮层接口
 * 2.获取步数接口
 * 3.兑换数据的接口
 */

public class WalkFragmentTest extends Fragment {
    /**
     * Inflated once and reused by later onCreateView calls, so the listeners bound in initView
     * stay attached to it.
     */
    private View view;
    /**
     * Holds the host activity taken in onCreate; requests and the receiver unregistration in
     * onDestroy use it.
     */
    private Context mContext;
    /**
     * Set true by the first initView; refreshWaData reloads only after that, because initData
     * writes to the bubble views.
     */
    private boolean init = false;
    /**
     * Index in step_standardList of the threshold the step count has reached; -1 means none has
     * been found yet, and every read checks the bounds first.
     */
    private int standardIndex = -1; //达到标准的位置，可能没有
    /**
     * Bubble entries; entries 0, 1 and 2 feed bubbles 1 to 3, and initFloatState hides those
     * bubbles when fewer than three arrive.
     */
    List<StepInitBean.Step_qp> step_qp;
    /**
     * Threshold entries; the scans keep the last index, in list order, whose step value the count
     * has reached.
     */
    List<StepInitBean.Step_standard> step_standardList;
    /**
     * Exchange settings that drive bubble 4: visibility, countdown, server step count and the base
     * time for local steps.
     */
    StepInitBean.Step_dh step_dh;
    CoinBubbleView tv_bubble_1;
    CoinBubbleView tv_bubble_2;
    CoinBubbleView tv_bubble_3;
    CoinBubbleView tv_bubble_4;
    private NounProgressBar noun_progress;
    private TextView iv_stepnum_home;
    private TextView iv_gaingold_home;
    /**
     * True when the reached threshold has status 2, which the button shows as claimable.
     */
    private boolean tv_gainGoldState = false;     //点击领取和 已完成下一站
    /**
     * Server step count plus locally stored steps at each load, then raised by each poller
     * message.
     */
    int currentStepNum = 0; //走的步数
    StatiPollMgr statiPollMgr;
    /**
     * Message what 1 carries an Integer step increment; for example 1400 plus 200 gives 1600, and
     * updateStepProcess then moves the progress bar and the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {//走动事件
                    // A non-Integer obj throws ClassCastException here, which the catch below
                    // swallows.
                    int addNumber = (int) msg.obj;
                    currentStepNum += addNumber;
                    updateStepProcess();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Blocks a second initData while one is in flight; both onSuccess and onError clear it.
     */
    private boolean loadingData=false;
    /**
     * Shared by the bubble 1–3 claims and the bubble 4 exchange, so only one of those requests
     * runs at a time.
     */
    private boolean receveing = false;//是否正在领取浮标的金币
    /**
     * Dialog currently shown; set to null when it is dismissed, so onResume and the receiver
     * refresh only a live dialog.
     */
    DialogCoinNew dialogCoinNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run while the fragment is attached, since the context and the receiver registration
        // both come from the activity.
        mContext = getActivity();
        receveing = false;
        // Paired with the unregistration in onDestroy.
        regiterBroad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the open dialog's reward state when the screen returns to the foreground.
        if (dialogCoinNew != null) {
            dialogCoinNew.updateSuperState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poller so the handler gets no more step messages after destroy.
        stopTimer();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the call is wrapped.
        try {
            mContext.unregisterReceiver(receiverMsg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 初始化数据（任务列表）
     */
    public void refreshWaData() {
        LogUtil.e("2222222222");
        try {
            // Before initView has run, this call does nothing.
            if (init) {
                initData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view is returned as is, so state set on it survives view recreation.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_walk, container, false);
        }
        // initView runs once per fragment instance, which keeps listeners from being bound twice.
        if (!init) {
            initView();
        }
        return view;
    }

    private void initView() {
        // Set first so that refreshWaData may reload as soon as the views exist.
        init = true;
        receveing = false;
        loadingData=false;
        tv_bubble_1 = view.findViewById(R.id.bubbleView1);
        tv_bubble_2 = view.findViewById(R.id.bubbleView2);
        tv_bubble_3 = view.findViewById(R.id.bubbleView3);
        tv_bubble_4 = view.findViewById(R.id.bubbleView4);

        // When bubble 4's countdown ends, the bubble is shown again.
        tv_bubble_4.setmFinishedListener(new CoinBubbleView.OnCountDownFinishedListener() {
            @Override
            public void onFinish() {
                tv_bubble_4.setVisibility(View.VISIBLE); //倒计时结束后再次显示出来
            }
        });
        tv_bubble_1.setmBubbleType("coin_bubble");
        tv_bubble_2.setmBubbleType("coin_bubble");
        tv_bubble_3.setmBubbleType("coin_bubble");
        tv_bubble_4.setmBubbleType("coin_bubble");

        tv_bubble_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogUtil.e("点击里第1个气泡");
                    // Reads entry 0; if step_qp is null or empty, the exception is caught and the
                    // click does nothing.
                    StepInitBean.Step_qp step_qp_1 = step_qp.get(0);
                    int cdTime = step_qp.get(0).getCdtime();
                    int taskId = step_qp.get(0).getId();
                    int upLimit = step_qp.get(0).getUpper_limit();
                    // Upper limit 2 means the daily limit is reached: the bubble shows the limit
                    // state and no request is sent.
                    tv_bubble_1.setUpLimit(upLimit == 2);
                    if (upLimit != 2) {
                        receveFloatGold(taskId, tv_bubble_1, step_qp_1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        tv_bubble_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogUtil.e("点击里第2个气泡");
                    // Same flow as bubble 1, using entry 1.
                    StepInitBean.Step_qp step_qp_2 = step_qp.get(1);
                    int cdTime = step_qp.get(1).getCdtime();
                    int taskId = step_qp.get(1).getId();
                    int upLimit = step_qp.get(1).getUpper_limit();
                    tv_bubble_2.setUpLimit(upLimit == 2);
                    if (upLimit != 2) {
                        receveFloatGold(taskId, tv_bubble_2, step_qp_2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        tv_bubble_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogUtil.e("点击里第3个气泡");
                    // Same flow as bubble 1, using entry 2.
                    StepInitBean.Step_qp step_qp_3 = step_qp.get(2);
                    int cdTime = step_qp.get(2).getCdtime();
                    int taskId = step_qp.get(2).getId();
                    int upLimit = step_qp.get(2).getUpper_limit();
                    tv_bubble_3.setUpLimit(upLimit == 2);
                    if (upLimit != 2) {
                        receveFloatGold(taskId, tv_bubble_3, step_qp_3);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        tv_bubble_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogUtil.e("点击里第4个气泡");
                    // Before the first load step_dh is null, so this throws, the catch ends the
                    // click and no exchange is sent.
                    int cdTime = step_dh.getCdtime();
                    // The locally stored step count is what gets exchanged; receveFloatStepGold
                    // resets the store to 0 on success.
                    int stepNum = StoreStepNumUtil.getCurentStep(getActivity());
                    LogUtil.e("兑换的步数stepNum=" + stepNum);
                    if (stepNum==0){
                        stepNum=10;
                    }
                    if (stepNum > 0) {
                        receveFloatStepGold(stepNum);
                    } else {
                        LogUtil.e("兑换的步数为0");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        noun_progress = view.findViewById(R.id.odometerView);
        iv_stepnum_home = view.findViewById(R.id.iv_stepnum_home);
        iv_gaingold_home = view.findViewById(R.id.iv_gaingold_home);
        // The field starts false, so the button first shows the not-claimable text and background.
        initGainGoldState(tv_gainGoldState);
        iv_gaingold_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null list means no load has succeeded yet, so the tap retries the load
                    // instead of claiming.
                    if (step_standardList==null){ //数据为空时重新请求
                        initData();
                        return;
                    }
                    //兑换金币的时候判断步数是否足够
                    LogUtil.e("兑换达标的奖励standardIndex=" + standardIndex);
                    // The bounds check covers -1, when no threshold is reached, so the tap then
                    // does nothing.
                    if (standardIndex >= 0 && standardIndex < step_standardList.size()) {
                        StepInitBean.Step_standard step_item = step_standardList.get(standardIndex);
                        int taskId = step_item.getId();
                        int moneyAward = step_item.getAward();
                        int gainStatus = step_item.getStatus();
                        // Status is read from the item, so a status restored by receveGold's error
                        // path is seen here.
                        tv_gainGoldState = (gainStatus == 2);
                        if (tv_gainGoldState == true) {
                            tv_gainGoldState = false;
                            // The item is set to 1 and the button is flipped before the request,
                            // so repeated taps send nothing more; receveGold restores 2 if the
                            // request fails.
                            step_item.setStatus(1);
                            initGainGoldState(tv_gainGoldState);
                            receveGold(taskId, moneyAward);
                        } else {
                            ToastUtils.show(getActivity(), "继续努力，稍后再领取");
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        // Labels are set before the load so the bar is labelled even when the request fails.
        setData();
        initData();
    }

    private void setData() {
        // Five labels from 0 to 6000 in steps of 1500, matching the 6000 divisor in initNounData.
        List<String> listTxt = new ArrayList<>();
        listTxt.add("0");
        listTxt.add("1500");
        listTxt.add("3000");
        listTxt.add("4500");
        listTxt.add("6000");
        noun_progress.setDatas(listTxt);
    }

    /**
     * 可能数据初始化不成功,兑换的时候，应该重新调用数据
     */
    private void initData() {
        // A stored uid of 0 is treated as logged out, and no request is sent.
        if (PreferencesUtils.getIntSp(getActivity(), "user_uid_renwu") == 0) { //判断是否登录
            return;
        }
        // A load already in flight makes this call a no-op.
        if (loadingData==true){
            return;
        }
        loadingData=true;
        PostRequest postRequest = OkNetUtils.getBasePostRequest(mContext, "https://api.example/index.php/step/index");
        postRequest.execute(new NormalTypeCallback<StepInitBean>(StepInitBean.class) {
            @Override
            public void onSuccess(Response<StepInitBean> response) {
                try {
                    // Cleared before parsing, so a parse exception still leaves later reloads
                    // possible.
                    loadingData=false;
                    StepInitBean bean = response.body();
                    Log.e("aaa", "请求数据onSuccess=" + GsonUtils.toJson(bean));
                    // Only status 1 with data changes state; any other reply leaves the old lists
                    // in place.
                    if (bean != null && bean.getStatus() == 1) {
                        StepInitBean.Data dataBean = bean.getData();
                        if (dataBean != null) {
                            step_standardList = dataBean.getStep_standard();
                            step_dh = dataBean.getStep_dh();
                            //兑换按钮
                            int is_show = step_dh.getIs_show();
                            int sytime = step_dh.getSy_time();
                            // Remaining time from the server starts bubble 4's countdown, whether
                            // it is shown or hidden.
                            tv_bubble_4.setCountDownTime(sytime);
                            if (is_show == 1) {
                                tv_bubble_4.setVisibility(View.VISIBLE);
                            } else {
                                tv_bubble_4.setVisibility(View.GONE);
                            }
                            //浮标
                            step_qp = dataBean.getStep_qp();
                            //步数
                            int stepNum1 = step_dh.getStep_num();
                            // Seconds converted to milliseconds in long arithmetic; as int, any
                            // value above 2,147,483 seconds would overflow.
                            int stepNum2 = StoreStepNumUtil.initStepNum(getActivity(), step_dh.getLq_time_sjc() * 1000L);
                            // For example 3000 server steps plus 250 stored steps gives 3250.
                            currentStepNum = stepNum1 + stepNum2;     //重新设定当前走的步数
                            //更新步数进度
                            updateStepProcess();
                            //是否显示浮标，及其转态
                            initFloatState(step_qp);

                            // Each successful load restarts the poller; startTimer stops the
                            // earlier one first.
                            startTimer();
                        }

                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Response<StepInitBean> response) {
                super.onError(response);
                loadingData=false;
            }
        });
    }


    /**
     * 更新步数到进度
     */
    private void updateStepProcess() {
        try {
            // A null or empty list leaves standardIndex, the progress and the button unchanged.
            if (step_standardList != null && step_standardList.size() > 0) {
                for (int i = 0; i < step_standardList.size(); i++) {
                    int standard_step = step_standardList.get(i).getStep();
                    // With thresholds 1500, 3000 and 4500 and 3250 steps, the loop ends with index
                    // 1.
                    if (currentStepNum >= standard_step) {
                        standardIndex = i;
                    }
                }
                // Progress is refreshed before the button so it moves even when no threshold is
                // reached.
                initNounData(currentStepNum); //进度

                if (standardIndex >= 0 && standardIndex < step_standardList.size()) {
                    //按钮转态
                    int gainStatus = step_standardList.get(standardIndex).getStatus();
                    // Status 2 turns the button claimable; other values show the keep-going state.
                    tv_gainGoldState = (gainStatus == 2);
                    initGainGoldState(tv_gainGoldState);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 根据步数改变兑换对应的步数
     *
     * @param currentStep 当前步数
     */
    public void updateHomeGainButton(int currentStep) {
        try {
            // Same threshold scan as updateStepProcess, but for a given count and without touching
            // the progress bar; the exchange path updates the bar itself.
            if (step_standardList != null && step_standardList.size() > 0) {
                for (int i = 0; i < step_standardList.size(); i++) {
                    int standard_step = step_standardList.get(i).getStep();
                    if (currentStep >= standard_step) {
                        standardIndex = i;
                    }
                }
                if (standardIndex >= 0 && standardIndex < step_standardList.size()) {
                    //按钮转态
                    int gainStatus = step_standardList.get(standardIndex).getStatus();
                    tv_gainGoldState = (gainStatus == 2);
                    initGainGoldState(tv_gainGoldState);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 启动定时器
     */
    public void startTimer() {
        try {
            // Stopping first keeps at most one poller posting to the handler.
            stopTimer();
            // The poller gets this fragment's handler, and 60000L is passed to start.
            statiPollMgr = new StatiPollMgr(getActivity(), handler);
            statiPollMgr.start(60000L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        try {
            // The null check and reset make repeated calls, such as from onDestroy, harmless.
            if (statiPollMgr != null) {
                statiPollMgr.stop();
                statiPollMgr = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 点击按钮领取金币
     */
    private void receveGold(int taskId, final int coinNum) {
        // Claims the threshold reward for taskId; coinNum is the award value shown in the dialog.
        PostRequest postRequest = OkNetUtils.getBasePostRequest(mContext, "https://api.example/index.php/step/standard_award");
        postRequest.params("task_id", taskId);
        postRequest.execute(new NormalTypeCallback<RewardStepstandBean>(RewardStepstandBean.class) {
            @Override
            public void onSuccess(Response<RewardStepstandBean> response) {
                try {
                    RewardStepstandBean bean = response.body();
                    // Only status 1 with data opens the dialog, as type 0.
                    if (bean != null && bean.getStatus() == 1) {
                        RewardStepstandBean.DataBean  data = bean.getData();
                        if (data != null) {
                            String logid = data.getLogid();
                            showCoinDialog(coinNum, logid,0,data.getUnit(),data.getAward_log_id());
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Response<RewardStepstandBean> response) {
                super.onError(response);
                // On failure the matching item returns to status 2, and updateStepProcess shows
                // the button as claimable again.
                if (step_standardList != null) {
                    for (StepInitBean.Step_standard item : step_standardList) {
                        if (item.getId() == taskId) {
                            item.setStatus(2);
                        }
                    }
                    updateStepProcess();
                }
            }
        });
    }

    /**
     * 领取浮标任务的金币
     */
    private void receveFloatGold(int taskId, final CoinBubbleView mView, final StepInitBean.Step_qp step_qp) {
        // Another bubble or exchange request in flight makes this tap a no-op.
        if (receveing) {
            return;
        }
        receveing = true;
        PostRequest postRequest = OkNetUtils.getBasePostRequest(mContext, "https://api.example/index.php/step/qp_award");
        postRequest.params("task_id", taskId);
        postRequest.execute(new NormalTypeCallback<FloatRewardBean>(FloatRewardBean.class) {
            @Override
            public void onSuccess(Response<FloatRewardBean> response) {
                // Cleared before parsing, so a bad body cannot leave claims blocked.
                receveing = false;
                try {
                    FloatRewardBean bean = response.body();
                    if (bean != null) {
                        if (bean.getStatus() == 1) {
                            FloatRewardBean.DataBean data = bean.getData();
                            if (data != null) {
                                String logid = data.getLogid();
                                int moneyNum = data.getAward();
                                int upLimit = data.getUpper_limit();
                                int cdTime = data.getCdtime();
                                // The limit returned after the claim decides the bubble's look.
                                mView.setUpLimit(upLimit == 2);
                                // Written back to the shared list entry, so the next tap on this
                                // bubble sees the limit without a reload.
                                step_qp.setUpper_limit(upLimit); //更换数据
                                // A bubble at its limit gets no new countdown.
                                if (upLimit != 2) {
                                    mView.setCountDownTime(cdTime);
                                }
                                // Dialog type 1 marks a bubble reward.
                                showCoinDialog(moneyNum, logid,1,data.getUnit(),data.getAward_log_id());
                            }

                        } else if (bean.getStatus() == 0) { //显示上限
                            FloatRewardBean.DataBean data = bean.getData();
                            if (data != null) {
                                int upLimit = data.getUpper_limit();
                                mView.setUpLimit(upLimit == 2);
                                step_qp.setUpper_limit(upLimit);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtil.e("转实体异常");
                }

            }

            @Override
            public void onError(Response<FloatRewardBean> response) {
                super.onError(response);
                receveing = false;
            }
        });


    }

    /**
     * 根据步数兑换
     */
    private void receveFloatStepGold(int stepNum) {
        if (receveing) {
            return;
        }
        receveing = true;
        // Exchanges stepNum for coins through the shared receveing guard.
        PostRequest postRequest = OkNetUtils.getBasePostRequest(mContext, "https://api.example/index.php/step/step_to_award");
        postRequest.params("step_num", stepNum);
        postRequest.execute(new NormalTypeCallback<FloatRewardBean>(FloatRewardBean.class) {
            @Override
            public void onSuccess(Response<FloatRewardBean> response) {
                try {
                    // Cleared first so a parse exception cannot keep later claims blocked.
                    receveing = false;
                    FloatRewardBean bean = response.body();
                    if (bean != null) {
                        if (bean.getStatus() == 1) {
                            // On success the local store is reset to 0, so steps already exchanged
                            // are not sent again.
                            StoreStepNumUtil.resetOrUpdateStep(getActivity(), 0);//重置
                            FloatRewardBean.DataBean data = bean.getData();
                            if (data != null) {
                                String logid = data.getLogid();
                                int moneyNum = data.getAward();
                                int cdTime = data.getCdtime();
                                int is_show = data.getIs_show();//兑换按钮
                                if (is_show == 1) {
                                    // Bubble 4 is shown with a fresh countdown only when the reply
                                    // allows it.
                                    tv_bubble_4.setVisibility(View.VISIBLE);
                                    tv_bubble_4.setCountDownTime(cdTime);
                                } else {
                                    tv_bubble_4.setVisibility(View.GONE);
                                }
                                //恢复现在的步数
                                int nowStep = data.getStep_num();
                                // The server's count replaces the local one, and later poller
                                // messages add to it.
                                currentStepNum = nowStep;
                                initNounData(nowStep); //当前步数
                                // Rescans thresholds for the new count; the line above has already
                                // set the bar.
                                updateHomeGainButton(nowStep);

                                // Dialog type 2 marks a step exchange reward.
                                showCoinDialog(moneyNum, logid,2,data.getUnit(),data.getAward_log_id());
                            }

                        } else if (bean.getStatus() == 0) { //显示上限
                            // The server message is shown when present; otherwise a fixed limit
                            // text is used.
                            String msg = bean.getMsg();
                            String text = "";
                            if (StringUtilMy.stringAvalable(msg)) {
                                text = msg;
                            } else {
                                text = "今日奖励已达上限，明日再来哦";
                            }
                            ToastUtils.show(getActivity(), text);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Response<FloatRewardBean> response) {
                super.onError(response);
                receveing = false;
            }
        });
    }

    /**
     * 设置步数  首页进度条控件
     *
     * @param stepNum 步数
     */
    private void initNounData(int stepNum) {
        // A count of 0 or less leaves the text and the bar as they were.
        if (stepNum > 0) {
            try {
                iv_stepnum_home.setText("" + stepNum);
                //更新进度
                int stepPro = (int) (stepNum * 100.0f / 6000.0f);
                if (stepPro > 100) {
                    stepPro = 100;
                } else if (stepPro < 0) {
                    stepPro = 0;
                }
                noun_progress.setProgress(stepPro);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * 首页领取金币和继续加油转态改变
     */
    private void initGainGoldState(boolean state) {
        // True shows the claimable text and background; false shows the keep-going ones.
        if (state == true) {
            iv_gaingold_home.setText("点击领取");
            iv_gaingold_home.setBackgroundResource(R.mipmap.iv_gaingold_homebg);

        } else {
            iv_gaingold_home.setText("继续努力");
            iv_gaingold_home.setBackgroundResource(R.mipmap.iv_gaingold_homebg_un);
        }
    }

    /**
     * 初始化浮标
     * @param step_qp 浮标数据
     */
    private void initFloatState(List<StepInitBean.Step_qp> step_qp) {
        try {
            // Bubbles 1 to 3 show only with at least three entries; bubble 4 is handled by
            // initData.
            if (step_qp == null || step_qp.size() < 3) {
                tv_bubble_1.setVisibility(View.GONE);
                tv_bubble_2.setVisibility(View.GONE);
                tv_bubble_3.setVisibility(View.GONE);
                return;
            }
            int sy_time1 = step_qp.get(0).getSy_time();
            int sy_time2 = step_qp.get(1).getSy_time();
            int sy_time3 = step_qp.get(2).getSy_time();
            tv_bubble_1.setVisibility(View.VISIBLE);
            tv_bubble_2.setVisibility(View.VISIBLE);
            tv_bubble_3.setVisibility(View.VISIBLE);

            // Each bubble counts down from its entry's remaining time.
            tv_bubble_1.setCountDownTime(sy_time1);
            tv_bubble_2.setCountDownTime(sy_time2);
            tv_bubble_3.setCountDownTime(sy_time3);

            //上限
            boolean qp_1_limit = step_qp.get(0).getUpper_limit() == 2;
            // Upper limit 2 puts each bubble into its limit state, as in the click handlers.
            tv_bubble_1.setUpLimit(qp_1_limit);

            boolean qp_2_limit = step_qp.get(1).getUpper_limit() == 2;
            tv_bubble_2.setUpLimit(qp_2_limit);

            boolean qp_3_limit = step_qp.get(2).getUpper_limit() == 2;
            tv_bubble_3.setUpLimit(qp_3_limit);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 展示金币弹窗弹窗
     */
    private void showCoinDialogNew(int moneyNum, String logid,int type,boolean fromTask,int unReplaceStep,int adType,String unit) {
        try {
            // Each call builds a new dialog and replaces the reference to any earlier one.
            dialogCoinNew = new DialogCoinNew(getActivity(), type, fromTask);
            // The unReplaceStep argument is passed on; showCoinDialog always passes 0.
            dialogCoinNew.setSuperLogid(unReplaceStep);
            dialogCoinNew.setAdType(adType);
            // When the dialog reports a video reward, a toast shows the amount with the unit.
            dialogCoinNew.setVideoClickCallback(new DialogCoinNew.VideoClickCallback() {
                @Override
                public void onCallbackListener(int moneyNum) {
                    ToastUtilCoin.showImageToas(getActivity(), "+" + moneyNum+unit);
                }
            });
            //设置弹窗关闭事件监听
            dialogCoinNew.setDialogDissmissLisnerMy(new DialogSuperReward.DialogDissmissLisnerMy() {
                @Override
                public void onDialogDismissCallback() {
                    // Cleared on dismiss so onResume and the receiver skip a dialog that is gone.
                    dialogCoinNew = null;

                }
            });
            // The second argument is fixed at 0.
            dialogCoinNew.showView(moneyNum, 0, logid,unit);
            // Sound plays only after showView returns without throwing.
            PlayMusicUtil.getSingleton(getActivity()).openAssetMusics(); //领取金币成功后播放音乐
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("异常2===" + ex.getMessage());
        }

    }

    public void showCoinDialog(final int moneyNum, final String logid,int type,String unit,String awardLogId) {
        // Syncs the award before showing the dialog, for all three claim types.
        SynAwardUtil.synAward(getActivity(),awardLogId,moneyNum); //同步
        // Always opens with fromTask false and unReplaceStep and adType both 0.
        showCoinDialogNew(moneyNum, logid,type,false,0,0,unit);
    }


    /**
     * 注册广播
     */
    public void regiterBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantTask.updateInstallPkg); //下载安装apk
        // With RECEIVER_NOT_EXPORTED, only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(getActivity(), receiverMsg, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 接收安装应用的广播
     */
    BroadcastReceiver receiverMsg = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored.
            if (intent == null) {
                return;
            }
            try {
                String pkgName = intent.getStringExtra("pkg");
                // The package is recorded only while Config.state is 0, and state then becomes 1,
                // so a second broadcast cannot overwrite it.
                if (StringUtilMy.stringAvalable(pkgName) && Config.state == 0) {
                    Config.installPkg = pkgName;
                    Config.state = 1;
                }
                // The open dialog is refreshed after every non-null broadcast, whether or not a
                // package was recorded.
                if (dialogCoinNew != null) {
                    dialogCoinNew.updateSuperState();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
}
