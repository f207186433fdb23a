/*
 * Shows a reward dialog after coins are awarded, then drives one of two follow-ups: a video ad
 * whose reward callback lets a doubling request go out when the ad closes, or a "super reward"
 * where the user installs or opens another app and uses it for 15 seconds before claiming coins.
 * Callers construct it with a type, may call setDialogType to switch into install mode (superType
 * 1) or open-app mode (superType 2), and then call showView. showView builds the views, starts a
 * 5-second countdown before the close button appears, and shows the dialog. Install progress lives
 * in the static Config.state and Config.installPkg, which initSuperState, updateSuperState and the
 * click handlers read. updateSuperState is public so the button label can be refreshed later. Each
 * server call that gets status 1 adds coins locally, syncs the award log and shows a
 * DialogCoinNotice.
 */
package com.peldevo.taskcenter.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.model.SignSuccessInfo;
import com.peldevo.taskcenter.model.SuperCheckInfo;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance holds the state for one dialog; showView resets the per-show fields (multiplier,
 * log ids, reward flag, countdown) each time it runs.
 */
public class DialogSuperReward {
    private DialogDissmissLisnerMy dialogDissmissLisnerMy;
    private Context context;
    DialogWeightNocancle myMainDialog;
    ViewGroup layout_see_video;
    LinearLayout ll_bottom_root;
    ViewGroup layout_super_root;
    TextView tv_super_root;
    TextView tv_getlesscoin_notice;
    TextView tv_install_notice;
    ViewGroup layout_super_notice;
    Timer timer;
    private ViewGroup mBannerContainer;
    private ViewGroup main_banner_contparent;
    private int type = 0;//0为签到翻倍，1为奖励翻倍，2为拆红包翻倍
    private int beiNum; //要翻的倍数
    private String logId;//用于倍数领取
    private String taskid;//用于倍数领取
    /**
     * The default 3 matches neither 1 nor 2, so every superType check takes the plain reward
     * branch until setDialogType changes it.
     */
    private int superType = 3;//1表示安装，2表示拉活，用于特殊处理
    private int coinNum = 0;//超级奖励金币数
    /**
     * Only updateSuperState changes this, setting it to 2 once usage reaches the threshold;
     * nothing in this class sets it back to 1.
     */
    private int pullState = 1;//1表示打开应用试玩，2表示领取奖励
    /**
     * Zero makes addSuperReward return without sending a request.
     */
    private int superlogid = 0;
    /**
     * Passed to ShowVideoUtil.showSuperDialogVideoAd when the install-mode video is played.
     */
    private int adType = 3;//超级奖励的参数值
    private String pullAlivePkg = "";//拉活的包名

    public DialogSuperReward(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Must run before showView, because showView and initViewState read superType and coinNum
     * while building the labels and choosing which buttons are visible.
     */
    public void setDialogType(int superType, int coinNum, int superlogid, int adType, String pullAlivePkg) {
        this.superType = superType;
        this.coinNum = coinNum;
        this.superlogid = superlogid;
        this.adType = adType;
        this.pullAlivePkg = pullAlivePkg;
    }

    TextView tv_time;
    ImageView im_close;

    /**
     * stopTimer runs first, so a repeated call cancels the earlier timer instead of leaving two
     * timers driving the countdown. The first tick comes after 1 s and then one every 1 s; the
     * TimerTask runs on the Timer's own thread, so it only posts a message and leaves the view
     * updates to handler.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(0));
            }
        }, 1000, 1000);
    }


    /**
     * The Handler is built without a Looper argument, so it binds to the looper of the thread that
     * creates this object, and view updates run there. Trace: timeDelay goes 5→4→3→2→1→0 over five
     * ticks; at 0 the number is hidden, the close button is shown and the timer is cancelled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                timeDelay--;
                tv_time.setText(timeDelay + "");
                if (timeDelay <= 0) {
                    tv_time.setVisibility(View.GONE);
                    im_close.setVisibility(View.VISIBLE);
                    stopTimer();
                }
            }
        }
    };

    /**
     * Does nothing when no timer is running. Nulling the field means the next startTimer creates a
     * fresh Timer, since a cancelled Timer cannot schedule again.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setDialogDissmissLisnerMy(DialogDissmissLisnerMy dialogDissmissLisnerMy) {
        this.dialogDissmissLisnerMy = dialogDissmissLisnerMy;
    }

    /**
     * Only videoRewardCallback sets this to true, and showView clears it. videoCloseCallback
     * requires it before sending a doubling request.
     */
    private boolean rewardState = false;//是否奖励成功


    /**
     * hasGetCoin is the amount already granted, beiNum is the total multiplier and param is an
     * optional unit label. Every step sits inside one try, so any exception (for example a failed
     * cast of context) is printed and the dialog is not shown.
     */
    public void showView(final int hasGetCoin, int beiNum, String logIdParams, String taskidParams, String param) {
        try {
            // Because unit is a field, a non-empty param stays in effect for later showView calls
            // on the same instance that pass an empty param.
            if (StringUtilMy.stringAvalable(param)) {
                unit = param;
            }
            this.beiNum = beiNum;
            logId = logIdParams;
            rewardState = false;
            taskid = taskidParams;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_superreward_layout, null);
            //不管任何类型都显示广告
            mBannerContainer = (ViewGroup) view.findViewById(R.id.main_banner_container);
            // Both banner fields refer to the same view. It starts hidden and is handed to
            // ShowBannerUtil below.
            main_banner_contparent = (ViewGroup) view.findViewById(R.id.main_banner_container);
            main_banner_contparent.setVisibility(View.GONE);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            im_close = view.findViewById(R.id.im_close);
            tv_time.setVisibility(View.VISIBLE);
            // The countdown restarts at 5 on every showView, so the close button stays hidden for
            // five ticks each time the dialog opens.
            timeDelay = 5;
            tv_time.setText(timeDelay + "");
            im_close.setVisibility(View.GONE);
            startTimer();
            // Dismissing and nulling myMainDialog makes later clicks and updateSuperState treat
            // the dialog as gone.
            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                }
            });

            TextView tv_congratulations = view.findViewById(R.id.tv_congratulations);
            TextView tv_handler_super_step = view.findViewById(R.id.tv_handler_super_step);
            // Install mode headlines the super amount coinNum; open-app mode headlines hasGetCoin
            // and puts coinNum in the step text; any other mode shows hasGetCoin as plain text.
            // The unit is appended outside String.format, so a '%' inside unit would be read as a
            // format token.
            if (superType == 1) {
                tv_handler_super_step.setText(Html.fromHtml("操作步骤：1.点击下面按钮观看视频，<br> <font color='#F87A30'>下载视频里面的app</font>,如果没有下<br>载操作，观看完重新操作一遍"));
                tv_congratulations.setText(Html.fromHtml(String.format("超级加倍 立得<font color='#F87A30'>%s</font>" + unit, coinNum)));
            } else if (superType == 2) {
                tv_handler_super_step.setText(Html.fromHtml("操作步骤：点击打开APP，试玩体验<br> <font color='#F87A30'>15秒</font>,即可到账" + coinNum + unit));
                tv_congratulations.setText(Html.fromHtml(String.format("恭喜获得 <font color='#F87A30'>%s</font>" + unit, hasGetCoin)));
            } else {
                tv_congratulations.setText("恭喜获得 " + hasGetCoin + unit);
            }

            final TextView tv_gold_double = (TextView) view.findViewById(R.id.tv_gold_double);
            final TextView tv_my_gold_num = (TextView) view.findViewById(R.id.tv_my_gold_num);
            ll_bottom_root = (LinearLayout) view.findViewById(R.id.ll_bottom_root);
            // Visibility here only lasts until initViewState runs below. That call sets
            // ll_bottom_root again in both branches, so this check only decides the text.
            if (AdConfigUtil.myGoldAllNum > 0) {
                ll_bottom_root.setVisibility(View.VISIBLE);
                tv_my_gold_num.setText(StringUtilMy.getWan(AdConfigUtil.myGoldAllNum) + "");
            } else {
                ll_bottom_root.setVisibility(View.INVISIBLE);
            }
            //观看视频的
            layout_super_root = (ViewGroup) view.findViewById(R.id.layout_super_root);
            tv_super_root = view.findViewById(R.id.tv_super_root);
            tv_getlesscoin_notice = view.findViewById(R.id.tv_getlesscoin_notice);
            tv_install_notice = view.findViewById(R.id.tv_install_notice);
            layout_super_notice = (ViewGroup) view.findViewById(R.id.layout_super_notice);
            layout_see_video = (ViewGroup) view.findViewById(R.id.fl_tv_gold_double_root);

            // beiNum counts the original grant, so the extra multiple is beiNum - 1. For example,
            // beiNum 3 gives "翻2倍", beiNum 2 gives the generic "立即翻倍", and beiNum 1 or less gives
            // "我知道了" with its icon removed. In that last case the click handlers below only
            // dismiss the dialog.
            if (beiNum > 1) {
                if (superType == 1) {
                    tv_gold_double.setText(beiNum - 1 > 1 ? String.format("立即翻%s倍", (beiNum - 1)) : "立即翻倍");
                } else {
                    tv_gold_double.setText(beiNum - 1 > 1 ? String.format("看视频再翻%s倍", (beiNum - 1)) : "立即翻倍");
                }
            } else {
                tv_gold_double.setText("我知道了");
                tv_gold_double.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // For type 2 this overrides the label whatever beiNum is, because the server picks the
            // multiplier later in doRewardMul.
            if (type == 2) {
                tv_gold_double.setText("看视频再翻2-N倍");
            }
            // Has to run after every findViewById above, because initViewState dereferences those
            // fields.
            initViewState();

            // The dialog is dismissed before the ad starts, so the dismiss listener (Config.reset
            // and the caller's callback) fires before any video callback.
            layout_see_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    if (DialogSuperReward.this.beiNum > 1) {
                        showVideoAd((Activity) context, hasGetCoin);
                    }
                }
            });

            // Does the same as the see-video button, giving the notice text its own way to start
            // the doubling video.
            tv_install_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    if (DialogSuperReward.this.beiNum > 1) {
                        showVideoAd((Activity) context, hasGetCoin);
                    }
                }
            });


            // Hides the video button and the notice, then sends the click to the handler for the
            // current mode. For any other superType the click only hides those two views.
            tv_super_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_see_video.setVisibility(View.GONE);
                    tv_install_notice.setVisibility(View.INVISIBLE);
                    Log.e("aaa", "点击了==" + superType);
                    if (superType == 1) {
                        superRewardEventLaxin();
                    } else if (superType == 2) {
                        pullAliveEvent();
                    }
                }
            });
            // If context is not an Activity, this cast throws; the outer catch then swallows it
            // and the dialog is never shown. The banner gets a width from Px2dpUtil and a height
            // of 230.
            Activity activity = (Activity) context;
            ShowBannerUtil showBannerUtil = new ShowBannerUtil(activity, mBannerContainer, Px2dpUtil.setAdWidth(context), 230);
            showBannerUtil.setMain_banner_contparent(main_banner_contparent);
            showBannerUtil.loadBannerPar();//加载BannerAd数据
            //dialog
            myMainDialog = new DialogWeightNocancle(context, view);
            // Runs on every dismissal, whether from the close button, a video button or a claim.
            // It calls Config.reset() before notifying the caller.
            myMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.e("aaa", "弹框消失");
                    com.peldevo.taskcenter.util.Config.reset();
                    if (dialogDissmissLisnerMy != null) {
                        dialogDissmissLisnerMy.onDialogDismissCallback();
                    }
                }
            });
            //如果是展示安装的，则交给这个新方法处理吧。
            initSuperState();
            myMainDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Super modes hide the coin total and the video button and show the super action button.
     * Open-app mode also labels that button with coinNum and unit. Other modes do the reverse and
     * hide the coin-total row (kept INVISIBLE, so it still takes up space) when
     * Constants.getGoldUrl is empty.
     */
    public void initViewState() {
        if (superType == 1 || superType == 2) {
            //拉活需求
            ll_bottom_root.setVisibility(View.GONE);
            layout_see_video.setVisibility(View.GONE);
            layout_super_root.setVisibility(View.VISIBLE);
            if (superType == 2) {
                tv_super_root.setText(String.format("打开体验APP软件15秒再领取%s", (coinNum + unit)));
            }
        } else {
            // This overrides the myGoldAllNum check in showView, so in normal modes the row is
            // visible even when the total is 0, unless the URL check below hides it.
            ll_bottom_root.setVisibility(View.VISIBLE);
            tv_getlesscoin_notice.setVisibility(View.GONE);
            layout_super_root.setVisibility(View.GONE);
            layout_super_notice.setVisibility(View.GONE);
            layout_see_video.setVisibility(View.VISIBLE);

            if (!StringUtilMy.stringAvalable(Constants.getGoldUrl)) {
                ll_bottom_root.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Seconds left before the close button appears. It is decremented only by handler.
     */
    private int timeDelay = 5;

    //视频播放完成回调
    public void videoCompleteCallBack() {
        try {

            LogUtil.e("videoCompleteCallBack----");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the doubling video closes. Nothing is requested unless the reward callback fired
     * first and the coin amount is non-zero. Types 0 and 1 post to their own double endpoint with
     * logId, type 2 goes to doRewardMul, and any other type does nothing.
     */
    public void videoCloseCallback(final int mCoinNum) {
        LogUtil.e("videoCloseCallback  rewardState=" + rewardState + "  doubling=" + beiNum);

        try {
            if (rewardState && mCoinNum != 0) {
                switch (type) {
                    case 0:
                    case 1:
                        String signDoubleUrl = "";
                        if (type == 0) {
                            signDoubleUrl = "https://api.example/index.php/taskcenter/sign_double";
                        } else if (type == 1) {
                            signDoubleUrl = "https://api.example/index.php/taskcenter/award_double";
                        }
                        if (StringUtilMy.stringAvalable(signDoubleUrl)) {
                            PostRequest postRequest = OkNetUtils.getBasePostRequest(context, signDoubleUrl);
                            // The empty boolean array passes no replace flag, so the library's
                            // default applies to each param.
                            postRequest.params("logid", logId, new boolean[0]);
                            postRequest.params("token", ConfigUtil.tokenJupao, new boolean[0]);
                            // task_id is sent only when it is non-empty; logid and token are
                            // always sent.
                            if (StringUtilMy.stringAvalable(taskid)) {
                                postRequest.params("task_id", taskid, new boolean[0]);
                            }
                            postRequest.execute(new NormalTypeCallback<SignSuccessInfo>(SignSuccessInfo.class) {
                                @Override
                                public void onSuccess(Response<SignSuccessInfo> response) {
                                    try {
                                        SignSuccessInfo signSuccessInfo = response.body();
                                        if (signSuccessInfo != null) {
                                            if (signSuccessInfo.getStatus() == 1) {
                                                // Only the extra part is credited, because the base
                                                // was granted already. Example: mCoinNum 100 with
                                                // beiNum 3 credits 200, shows 200 and syncs 200 with
                                                // the award log id when data is present. Any status
                                                // other than 1 credits nothing.
                                                AdConfigUtil.updateCoinNum(context, mCoinNum * (beiNum - 1));
                                                DialogCoinNotice dialogCoinNotice = new DialogCoinNotice(context);
                                                dialogCoinNotice.showView(mCoinNum * (beiNum - 1), unit);
                                                if (signSuccessInfo.getData() != null) {
                                                    SynAwardUtil.synAward(context, signSuccessInfo.getData().getAward_log_id(), mCoinNum * (beiNum - 1));
                                                }
                                            }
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
                        break;
                    case 2:
                        //进行拆倍数的逻辑
                        doRewardMul(mCoinNum);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取拆倍数
     *
     * @param mCoinNum
     */
    private void doRewardMul(final int mCoinNum) {

        LogUtil.e("拆红包的==" + mCoinNum);

        PostRequest postRequest = OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/Index/fanbei");
        postRequest.params("logid", logId, new boolean[0]);
        postRequest.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (normalCallBack != null) {
                    if (normalCallBack.getStatus() == 1) {
                        try {
                            int doubling = normalCallBack.getDoubling();
                            LogUtil.e("doubling=" + doubling);
                            int getCoin = 0;
                            if (mCoinNum * doubling > 0) {
                                getCoin = mCoinNum * doubling;
                            } else {
                                getCoin = mCoinNum;
                            }
                            final int getCoinFinal = getCoin;
                            AdConfigUtil.updateCoinNum(context, getCoin);
                            DialogCoinNotice dialogCoinNotice = new DialogCoinNotice(context);
                            dialogCoinNotice.showView(getCoin, unit);
                            NormalCallBack.Data data = normalCallBack.getData();
                            if (data != null) {
                                SynAwardUtil.synAward(context, data.getAward_log_id(), getCoinFinal);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 用于判断是否奖励成功
     */

    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----  logId=" + logId);
        try {
            rewardState = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示视频
     *
     * @param mCoinNum
     */
    public void showVideoAd(Activity activity, final int mCoinNum) {

        ShowVideoUtil showVideoUtil = new ShowVideoUtil(activity);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void onAdShow() {
                staticVideo();
            }

            @Override
            public void loadSuccess() {

            }

            @Override
            public void videoReward() {
                videoRewardCallback();
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void videoComplete() {
                videoCompleteCallBack();
            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback(mCoinNum);
            }

            @Override
            public void loadFail() {

            }
        });
        showVideoUtil.showVideoAd();
    }

    /**
     * Sends a different report code for each dialog type (0, 1, 2); any other type sends no
     * report.
     */
    public void staticVideo() {
        try {
            if (type == 0) {
                LoginUtil.videoReport(context, 6);
            } else if (type == 1) {
                LoginUtil.videoReport(context, 7);
            } else if (type == 2) {
                LoginUtil.videoReport(context, 5);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示视频,用于超级奖励,跟普通的视频播放有些许区别
     *
     * @param context
     */
    public void superRewardVideo(final Activity context) {
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(context);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void onAdShow() {
                staticVideo();
            }

            @Override
            public void loadSuccess() {

            }

            @Override
            public void videoReward() {

            }

            @Override
            public void onAdClick() {
                // Starting MyService and setting Config.state to 0 marks that the user clicked
                // through to install. The install prompt still shows at state 0; updateSuperState
                // relabels the button only once Config.state becomes 1 or 2.
                context.startService(new Intent(context, MyService.class));
                Config.state = 0;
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
        showVideoUtil.showSuperDialogVideoAd(adType);
    }


    /*
    初始化超级奖励的状态,并且更新UI状态
     */
    public void initSuperState() {
        if (superType == 1) {
            if ("".equals(com.peldevo.taskcenter.util.Config.installPkg)) {
                Config.state = -1;//未安装则回到初始状态
            } else {
                if (!AppUtil.isInstall(context, Config.installPkg)) {
                    com.peldevo.taskcenter.util.Config.state = -1;
                }
            }
            com.peldevo.taskcenter.util.Config.reset();
            updateSuperState();
        } else if (superType == 2) {
            tv_super_root.setText(String.format("打开体验APP软件15秒再领取%s", (coinNum + unit)));
        }

    }

    //更新安装状态
    public void updateSuperState() {
        LogUtil.e("执行到了-------------------");
        try {
            if (myMainDialog != null) {
                if (superType == 1) {
                    //安装检测
                    if (StringUtilMy.stringAvalable(com.peldevo.taskcenter.util.Config.installPkg)) {
                        //使用时长达到15秒，记为完成状态
                        if (AppUtil.isInstall(context, Config.installPkg)) {
                            // The value from AppUtil.getTimePkgUsed is compared with 15 below,
                            // matching the 15-second requirement shown in the labels.
                            int value = AppUtil.getTimePkgUsed(context, Config.installPkg);
                            LogUtil.e("time==" + value);
                            if (value >= 15) {
                                com.peldevo.taskcenter.util.Config.state = 2;
                            }
                        }
                    }
                    if (com.peldevo.taskcenter.util.Config.state == -1) {
                        tv_super_root.setText(String.format("安装视频内APP软件再领取%s", (coinNum + unit)));
                    } else if (com.peldevo.taskcenter.util.Config.state == 0) {
                        tv_super_root.setText(String.format("安装视频内APP软件再领取%s", (coinNum + unit)));
                    } else if (Config.state == 1 && StringUtilMy.stringAvalable(Config.installPkg)
                            && AppUtil.isInstall(context, Config.installPkg)) {
                        tv_super_root.setText(String.format("打开APP试玩15秒领取%s", (coinNum + unit)));
                        tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        // Once the drawable is removed, fixed padding of 20 on the left and right
                        // keeps the text off the edges.
                        tv_super_root.setPadding(20, 0, 20, 0);
                        tv_install_notice.setVisibility(View.INVISIBLE);
                    } else if (com.peldevo.taskcenter.util.Config.state == 2) {
                        tv_super_root.setText(String.format("点击领取%s", (coinNum + unit)));
                        tv_install_notice.setVisibility(View.INVISIBLE);
                        tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tv_super_root.setPadding(20, 0, 20, 0);
                    } else {
                        tv_super_root.setText(String.format("安装视频内APP软件再领取%s", (coinNum + unit)));
                        tv_install_notice.setVisibility(View.VISIBLE);
                        Config.reset();
                    }
                } else if (superType == 2) {
                    //拉活检测，基本和安装逻辑一至
                    LogUtil.e("拉活==");

                    // Uses the same usage check as install mode but tracks progress in pullState
                    // instead of Config.state. If the threshold is not reached, the label is left
                    // as it is.
                    if (StringUtilMy.stringAvalable(pullAlivePkg)) {
                        //使用时长达到15秒，记为完成状态
                        if (AppUtil.isInstall(context, pullAlivePkg)) {
                            int value = AppUtil.getTimePkgUsed(context, pullAlivePkg);
                            LogUtil.e("time==" + value);
                            if (value >= 15) {
                                pullState = 2;
                                tv_super_root.setText(String.format("点击领取%s", (coinNum + unit)));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
    超级奖励的执行事件（仅限于安装这种情况）
     */
    private void superRewardEventLaxin() {
        if (com.peldevo.taskcenter.util.Config.state == -1 || com.peldevo.taskcenter.util.Config.state == 0) {
            superRewardVideo((Activity) context);
        } else if (com.peldevo.taskcenter.util.Config.state == 1) {
            //判断用户授权了没，访问时长权限
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(com.peldevo.taskcenter.util.Config.installPkg)) {
                    AppUtil.launchApp(context, com.peldevo.taskcenter.util.Config.installPkg, "");
                }
            } else {
                //跳转到授权页面
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }
        } else if (com.peldevo.taskcenter.util.Config.state == 2) {
            //调用接口获取奖励
            if (myMainDialog != null) {
                myMainDialog.dismiss();
                myMainDialog = null;
            }
            addSuperReward();
        }
    }

    /**
     * In state 1 it opens the target app, or the usage-access screen when permission is missing,
     * so that usage time can be measured later. State 2 dismisses the dialog and claims the
     * reward.
     */
    public void pullAliveEvent() {
        //判断用户授权了没，访问时长权限
        if (pullState == 1) {
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(pullAlivePkg)) {
                    AppUtil.launchApp(context, pullAlivePkg, "");
                }
            } else {
                //跳转到授权页面
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }
        } else if (pullState == 2) {
            //调用接口获取奖励
            if (myMainDialog != null) {
                myMainDialog.dismiss();
                myMainDialog = null;
            }
            addSuperRewardPullAlive();
        }
    }

    /*
    添加超级奖励的接口
     */
    public void addSuperReward() {
        if (superlogid == 0) {
            return;
        }

        Log.e("fei11", "superlogid=" + superlogid);

        PostRequest postRequest = OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage");
        postRequest.params("logid", superlogid, new boolean[0]);
        postRequest.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo checkInfo = response.body();
                    if (checkInfo != null) {
                        if (checkInfo.status == 1) {
                            AdConfigUtil.updateCoinNum(context, coinNum);
                            SuperCheckInfo.Data data = checkInfo.getData();
                            if (data != null) {
                                SynAwardUtil.synAward(context, data.getAward_log_id(), coinNum);
                            }
                            DialogCoinNotice dialogCoinNotice = new DialogCoinNotice(context);
                            dialogCoinNotice.showView(coinNum, unit);
                        } else if (checkInfo.status == 0) {
                            String msg = checkInfo.getMsg();
                            ToastUtils.show(context, msg + "");
                        }
                        tv_super_root.setText("安装视频内APP软件领取");
                        com.peldevo.taskcenter.util.Config.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SuperCheckInfo> response) {
                super.onError(response);
            }
        });
    }

    /*
    拉活奖励的接口
     */
    public void addSuperRewardPullAlive() {
        PostRequest postRequest = OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage_lh");
        postRequest.params("packagename", pullAlivePkg, new boolean[0]);
        postRequest.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo checkInfo = response.body();
                    Log.e("fei11", "SuperCheckInfo领金币之后的=" + GsonUtils.toJson(checkInfo));
                    if (checkInfo != null) {
                        if (checkInfo.status == 1) {
                            AdConfigUtil.updateCoinNum(context, coinNum);
                            SuperCheckInfo.Data data = checkInfo.getData();
                            if (data != null) {
                                SynAwardUtil.synAward(context, data.getAward_log_id(), coinNum);
                            }
                            DialogCoinNotice dialogCoinNotice = new DialogCoinNotice(context);
                            dialogCoinNotice.showView(coinNum, unit);
                        } else if (checkInfo.status == 0) {
                            String msg = checkInfo.getMsg();
                            ToastUtils.show(context, msg + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SuperCheckInfo> response) {
                super.onError(response);
            }
        });
    }

    /**
     * The unit text appended to every coin amount shown; a non-empty param passed to showView
     * replaces it.
     */
    private String unit = "猫粮";


    public interface VideoClickCallback {
        public void onCallbackListener(int type);
    }


    /**
     * Called from the dialog's dismiss listener after Config.reset(), on every dismissal.
     */
    public interface DialogDissmissLisnerMy {
        public void onDialogDismissCallback();
    }
}
