/*
 * Runs a step-counting reward screen. It loads step totals, milestone tiers and floating coin
 * bubbles from a server, shows them on a progress bar, four bubble views and a claim button, and
 * posts claim requests when these are tapped. initView runs once to bind views and listeners, then
 * initData fetches state and starts a poller whose handler adds step increments to currentStepNum
 * and re-evaluates the milestone tier. Both bubble claim methods share the receveing flag, so only
 * one such request is pending at a time, and each successful claim ends in showCoinDialog. A
 * broadcast receiver registered in onCreate and removed in onDestroy records an installed package
 * name and refreshes any open dialog.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 走路赚
 */

public class WalkFragment extends Fragment {

    private Context mContext;
    private View view;
    /**
     * Set by initView. It keeps onCreateView from rebinding listeners on a cached view and lets
     * refreshWaData reload only after the views are bound.
     */
    private boolean init = false;
    /**
     * Bubbles 1 to 3 mirror the first three entries of step_qp by position; bubble 4 exchanges the
     * stored step count for coins.
     */
    CoinBubbleView tv_bubble_1, tv_bubble_2, tv_bubble_3, tv_bubble_4;
    /**
     * Server data from the last successful initData. step_standardList stays null until then,
     * which the claim button checks before use.
     */
    StepInitBean.Step_dh step_dh;
    List<StepInitBean.Step_qp> step_qp;
    List<StepInitBean.Step_standard> step_standardList;
    private NounProgressBar noun_progress;
    private TextView iv_stepnum_home;
    private TextView iv_gaingold_home;
    /**
     * Index of the highest milestone in step_standardList reached by the step total, or -1 before
     * any tier has matched. It is only assigned inside the tier loops, so once set it never
     * returns to -1.
     */
    private int standardIndex = -1;
    /**
     * True when the tier at standardIndex has status 2, the status the code treats as claimable.
     */
    private boolean tv_gainGoldState = false;
    /**
     * Current poller. startTimer replaces it and stopTimer clears it, so the fragment holds at
     * most one at a time.
     */
    StatiPollMgr statiPollMgr;
    /**
     * Open coin dialog, kept so onResume and the broadcast receiver can refresh it; its dismiss
     * listener sets this back to null.
     */
    DialogCoinNew dialogCoinNew;

    /**
     * Returns the running total built by initData, the handler increments and the step exchange
     * reply.
     */
    public int getStep() {
        return currentStepNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        receveing = false;
        // Registering here rather than in onCreateView gives one registration per fragment
        // instance, matched by the unregister in onDestroy.
        regiterBroad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes an open dialog each time the fragment resumes; nothing happens when no dialog
        // is held.
        if (dialogCoinNew != null) {
            dialogCoinNew.updateSuperState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poller before teardown. The receiver is then removed, and an exception, such
        // as the one thrown for a receiver that is not registered, is caught and printed.
        stopTimer();
        try {
            mContext.unregisterReceiver(receiverMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public hook for reloading from outside. Before initView has run, the views are unbound, so
     * the call does nothing.
     */
    public void refreshWaData() {
        LogUtil.e("2222222222");
        try {
            if (init) {
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the view is created again, so views
        // and listeners bound earlier stay attached.
        if(view == null){
            view = inflater.inflate(R.layout.frag_walk, container, false);
        }
        if(!init){
            initView();
        }
        return view;
    }

    /**
     * Busy flag shared by both bubble claim requests. It is set before a request and cleared on
     * success or error, so taps on any bubble are ignored while one request is pending.
     */
    private boolean receveing = false;

    /**
     * Binds views, wires the click handlers, fills the progress labels and starts the first load.
     * This order matters because setData and initData touch views found above.
     */
    private void initView() {
        init = true;
        receveing = false;
        loadingData = false;
        tv_bubble_1 = view.findViewById(R.id.bubbleView1);
        tv_bubble_2 = view.findViewById(R.id.bubbleView2);
        tv_bubble_3 = view.findViewById(R.id.bubbleView3);
        tv_bubble_4 = view.findViewById(R.id.bubbleView4);
        // When bubble 4's countdown ends it becomes visible again, which pairs with initData
        // hiding it while a countdown runs.
        tv_bubble_4.setmFinishedListener(new CoinBubbleView.OnCountDownFinishedListener() {
            @Override
            public void onFinish() {
                tv_bubble_4.setVisibility(View.VISIBLE);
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
                    // Reads the first bubble entry. If step_qp is null or too short, get throws,
                    // the catch prints it and the tap does nothing.
                    StepInitBean.Step_qp step_qp1 = step_qp.get(0);
                    int cdtime = step_qp.get(0).getCdtime();
                    int id = step_qp.get(0).getId();
                    int upper_limit = step_qp.get(0).getUpper_limit();
                    boolean upEd = false;
                    // An upper_limit of 2 marks the bubble as capped: the view is told so and no
                    // request is sent. Any other value lets the claim go ahead.
                    if (upper_limit == 2) {
                        upEd = true;
                    }
                    tv_bubble_1.setUpLimit(upEd);
                    if (!upEd) {
                        receveFloatGold(id,tv_bubble_1,step_qp1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_bubble_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogUtil.e("点击里第2个气泡");
                    // Same flow as the first bubble, using entry 1 of step_qp.
                    StepInitBean.Step_qp step_qp1 = step_qp.get(1);
                    int cdtime = step_qp.get(1).getCdtime();
                    int id = step_qp.get(1).getId();
                    int upper_limit = step_qp.get(1).getUpper_limit();
                    boolean upEd = false;
                    if (upper_limit == 2) {
                        upEd = true;
                    }
                    tv_bubble_2.setUpLimit(upEd);
                    if (!upEd) {
                        receveFloatGold(id,tv_bubble_2,step_qp1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_bubble_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogUtil.e("点击里第3个气泡");
                    // Same flow as the first bubble, using entry 2 of step_qp.
                    StepInitBean.Step_qp step_qp1 = step_qp.get(2);
                    int cdtime = step_qp.get(2).getCdtime();
                    int id = step_qp.get(2).getId();
                    int upper_limit = step_qp.get(2).getUpper_limit();
                    boolean upEd = false;
                    if (upper_limit == 2) {
                        upEd = true;
                    }
                    tv_bubble_3.setUpLimit(upEd);
                    if (!upEd) {
                        receveFloatGold(id,tv_bubble_3,step_qp1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_bubble_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogUtil.e("点击里第4个气泡");
                    // The amount to exchange is the locally stored step count, not currentStepNum.
                    int curentStep = StoreStepNumUtil.getCurentStep(getActivity());
                    LogUtil.e("兑换的步数stepNum=" + curentStep);
                    // A stored count of 0 is sent as 10, so the else branch below only runs for a
                    // negative count. For example, a stored 0 posts step_num 10 and a stored 250
                    // posts 250.
                    if (curentStep == 0) {
                        curentStep = 10;
                    }
                    if (curentStep > 0) {
                        receveFloatStepGold(curentStep);
                    } else {
                        LogUtil.e("兑换的步数为0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        noun_progress = view.findViewById(R.id.odometerView);
        iv_stepnum_home = view.findViewById(R.id.iv_stepnum_home);
        iv_gaingold_home = view.findViewById(R.id.iv_gaingold_home);
        initGainGoldState(tv_gainGoldState);
        iv_gaingold_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Before the first successful load there are no tiers, so a tap triggers a
                    // load instead of a claim.
                    if (step_standardList == null) {
                        initData();
                        return;
                    }
                    LogUtil.e("兑换达标的奖励standardIndex=" + standardIndex);
                    StepInitBean.Step_standard step_standard;
                    // The tier's status is read again at tap time. Only status 2 is claimed; any
                    // other status shows an encouragement toast.
                    if (standardIndex >= 0 && standardIndex < step_standardList.size()) {
                        step_standard = step_standardList.get(standardIndex);
                        int id = step_standard.getId();
                        int award = step_standard.getAward();
                        int status = step_standard.getStatus();
                        tv_gainGoldState = status == 2;
                        if (tv_gainGoldState) {
                            tv_gainGoldState = false;
                            //设置当前任务为失效状态
                            step_standard.setStatus(1);
                            // The tier is set to status 1 and the button redrawn before the
                            // request is sent, so a second tap cannot claim it twice. receveGold
                            // restores status 2 if the request fails.
                            initGainGoldState(tv_gainGoldState);
                            //领取达标奖励
                            receveGold(id, award);
                        } else {
                            ToastUtils.show(getActivity(), "继续努力，稍后再领取");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // setData fills the fixed scale labels before initData, whose reply moves the progress bar
        // along that scale.
        setData();
        initData();
    }

    /**
     * Labels run from 0 to 6000 in steps of 1500. 6000 matches the divisor in initNounData, so a
     * full bar lines up with the last label.
     */
    private void setData() {
        List<String> mData = new ArrayList<>();
        mData.add("0");
        mData.add("1500");
        mData.add("3000");
        mData.add("4500");
        mData.add("6000");
        noun_progress.setDatas(mData);
    }

    private boolean loadingData = false;

    /**
     * Loads the step page state and applies it in order: milestone tiers, exchange bubble
     * visibility, floating bubbles and the combined step count. It then restarts the poller.
     */
    private void initData() {
        int uidRenWu = PreferencesUtils.getIntSp(getActivity(), "user_uid_renwu");
        // A stored user id of 0 skips the request entirely, so nothing loads until a nonzero id is
        // saved.
        if (uidRenWu == 0) {
            return;
        }
        // loadingData drops overlapping loads. It is cleared on both success and error so the next
        // call can proceed.
        if (loadingData) {
            return;
        }
        loadingData = true;
        OkNetUtils.getBasePostRequest(mContext, "https://task-async.example/index.php/step/index")
                .execute(new NormalTypeCallback<StepInitBean>(StepInitBean.class) {
                    @Override
                    public void onSuccess(Response<StepInitBean> response) {
                        try {
                            loadingData = false;
                            StepInitBean stepInitBean = response.body();
                            Log.e("aaa", "walk请求数据onSuccess=" + GsonUtils.toJson(stepInitBean));
                            // A reply is applied only when its status is 1 and its data is
                            // non-null. Any other reply leaves the previous state and the poller
                            // as they were.
                            if (stepInitBean != null && stepInitBean.getStatus() == 1) {
                                final StepInitBean.Data data = stepInitBean.getData();
                                if (data != null) {
                                    step_standardList = data.getStep_standard();
                                    //兑换步数的蓝星
                                    step_dh = data.getStep_dh();
                                    // When is_show is 1 and time remains, bubble 4 is hidden and
                                    // its countdown started; its finish listener shows it again.
                                    // When is_show is 1 and no time remains, it shows at once. Any
                                    // other is_show value hides it.
                                    int is_show = step_dh.getIs_show();
                                    int cdtime_dh = step_dh.getSy_time();
                                    if (is_show == 1) {
                                        if (cdtime_dh > 0) {
                                            tv_bubble_4.setVisibility(View.GONE);
                                            tv_bubble_4.setCountDownTime(cdtime_dh);
                                        } else {
                                            tv_bubble_4.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tv_bubble_4.setVisibility(View.GONE);
                                    }
                                    //悬浮气泡信息
                                    step_qp = data.getStep_qp();
                                    // The total is the server step_num plus the local count that
                                    // StoreStepNumUtil.initStepNum returns for the given time
                                    // value. For example, 2000 from the server and 800 locally
                                    // gives 2800.
                                    int step_num = step_dh.getStep_num();
                                    int time_sjc = step_dh.getLq_time_sjc();
                                    // Multiplying by the long 1000L widens before the multiply, so
                                    // a large value scaled by 1000 cannot overflow int arithmetic.
                                    long sjc = time_sjc * 1000L;
                                    int curentStepold = StoreStepNumUtil.initStepNum(getActivity(), sjc);
                                    currentStepNum=step_num + curentStepold;
                                    updateStepProcess();
                                    initFloatState(step_qp);
                                    // The poller is restarted on every successful load, and
                                    // startTimer stops any previous one first.
                                    startTimer();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<StepInitBean> response) {
                        super.onError(response);
                        loadingData = false;
                    }
                });
    }

    /**
     * Running step total. initData and the exchange reply set it; the handler increases it.
     */
    int currentStepNum = 0;

    /**
     * Receives poller messages. A message with what 1 carries an Integer step increment in obj,
     * which is added to the total before the tier and progress views are refreshed; other message
     * codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    int stepnum = (int) msg.obj;
                    currentStepNum = currentStepNum + stepnum;
                    updateStepProcess();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Finds the highest reached tier, redraws the step text and progress bar, then sets the claim
     * button from that tier's status.
     */
    private void updateStepProcess() {
        try {
            if (step_standardList != null && step_standardList.size() > 0) {
                //处理不同步数下金币兑换状态
                for (int i = 0; i < step_standardList.size(); i++) {
                    StepInitBean.Step_standard step_standard = step_standardList.get(i);
                    int step = step_standard.getStep();
                    // Keeps the last index whose threshold is met. For tiers of 1000, 3000 and
                    // 6000 steps and a total of 3500, indexes 0 and 1 match, so standardIndex ends
                    // at 1.
                    if (currentStepNum >= step) {
                        standardIndex = i;
                    }
                }
                initNounData(currentStepNum);
                // The button is redrawn only once some tier has been reached. Below the first
                // threshold it keeps whatever state it had.
                if (standardIndex >= 0 && standardIndex < step_standardList.size()) {
                    StepInitBean.Step_standard step_standard = step_standardList.get(standardIndex);
                    int status = step_standard.getStatus();
                    tv_gainGoldState = status == 2;
                    initGainGoldState(tv_gainGoldState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新首页领取积分按钮
     *
     * @param currentStepNum
     */
    public void updateHomeGainButton(int currentStepNum) {
        // Runs the same tier search as updateStepProcess, but for a given count and without
        // touching the progress bar. The parameter shadows the field, so currentStepNum here is
        // the argument.
        try {
            if (step_standardList != null && step_standardList.size() > 0) {
                //处理不同步数下金币兑换状态
                for (int i = 0; i < step_standardList.size(); i++) {
                    StepInitBean.Step_standard step_standard = step_standardList.get(i);
                    int step = step_standard.getStep();
                    if (currentStepNum >= step) {
                        standardIndex = i;
                    }
                }
                if (standardIndex >= 0 && standardIndex < step_standardList.size()) {
                    StepInitBean.Step_standard step_standard = step_standardList.get(standardIndex);
                    int status = step_standard.getStatus();
                    tv_gainGoldState = status == 2;
                    initGainGoldState(tv_gainGoldState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops any running poller, then creates a new one with the fragment's handler and starts it
     * with 60000 ms, so repeated loads do not stack pollers.
     */
    public void startTimer() {
        try {
            stopTimer();
            statiPollMgr = new StatiPollMgr(getActivity(), handler);
            statiPollMgr.start(60000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no poller exists; otherwise it stops the poller and drops the reference.
     */
    public void stopTimer() {
        try {
            if (statiPollMgr != null) {
                statiPollMgr.stop();
                statiPollMgr = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 走路赚里程碑，领取金币
     *
     * @param id
     * @param award
     */

    private void receveGold(int id, final int award) {
        // Posts the milestone id. On success it opens the coin dialog as type 0 with the award
        // amount passed in, not an amount from the reply.
        OkNetUtils.getBasePostRequest(mContext, "https://task-async.example/index.php/step/standard_award")
                .params("task_id",id)
                .execute(new NormalTypeCallback<RewardStepstandBean>(RewardStepstandBean.class) {
                    @Override
                    public void onSuccess(Response<RewardStepstandBean> response) {
                        try {
                            RewardStepstandBean rewardStepstandBean = response.body();
                            if (rewardStepstandBean != null && rewardStepstandBean.getStatus() == 1) {
                                RewardStepstandBean.DataBean data = rewardStepstandBean.getData();
                                if (data != null) {
                                    String logid = data.getLogid();
                                    //弹出金币弹窗
                                    showCoinDialog(award, logid, 0, data.getUnit(), data.getAward_log_id());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<RewardStepstandBean> response) {
                        // On failure, the tier with this id is set back to status 2 and the tier
                        // state recomputed. This undoes the status 1 set at tap time, so the
                        // button shows the tier as claimable again.
                        super.onError(response);
                        if (step_standardList != null) {
                            for (StepInitBean.Step_standard s : step_standardList) {
                                if (s.getId() == id) {
                                    s.setStatus(2);
                                }
                            }
                            updateStepProcess();
                        }
                    }
                });

    }


    /**************************************************************************************************************************************

     *                                             悬浮气泡处理                                                                
     **************************************************************************************************************************************/
    private void receveFloatGold(int id, CoinBubbleView mView, StepInitBean.Step_qp step_qp) {
        // Returns at once while another bubble request is pending; both callbacks clear the flag.
        if (receveing) {
            return;
        }
        receveing = true;
        OkNetUtils.getBasePostRequest(mContext, "https://task-async.example/index.php/step/qp_award")
                .params("task_id",id)
                .execute(new NormalTypeCallback<FloatRewardBean>(FloatRewardBean.class) {
                    @Override
                    public void onSuccess(Response<FloatRewardBean> response) {
                        // The flag is cleared before parsing, so an exception while handling the
                        // body cannot leave taps blocked.
                        receveing = false;
                        try {
                            FloatRewardBean floatRewardBean = response.body();
                            if (floatRewardBean != null) {
                                if (floatRewardBean.getStatus() == 1) {
                                    FloatRewardBean.DataBean data = floatRewardBean.getData();
                                    if (data != null) {
                                        String logid = data.getLogid();
                                        int award = data.getAward();
                                        int upper_limit = data.getUpper_limit();
                                        int cdtime = data.getCdtime();
                                        boolean mUp = false;
                                        // On status 1, the reply's upper_limit is written to the
                                        // view and to the step_qp entry, so the next tap's check
                                        // uses it. The countdown restarts only when the bubble is
                                        // not capped, and the dialog opens as type 1.
                                        if (upper_limit == 2) {
                                            mUp = true;
                                        }
                                        mView.setUpLimit(mUp);
                                        step_qp.setUpper_limit(upper_limit);
                                        if (!mUp) {
                                            mView.setCountDownTime(cdtime);
                                        }
                                        showCoinDialog(award, logid, 1, data.getUnit(), data.getAward_log_id());
                                    }
                                } else if (floatRewardBean.getStatus() == 0) {
                                    // Status 0 only updates the cap state, with no dialog and no
                                    // countdown.
                                    FloatRewardBean.DataBean data = floatRewardBean.getData();
                                    if (data != null) {
                                        int upper_limit = data.getUpper_limit();
                                        boolean mUp = false;
                                        if (upper_limit == 2) {
                                            mUp = true;
                                        }
                                        mView.setUpLimit(mUp);
                                        step_qp.setUpper_limit(upper_limit);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 兑换步数
     *
     * @param currentStepNum
     */
    private void receveFloatStepGold(int currentStepNum) {
        // Shares the busy flag with receveFloatGold, so an exchange and a bubble claim cannot
        // overlap.
        if (receveing) {
            return;
        }
        receveing = true;
        OkNetUtils.getBasePostRequest(mContext, "https://task-async.example/index.php/step/step_to_award")
                .params("step_num",currentStepNum)
                .execute(new NormalTypeCallback<FloatRewardBean>(FloatRewardBean.class) {
                    @Override
                    public void onSuccess(Response<FloatRewardBean> response) {
                        try {
                            receveing = false;
                            FloatRewardBean floatRewardBean = response.body();
                            if (floatRewardBean != null) {
                                if (floatRewardBean.getStatus() == 1) {
                                    //重置兑换步数已经清空了
                                    StoreStepNumUtil.resetOrUpdateStep(getActivity(), 0);
                                    // On status 1 the reply drives bubble 4: is_show 1 shows it
                                    // with a new countdown, and any other value hides it.
                                    FloatRewardBean.DataBean data = floatRewardBean.getData();
                                    if (data != null) {
                                        String logid = data.getLogid();
                                        int award = data.getAward();
                                        int cdtime = data.getCdtime();
                                        int is_show = data.getIs_show();
                                        if (is_show==1){
                                            tv_bubble_4.setVisibility(View.VISIBLE);
                                            tv_bubble_4.setCountDownTime(cdtime);
                                        }else {
                                            tv_bubble_4.setVisibility(View.GONE);
                                        }
                                        int step_num = data.getStep_num();
                                        // The reply's step_num replaces the running total rather
                                        // than adding to it. The progress bar and claim button
                                        // then follow the new total, and the dialog opens as type
                                        // 2.
                                        WalkFragment.this.currentStepNum = step_num;
                                        initNounData(step_num);
                                        updateHomeGainButton(step_num);
                                        showCoinDialog(award, logid, 2, data.getUnit(), data.getAward_log_id());
                                    }
                                } else if (floatRewardBean.getStatus() == 0) {
                                    String msg = floatRewardBean.getMsg();
                                    // Status 0 shows the server message, or a fixed limit-reached
                                    // message when that message is empty.
                                    if (!StringUtilMy.stringAvalable(msg)) {
                                        msg = "今日奖励已达上限，明日再来哦";
                                    }
                                    ToastUtils.show(getActivity(), msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 更新累计步数与进度条
     *
     * @param currentStepNum
     */
    private void initNounData(int currentStepNum) {
        // Counts of 0 or below leave the text and bar as they are.
        if (currentStepNum > 0) {
            try {
                iv_stepnum_home.setText(currentStepNum + "");
                // Percent of the 6000-step scale, computed in float and truncated: 3000 gives 50,
                // 4499 gives 74, and 7200 gives 120, which is clamped to 100.
                int percent = (int) ((100.0f * (float) currentStepNum) / 6000);
                if (percent > 100) {
                    percent = 100;
                } else if (percent < 0) {
                    percent = 0;
                }
                noun_progress.setProgress(percent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 更新首页领取积分的按钮
     *
     * @param state 状态
     */
    private void initGainGoldState(boolean state) {
        try {
            // When the tier is claimable, the button shows the claim text on the active
            // background. Otherwise it shows the finished text if standardIndex is the last tier,
            // or the keep-going text for any lower tier, on the inactive background.
            if (state) {
                iv_gaingold_home.setText("点击领取");
                iv_gaingold_home.setBackgroundResource(R.mipmap.iv_gaingold_homebg);
            } else {
                if (standardIndex == step_standardList.size() - 1) {
                    //到最后一个
                    iv_gaingold_home.setText("今日已完成");
                } else {
                    iv_gaingold_home.setText("继续努力");
                }
                iv_gaingold_home.setBackgroundResource(R.mipmap.iv_gaingold_homebg_un);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs at least three entries. With fewer, bubbles 1 to 3 are hidden; entries beyond the
     * third are not shown.
     */
    private void initFloatState(List<StepInitBean.Step_qp> step_qp) {
        try {
            if (step_qp != null && step_qp.size() >= 3) {
                // Each bubble takes its remaining time from sy_time and its cap from upper_limit,
                // where 2 means capped, matching the checks in the click handlers.
                int cdtime_1 = step_qp.get(0).getSy_time();
                int cdtime_2 = step_qp.get(1).getSy_time();
                int cdtime_3 = step_qp.get(2).getSy_time();
                tv_bubble_1.setVisibility(View.VISIBLE);
                tv_bubble_2.setVisibility(View.VISIBLE);
                tv_bubble_3.setVisibility(View.VISIBLE);
                tv_bubble_1.setCountDownTime(cdtime_1);
                tv_bubble_2.setCountDownTime(cdtime_2);
                tv_bubble_3.setCountDownTime(cdtime_3);

                int upper_limit = step_qp.get(0).getUpper_limit();
                boolean mUp = false;
                if (upper_limit == 2) {
                    mUp = true;
                }
                tv_bubble_1.setUpLimit(mUp);

                int upper_limit_2 = step_qp.get(1).getUpper_limit();
                boolean mUp2 = false;
                if (upper_limit_2 == 2) {
                    mUp2 = true;
                }
                tv_bubble_2.setUpLimit(mUp2);

                int upper_limit_3 = step_qp.get(2).getUpper_limit();
                boolean mUp3 = false;
                if (upper_limit_3 == 2) {
                    mUp3 = true;
                }
                tv_bubble_3.setUpLimit(mUp3);
            } else {
                tv_bubble_1.setVisibility(View.GONE);
                tv_bubble_2.setVisibility(View.GONE);
                tv_bubble_3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************************************************************************************************************

     *                                             双倍弹窗                                                 
     **************************************************************************************************************************************/
    private void showCoinDialogNew(final int coinNum, String logid, int type,
                                   boolean superState, int superLogid, int adType, final String unit) {

        try {
            // A new dialog is created on every call and stored in dialogCoinNew, replacing any
            // earlier reference.
            dialogCoinNew = new DialogCoinNew(getActivity(), type, superState);
            dialogCoinNew.setSuperLogid(superLogid);
            dialogCoinNew.setAdType(adType);
            dialogCoinNew.setVideoClickCallback(new DialogCoinNew.VideoClickCallback() {
                @Override
                public void onCallbackListener(int addCoinNum) {
                    // The toast joins a plus sign, the added amount and the unit; for example, 50
                    // becomes "+50" followed by the unit text.
                    ToastUtilCoin.showImageToas(getActivity(), "+" + addCoinNum + unit);
                }
            });
            dialogCoinNew.setDialogDissmissLisnerMy(new DialogSuperReward.DialogDissmissLisnerMy() {
                @Override
                public void onDialogDismissCallback() {
                    // Clearing the field on dismiss stops onResume and the receiver from
                    // refreshing a closed dialog.
                    dialogCoinNew = null;
                }
            });
            // The dialog is shown with 0 as its second argument, then a sound is played through
            // PlayMusicUtil.
            dialogCoinNew.showView(coinNum, 0, logid, unit);
            PlayMusicUtil.getSingleton(getActivity()).openAssetMusics();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("异常2===" + e.getMessage());
        }
    }

    /**
     * Reports the award to SynAwardUtil with awardLogId and the amount, then opens the dialog with
     * superState false, superLogid 0 and adType 0. Callers pass type 0 for a milestone, 1 for a
     * floating bubble and 2 for a step exchange.
     */
    public void showCoinDialog(int coinNum, String logid, int type, String unit, String awardLogId) {
        //积分同步
        SynAwardUtil.synAward(getActivity(), awardLogId, coinNum);
        //展示弹窗双倍弹窗
        showCoinDialogNew(coinNum, logid, type, false, 0, 0, unit);
    }

    BroadcastReceiver receiverMsg = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                String pkg = intent.getStringExtra("pkg");
                if (StringUtilMy.stringAvalable(pkg)) {
                    // Only the first package name is stored. Once Config.state is 1, later
                    // broadcasts keep the stored name until Config.state is 0 again.
                    if (Config.state == 0) {
                        Config.installPkg = pkg;
                        Config.state = 1;
                    }
                }
                // Any open dialog is refreshed on every broadcast, including one without a package
                // extra.
                if (dialogCoinNew != null) {
                    dialogCoinNew.updateSuperState();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Listens only for ConstantTask.updateInstallPkg. It needs an attached activity, since
     * getActivity is used directly.
     */
    public void regiterBroad() {
        IntentFilter mFilter = new IntentFilter();
        //安装新app
        mFilter.addAction(ConstantTask.updateInstallPkg);
        // Registered on the activity, the same object stored in mContext in onCreate, so the
        // unregister in onDestroy targets the same receiver registration.
        getActivity().registerReceiver(receiverMsg, mFilter);
    }

}
