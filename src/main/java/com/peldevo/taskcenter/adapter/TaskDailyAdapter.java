/*
 * Binds a list of daily reward tasks into RecyclerView rows and sends each row's button tap to the
 * matching task flow. onBindViewHolder sets the button label, colour, progress bar and cooldown
 * timer from the task's action code, status and done/needed counts. The tap handler then does one
 * of three things: it hands a claimable task to clickCallBackListener.onAddCoin, plays a rewarded
 * video through showAd, or calls clickEvent, which opens web pages, launches installed apps, shows
 * a reflectively loaded download-trial dialog or starts other screens. Finished video and trial
 * tasks report to the server, change the bean in place, credit coins and rebind the row with
 * notifyItemChanged. Video cooldown deadlines are kept per bean instance in cooldownEnds, so they
 * survive row recycling.
 */
package com.peldevo.taskcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.scenemodule.adshow.ShowUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.SecurityUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.fragment.TaskCenterFrag;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.CommonClickUtils;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;
import com.peldevo.taskcenter.weight.AnimTextView;
import com.peldevo.taskcenter.weight.DialogCoinNotice;
import com.peldevo.taskcenter.weight.DialogWeight;
import com.peldevo.taskcenter.weight.countdownview.CountdownView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 日常任务
 */
public class TaskDailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity: clickEvent, showAd and showLaxinNoticeDialog cast it to Activity, and
     * the reflective trial dialog's constructor takes an Activity.
     */
    private Context context;
    /**
     * Backing list shared with the caller. Report callbacks change its beans in place, and
     * onBindViewHolder reads them back by position after notifyItemChanged.
     */
    private List<TaskCenterBean.TaskDataBean.TaskDailyBean> orderList;
    /**
     * May be null; every claim path checks it first and otherwise does nothing on a status-3 tap.
     */
    public clickCallBackListener callBackListener;
    /**
     * Holds the open recruit-notice dialog so its close and start buttons can dismiss it; it is
     * set back to null after dismissal.
     */
    private DialogWeight myMainDialog;
    /**
     * Origin marker forwarded to the web page and idiom game screens. The value 2 also makes a
     * finished video task call signTaskTitleCallBack.
     */
    private int typeFrom = 1;
    public refreshSignCompleteTitleCallBack signTaskTitleCallBack;
    /**
     * Used as the launcher for web pages and for the idiom game's startActivityForResult (request
     * code 1012), so those results come back to the fragment rather than to this adapter.
     */
    TaskCenterFrag taskCenterFrag = null;

    public void setCallBackListener(clickCallBackListener callBack) {
        this.callBackListener = callBack;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes by either side are seen
     * on the next bind.
     */
    public TaskDailyAdapter(Context context, List<TaskCenterBean.TaskDataBean.TaskDailyBean> list, int typefrom, TaskCenterFrag taskCenterFr) {
        this.context = context;
        this.orderList = list;
        this.typeFrom = typefrom;
        this.taskCenterFrag = taskCenterFr;
    }

    /**
     * Called with the bean and its adapter position when a task is in the claimable status 3 and
     * its button is tapped.
     */
    public interface clickCallBackListener {
        void onAddCoin(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int position);
    }

    /**
     * Fired only after a video task reaches its needed count while typeFrom is 2.
     */
    public interface refreshSignCompleteTitleCallBack {
        void refreshTitle();
    }

    public void setSignCompleteTitleCallBack(refreshSignCompleteTitleCallBack signCompleteTitleCallBack) {
        this.signTaskTitleCallBack = signCompleteTitleCallBack;
    }


    /**
     * Creates one view type for every row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskcenter_taskdaily, parent,
                false);
        return new TaskDailyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is captured by the click listener below, so it is the position at bind time;
        // notifyItemChanged calls in callbacks reuse it.
        TaskCenterBean.TaskDataBean.TaskDailyBean mEntity = orderList.get(position);
        TaskDailyViewHolder mHolder = (TaskDailyViewHolder) holder;
        String icon = mEntity.getIcon();
        if (StringUtilMy.stringAvalable(icon)) {
            Glide.with(context).load(icon).into(mHolder.task_icon);
        }
        // Prefixing with "" turns int values into Strings, so setText(CharSequence) is used and
        // not the setText(int) resource-id overload.
        mHolder.task_title.setText("" + mEntity.getTitle());
        mHolder.coinNum.setText("" + mEntity.getAmount());
        mHolder.task_desc.setText("" + mEntity.getDesc());
        int vtimes = mEntity.getVtimes();
        int num = mEntity.getNum();
        // Done count is capped at the needed count; for example vtimes 5 with num 3 shows 3/3.
        vtimes = vtimes >= num ? num : vtimes;//已经完成的进度
        mHolder.leto_tv_progress.setText("" + (vtimes));
        mHolder.leto_tv_total_progress.setText("" + num);
        // Percent is truncated, not rounded: 2 of 3 gives 0.666 and a progress of 66. When num is
        // 0 the division is skipped and the bar stays at 0.
        int progress = 0;
        if (num > 0) {
            float value = (float) vtimes / num;
            progress = (int) (value * 100);
        }
        //设置进度
        mHolder.leto_progress.setProgress(progress);

        int taskStatue = mEntity.getTask_status();//一般任务的状态
        int action = mEntity.getAction();
        // Holders are recycled, so every bind first restores the default visibility and stops any
        // countdown left running from the row this holder showed before.
        mHolder.leto_progress_layout.setVisibility(View.VISIBLE);
        mHolder.btn_play.setVisibility(View.VISIBLE);
        mHolder.item_timer_cv_layout.setVisibility(View.GONE);
        mHolder.itemTimerCv.stop();
        // Actions 102 and 103 hide the progress bar and depend only on status: 1 or 2 offer the
        // task, 3 offers the claim with a pulsing button, 4 is greyed out.
        if (action == 102 || action == 103) {
            mHolder.leto_progress_layout.setVisibility(View.GONE);
            if (taskStatue == 1 || taskStatue == 2) {
                mHolder.btn_play.stopAnimScale();
                mHolder.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                mHolder.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                if (action == 102) {
                    // For action 102 the label depends on whether a package name has been recorded
                    // in the static TaskCenterItemEvent.laxinPkgInstalled field.
                    if (StringUtilMy.stringAvalable(TaskCenterItemEvent.laxinPkgInstalled)) {
                        mHolder.btn_play.setText("试玩10秒");
                    } else {
                        mHolder.btn_play.setText("去完成");
                    }
                } else if (action == 103) {
                    String pkgName = mEntity.getPullPkg();
                    if (StringUtilMy.stringAvalable(pkgName)) {
                        mHolder.btn_play.setText("试玩10秒");
                    } else {
                        mHolder.btn_play.setText("试玩10秒");
                    }
                }
            } else if (taskStatue == 3) {//完成
                mHolder.btn_play.doAnimScale();
                mHolder.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_yellow));
                mHolder.btn_play.setText("点击领取");
                mHolder.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
            } else if (taskStatue == 4) {//已经领完奖励
                mHolder.btn_play.stopAnimScale();
                mHolder.btn_play.setText("已完成");
                mHolder.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                mHolder.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
            }
        } else if (action == 38) {
            //看广告，
            if (vtimes < num) {//先判断有没有完成
                mHolder.btn_play.stopAnimScale();
                mHolder.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                mHolder.btn_play.setText("去完成");
                mHolder.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                // sy_time is a cooldown length in seconds; remainingCooldown converts it to a
                // millisecond deadline.
                int sy_time = mEntity.getSy_time();
                LogUtil.e("sytime===" + sy_time);
                long remain = remainingCooldown(mEntity, sy_time);
                if (remain <= 0) {
                    mHolder.btn_play.setVisibility(View.VISIBLE);
                    mHolder.item_timer_cv_layout.setVisibility(View.GONE);
                    // canInvite gates the tap: showAd runs only while this flag is true, so a tap
                    // during the cooldown does nothing.
                    mEntity.setCanInvite(true);
                } else {
                    //倒计时未结束，不能看视频
                    mEntity.setCanInvite(false);
                    mHolder.btn_play.setVisibility(View.GONE);
                    mHolder.item_timer_cv_layout.setVisibility(View.VISIBLE);
                    // The countdown takes milliseconds as an int; the narrowed value is the time
                    // left until the stored deadline.
                    mHolder.itemTimerCv.start((int) remain);
                }
            } else {//已经完成
                mHolder.btn_play.stopAnimScale();
                mHolder.btn_play.setVisibility(View.VISIBLE);
                mHolder.item_timer_cv_layout.setVisibility(View.GONE);
                mHolder.btn_play.setText("已完成");
                mHolder.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                mHolder.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
            }
            // Set on every action-38 bind. When the timer runs out it restores the "go" button and
            // allows the next video without waiting for a rebind.
            mHolder.itemTimerCv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    //倒计时结束，恢复按钮
                    mHolder.btn_play.stopAnimScale();
                    mHolder.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                    mHolder.btn_play.setText("去完成");
                    mHolder.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                    mHolder.btn_play.setVisibility(View.VISIBLE);
                    mHolder.item_timer_cv_layout.setVisibility(View.GONE);
                    mEntity.setCanInvite(true);
                }

                @Override
                public void onPregress(int i) {
                }
            });
        } else {
            // Other actions show "go" until the done count is reached. After that, status 3 shows
            // the claim button and status 4 shows the greyed-out done button.
            if (vtimes < num) {//先判断有没有完成
                mHolder.btn_play.stopAnimScale();
                mHolder.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                mHolder.btn_play.setText("去完成");
                mHolder.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
            } else {
                //任务完成了
                if (taskStatue == 3) {
                    mHolder.btn_play.doAnimScale();
                    mHolder.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_yellow));
                    mHolder.btn_play.setText("点击领取");
                    mHolder.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                } else if (taskStatue == 4) {//已经领完奖励
                    mHolder.btn_play.stopAnimScale();
                    mHolder.btn_play.setText("已完成");
                    mHolder.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                    mHolder.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
                }
            }
        }
        SecurityUtil.setNoSimulateClick(mHolder.btn_play);
        // Snapshot of the capped done count. Together with taskStatue it lets the tap act on the
        // state the row was drawn with, not on later changes to the bean.
        final int hasComplete = vtimes;
        mHolder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap is reported first, whichever branch then runs.
                ActionReportUtil.activeReport(context);
                int action = mEntity.getAction();
                // Actions 102 and 103 dispatch on status alone: 3 claims, 1 or 2 start the task,
                // and other statuses ignore the tap.
                if (action == 102 || action == 103) {
                    if (taskStatue == 3) {
                        if (callBackListener != null) {
                            callBackListener.onAddCoin(mEntity, position);
                        }
                    } else if (taskStatue == 1 || taskStatue == 2) {
                        clickEvent((Activity) context, mEntity, position);
                    }
                } else if (hasComplete < num) {//先判断有没有完成，后面判断是否领奖励
                    if (action == 38) {//视频广告特殊处理
                        if (taskStatue == 3) {
                            if (callBackListener != null) {
                                callBackListener.onAddCoin(mEntity, position);
                            }
                        } else {
                            if (mEntity.isCanInvite()) { //看视频
                                showAd(mEntity, position);
                            }
                        }
                    } else {
                        clickEvent((Activity) context, mEntity, position);
                    }
                } else//任务完成了
                {
                    if (taskStatue == 3) {//未领取奖励，点击完成
                        if (callBackListener != null) {
                            callBackListener.onAddCoin(mEntity, position);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Looks up the row's child views once per holder so binds do not repeat findViewById.
     */
    private class TaskDailyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_timer_cv_layout;
        private CountdownView itemTimerCv;
        private ImageView task_icon;
        private TextView task_title;
        private LinearLayout title_coin_bar;
        private ImageView coin_icon;
        private TextView coinNum;
        private TextView task_desc;
        private LinearLayout leto_progress_layout;
        private ProgressBar leto_progress;
        private TextView leto_tv_progress;
        private TextView leto_tv_total_progress;
        private AnimTextView btn_play;

        private TaskDailyViewHolder(View view) {
            super(view);
            item_timer_cv_layout = view.findViewById(R.id.item_timer_cv_layout);
            itemTimerCv = view.findViewById(R.id.item_timer_cv);
            task_icon = view.findViewById(R.id.task_icon);
            task_title = view.findViewById(R.id.task_title);
            title_coin_bar = view.findViewById(R.id.title_coin_bar);
            coin_icon = view.findViewById(R.id.coin_icon);
            coinNum = view.findViewById(R.id.coin);
            task_desc = view.findViewById(R.id.task_desc);
            leto_progress_layout = view.findViewById(R.id.leto_progress_layout);
            leto_progress = view.findViewById(R.id.leto_progress);
            leto_tv_progress = view.findViewById(R.id.leto_tv_progress);
            leto_tv_total_progress = view.findViewById(R.id.leto_tv_total_progress);
            btn_play = view.findViewById(R.id.btn_play);
        }
    }

    /**
     * 各种跳转
     *
     * @param activity
     * @param taskDailyBean
     */
    public void clickEvent(final Activity activity, TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int ListPosition) {
        // The outer try means any exception in a branch, such as a failed Activity cast, is
        // printed and the tap has no further effect.
        try {
            int action = taskDailyBean.getAction();
            final String actionValue = taskDailyBean.getActionvalue();
            LogUtil.e("action==" + action + "   actionValue=" + actionValue);
            switch (action) {
                // Action 100 deliberately has no jump.
                case 100:
                    break;
                case 38://看视频
                    showAd(taskDailyBean, ListPosition);
                    break;
                case 6://网页
                case 7://网页
                {
                    // The common request parameters are appended as the b query parameter; a page
                    // path P becomes P?b= followed by that parameter string.
                    String url = actionValue;
                    url += ("?b=" + HttpParamUtils.initCommonParam(context));
                    Utils.gotoNoHeaderWebActivityParam(taskCenterFrag, url, false, typeFrom, ListPosition);
                    break;
                }
                case 102://激活
                    // Both app tasks need usage-access permission. Without it the tap only opens
                    // PackageUsageAct so the user can grant it.
                    if (PermissUtil.isGrantedUsagePremission(context)) {
                        // If the recorded package is installed it is launched directly. Otherwise
                        // the notice dialog is shown, and its ad type comes from the bean.
                        if (StringUtilMy.stringAvalable(TaskCenterItemEvent.laxinPkgInstalled) && AppUtil.isInstall(context, TaskCenterItemEvent.laxinPkgInstalled)) {
                            AppUtil.launchApp(context, TaskCenterItemEvent.laxinPkgInstalled, "");
                        } else {
                            showLaxinNoticeDialog(taskDailyBean, taskDailyBean.getAd());
                        }
                    } else {
                        context.startActivity(new Intent(context, PackageUsageAct.class));
                    }
                    break;
                case 103://拉起应用
                {
                    if (PermissUtil.isGrantedUsagePremission(context)) {
                        int itemId = taskDailyBean.getItemid();
                        // The target package is stored in the static field before the install
                        // check, but pullAliveItemId is set only when the app is actually
                        // launched; an app that is not installed leaves the tap without effect.
                        TaskCenterItemEvent.pullAlivePkg = taskDailyBean.getPullPkg();
                        if (StringUtilMy.stringAvalable(TaskCenterItemEvent.pullAlivePkg) && AppUtil.isInstall(context, TaskCenterItemEvent.pullAlivePkg)) {
                            TaskCenterItemEvent.pullAliveItemId = itemId;
                            AppUtil.launchApp(context, TaskCenterItemEvent.pullAlivePkg, "");
                        }
                    } else {
                        context.startActivity(new Intent(context, PackageUsageAct.class));
                    }
                    break;
                }
                case 104://下载试玩广告
                    try {
                        // The trial dialog opens only for not-yet-finished statuses 1 and 2.
                        int taskstatus = taskDailyBean.getTask_status();
                        if (taskstatus == 1 || taskstatus == 2) {
                            // The handler is passed to the dialog as a plain callback object and
                            // dispatches on the called method's name: onClose carries a success
                            // flag and onError shows a busy toast.
                            InvocationHandler invocationHandler = new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    System.out.println(method);
                                    if (method.getName().equals("onClose")) {//回调
                                        // onClose must be called with a Boolean as its first
                                        // argument; unboxing fails otherwise.
                                        boolean isTaskSuccess = (boolean) args[0];
                                        LogUtil.e("回调完成了taskSuccess===" + isTaskSuccess);
                                        if (!isTaskSuccess) {
                                            return null;
                                        }
                                        //上报
                                        ActionReportUtil.reportShanhu(context, taskDailyBean.getId(), new ReportListener() {
                                            @Override
                                            public void reportSuccess(String msg) {
                                                // One successful trial adds one to the done count;
                                                // status becomes 4 only once the count reaches num,
                                                // otherwise status stays as it was.
                                                int hasCompleteNum = taskDailyBean.getVtimes() + 1;
                                                taskDailyBean.setVtimes(hasCompleteNum);
                                                if (taskDailyBean.getVtimes() >= taskDailyBean.getNum()) {
                                                    taskDailyBean.setTask_status(4);//已经完成
                                                }
                                                notifyItemChanged(ListPosition);
                                                // Coins are credited locally and shown in a dialog
                                                // on every successful report. The server award is
                                                // synced only when the report returns a non-empty
                                                // message.
                                                AdConfigUtil.updateCoinNum(context, taskDailyBean.getAmount());
                                                DialogCoinNotice dialogCoinNotice = new DialogCoinNotice(context);
                                                dialogCoinNotice.showView(taskDailyBean.getAmount(), taskDailyBean.getUnit() + "");
                                                if (StringUtilMy.stringAvalable(msg)) {
                                                    SynAwardUtil.synAward(context, msg, taskDailyBean.getAmount());
                                                }
                                            }

                                            @Override
                                            public void reportFail() {

                                            }
                                        });

                                    } else if (method.getName().equals("onError")) {
                                        Toast.makeText(context, "活动太火爆了，稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                    return null;
                                }
                            };
                            // The dialog class is resolved by name at runtime, so this module does
                            // not need it at compile time. If it is absent, Class.forName throws
                            // and the catch below logs it.
                            Class aClass = Class.forName("com.peldevo.shanhu.util.DialogTmsdkAd");
                            if (aClass != null) {
                                // The looked-up constructor takes (Activity, Object), and the
                                // handler above is passed as the Object argument.
                                Constructor constructor = aClass.getConstructor(new Class[]{Activity.class, Object.class});
                                Object dialog = constructor.newInstance(context, invocationHandler);

                                Method dialogMethod = aClass.getMethod("showTmsdkAdDialog", new Class[]{String.class});
                                if (dialogMethod != null) {
                                    LogUtil.e("dialogMethod ok");
                                    dialogMethod.invoke(dialog, "下载试玩");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("异常了===" + e.getMessage());
                    }

                    break;
                default:
                    // Unlisted actions are routed by item id: 44 opens a scratch-card page with
                    // the common parameters, 42 starts the idiom game, 1 and 39 do nothing, and
                    // the rest go to CommonClickUtils with the action and its value.
                    int itemId = taskDailyBean.getItemid();
                    LogUtil.e("itemId==" + itemId);
                    if (itemId == 44) {//刮卡
                        String url = "http://task-async.example/index.php/guaka?backshow=1&b=%s";
                        url = String.format(url, HttpParamUtils.initCommonParam(context));
                        //新界面打开，并且需要判断是否从任务页返回打开的
                        Utils.gotoNoHeaderWebActivityParam(taskCenterFrag, url, false, typeFrom, ListPosition);
                    } else if (itemId == 42) {//成语
                        Intent mainIt = new Intent(context, IdiomGameActivity.class);
                        // type and position extras let the fragment's activity result find which
                        // list and row to refresh.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", typeFrom);
                        bundle.putInt("position", ListPosition);
                        mainIt.putExtras(bundle);
                        taskCenterFrag.startActivityForResult(mainIt, 1012);
                    } else if (itemId != 1 && itemId != 39) {
                        CommonClickUtils.itemCommonClick(activity, action, actionValue);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every showAd call: reset when a video starts, set by videoReward, and read in
     * videoClose, so only a reward seen before close is reported.
     */
    private boolean rewardState = false;

    /**
     * Keyed by bean identity, not equals. Rebinding the same bean keeps its deadline, while a list
     * rebuilt with new bean objects starts fresh timers from their sy_time.
     */
    private final Map<TaskCenterBean.TaskDataBean.TaskDailyBean, Long> cooldownEnds = new IdentityHashMap<>();

    /**
     * Returns milliseconds left. Example: sy_time 30 first bound at elapsed 100000 stores 130000;
     * a bind at 110000 returns 20000; a bind at 131000 returns -1000, clears sy_time to 0 and
     * drops the entry, so later binds return 0 at once.
     */
    private long remainingCooldown(TaskCenterBean.TaskDataBean.TaskDailyBean bean, int syTime) {
        if (syTime <= 0) {
            cooldownEnds.remove(bean);
            return 0;
        }
        // elapsedRealtime is monotonic and counts sleep, so changes to the wall clock do not
        // shorten or lengthen a cooldown.
        long now = SystemClock.elapsedRealtime();
        Long end = cooldownEnds.get(bean);
        if (end == null) {
            // The deadline is fixed at the first bind that sees a positive sy_time; later binds
            // only measure against it.
            end = now + syTime * 1000L;
            cooldownEnds.put(bean, end);
        }
        long remain = end - now;
        if (remain <= 0) {
            bean.setSy_time(0);
            cooldownEnds.remove(bean);
        }
        return remain;
    }

    /**
     * 看视频广告，签到、编辑任务、日常任务、
     *
     * @param taskDailyBean
     */
    public void showAd(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int ListPosition) {
        // Each call builds a new ShowVideoUtil with its own listener. Only the close callback
        // acts, and only if a reward was seen first.
        try {
            rewardState = false;
            ShowVideoUtil showVideoUtil = new ShowVideoUtil((Activity) context);
            showVideoUtil.setVideoAdListener(new VideoAdListener() {
                @Override
                public void onAdShow() {
                    //上报展示
                    LoginUtil.videoReport(context, 7);
                }

                @Override
                public void loadSuccess() {
                }

                @Override
                public void videoReward() {//观看完成
                    rewardState = true;
                }

                @Override
                public void videoComplete() {
                }

                @Override
                public void videoClose() {
                    try {
                        if (rewardState) {//回调上报，同时更新金币
                            // Reports the watched video for this task id; bean state and coins
                            // change only in the success callback.
                            ActionReportUtil.updateVideoTimesNew(context, taskDailyBean.getId(), new ReportListener() {
                                @Override
                                public void reportSuccess(String msg) {
                                    try {//上报次数++，状态的更新
                                        int hasComplete = taskDailyBean.getVtimes();
                                        int num = taskDailyBean.getNum();
                                        hasComplete++;
                                        // Example with num 3: vtimes 1 becomes 2, status goes back
                                        // to 1 and sy_time is set to cdtime. Removing the old
                                        // deadline makes the next bind start a new cooldown from
                                        // that value. vtimes 2 becomes 3 and ends the task with
                                        // status 4.
                                        if (hasComplete < num) {
                                            taskDailyBean.setVtimes(hasComplete);
                                            taskDailyBean.setTask_status(1);
                                            //重新开始倒计时
                                            taskDailyBean.setSy_time(taskDailyBean.getCdtime());
                                            cooldownEnds.remove(taskDailyBean);
                                        } else {
                                            taskDailyBean.setTask_status(4);//已经完成
                                            taskDailyBean.setVtimes(num);
                                            try {
                                                if (typeFrom == 2 && signTaskTitleCallBack != null) {
                                                    signTaskTitleCallBack.refreshTitle();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Rebinding the row applies the new count, status and
                                        // cooldown.
                                        notifyItemChanged(ListPosition);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Outside the inner try, so the coin credit and dialog still
                                    // happen if updating the bean or row failed.
                                    AdConfigUtil.updateCoinNum(context, taskDailyBean.getAmount());
                                    DialogCoinNotice dialogCoinNotice = new DialogCoinNotice(context);
                                    dialogCoinNotice.showView(taskDailyBean.getAmount(), taskDailyBean.getUnit());
                                    if (StringUtilMy.stringAvalable(msg)) {
                                        SynAwardUtil.synAward(context, msg, taskDailyBean.getAmount());
                                    }
                                }

                                @Override
                                public void reportFail() {
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void loadFail() {
                }

                @Override
                public void onAdClick() {

                }


            });
            // Playing starts here; everything after it happens in the listener callbacks.
            showVideoUtil.showVideoAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 拉新任务的提示弹窗，点击开始后播放视频广告
     *
     * @param taskDailyBean
     */
    public void showLaxinNoticeDialog(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean, int adType) {
        // Inflated without a parent because it becomes dialog content. The start button records
        // the task's log id and item id in static TaskCenterItemEvent fields before playing the
        // ad.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_begin_laxin, null);
        ImageView im_close = inflate.findViewById(R.id.im_close);
        TextView btn_begin_task = inflate.findViewById(R.id.btn_begin_task);
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss and clear the reference, so a dialog is never dismissed
                // twice through this field.
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
            }
        });
        btn_begin_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
                TaskCenterItemEvent.logidStep2 = taskDailyBean.getLogid();
                Log.e("aaa", "TaskCenterItemEvent.logidStep2===" + TaskCenterItemEvent.logidStep2);
                TaskCenterItemEvent.laxinItemId = taskDailyBean.getItemid();
                superRewardVideo((Activity) context, adType, taskDailyBean.getAmount());
            }
        });
        myMainDialog = new DialogWeight(context, inflate, true);
        myMainDialog.show();
    }

    /**
     * Plays the recruit ad with the given ad type; no reward is handled here. Showing the ad opens
     * a download prompt for coinNum, and clicking it starts MyService and sets the static
     * laxinClicked flag.
     */
    public void superRewardVideo(Activity context, int adType, int coinNum) {
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(context);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void onAdShow() {
                //展示下载提示框
                ShowUtil.showDownloadDialog(context, adType, coinNum);
            }

            @Override
            public void onAdClick() {
                context.startService(new Intent(context, MyService.class));
                TaskCenterItemEvent.laxinClicked = true;
            }

            @Override
            public void loadSuccess() {
            }

            @Override
            public void videoReward() {//观看完成
            }

            @Override
            public void videoComplete() {
            }

            @Override
            public void videoClose() {
            }

            @Override
            public void loadFail() {
            }

        });
        // This method plays through the super dialog entry point with adType, unlike showVideoAd
        // in showAd.
        showVideoUtil.showSuperDialogVideoAd(adType);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                boolean booleanTask = (Boolean) msg.obj;
            }
        }
    };

}
