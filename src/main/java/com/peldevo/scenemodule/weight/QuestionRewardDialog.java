/*
 * Shows the result of a quiz answer in a dialog. createDialog parses the JSON result and fills the
 * views. On a correct answer it credits the base coins, then loads a banner and starts a
 * three-second countdown before closing is allowed. The object that createDialog runs on acts as a
 * builder: it creates a second instance with the Dialog style, hands it the inflated view and
 * returns it, while every click handler and ad callback keeps reading and writing the builder's
 * fields. The double button plays a rewarded video, whose reward event asks the server for a log
 * id and whose close event pays the extra coins once both have arrived. setDialogType, called
 * before createDialog, switches to a super-reward or reopen-app layout whose button text follows
 * Config.state or pullState.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.model.QaGameRewardBean;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.model.SuperCheckInfo;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.peldevo.taskcenter.weight.DialogCoinNotice;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Used in two roles: the Activity-and-JSON constructor makes a builder, and createDialog produces
 * the visible instance through the theme constructor.
 */
public class QuestionRewardDialog extends BaseDialog {

    private FrameLayout mBannerContainer;
    private NativeAdContainer native_ad_container;
    private LinearLayout native_view;
    private TextView task_content;
    private ImageView task_icon;
    private TextView task_title;
    private JbRoundTextView mContinueRtv;
    private JbRoundTextView mOpenAdVideoRtv;
    AnimationDrawable animationDrawable;
    ImageView imageClose;
    /**
     * Stays false until the countdown finishes, so the close icon and both continue buttons ignore
     * taps until then.
     */
    private boolean isCanClose;
    private TextView mResultTv;
    private TextView mGoldtv;
    private TextView mQuesTitleTv;
    private ImageView mIdiomResultIv;
    private TextView mAnswerTv;
    /**
     * Set by the parse in createDialog; every handler reads it, so none of them works before
     * createDialog has run.
     */
    private QaGameRewardBean gameRewardBean;
    /**
     * The visible instance built in createDialog; the super-reward paths set it to null after
     * dismissing so a later tap skips their dismiss.
     */
    private QuestionRewardDialog dialog;
    private String json;
    /**
     * Base credit of this answer, used as the multiplicand for the extra payout in
     * videoCloseCallback.
     */
    private float rewardCoinNum;//金币数


    /**
     * Currency unit from the result, shown beside amounts and appended to the super texts, e.g.
     * coinNum 50 with unit "BT" gives "50BT".
     */
    private String unitStr = "";
    private Activity activity;
    private Context context;
    public boolean isHomePage = false;
    /**
     * Multiplier from the result; the default of 2 is overwritten in createDialog, and the extra
     * paid after the video is beiNum - 1 times the base credit.
     */
    private int beiNum = 2;

    /**
     * Stores the Activity both as activity and as context and keeps the raw JSON for createDialog
     * to parse.
     */
    public QuestionRewardDialog(Activity context, String results) {
        super(context);
        this.activity = context;
        this.context = context;
        this.json = results;
    }

    /**
     * Used by createDialog for the visible instance; it sets none of the builder fields, so all
     * state and handlers stay on the builder object.
     */
    public QuestionRewardDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only stored; the continue button reads it after a wrong answer.
     */
    public void setHomePage(boolean isHomePage) {
        this.isHomePage = isHomePage;
    }


    /**
     * Must run after setDialogType, because initSuperView reads type to pick the layout. The
     * window width is five sixths of the display, e.g. 1080 px gives 900 px.
     */
    public QuestionRewardDialog createDialog() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width * 5 / 6;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_question_reward, null);
        // Every later read of gameRewardBean in this class depends on this parse.
        gameRewardBean = GsonUtils.fromJson(json, QaGameRewardBean.class);
        mBannerContainer = view.findViewById(R.id.banner_container);
        mContinueRtv = view.findViewById(R.id.continue_rtv);
        mOpenAdVideoRtv = view.findViewById(R.id.open_advideo_rtv);
        mResultTv = view.findViewById(R.id.result_tv);
        mGoldtv = view.findViewById(R.id.gold_tv);
        mQuesTitleTv = view.findViewById(R.id.question_title_tv);
        TextView mAddTv = view.findViewById(R.id.add_tv);
        TextView mIntroTv = view.findViewById(R.id.intro_tv);
        mIdiomResultIv = view.findViewById(R.id.idiom_result_iv);
        mAnswerTv = view.findViewById(R.id.answer_tv);
        ImageView dialog_ques_titleimg = view.findViewById(R.id.dialog_ques_titleimg);

        // The same credit is shown truncated to an int further down, e.g. 12.0 shows "12".
        rewardCoinNum = (float) gameRewardBean.getCredit();
        unitStr = gameRewardBean.getUnit();
        beiNum = gameRewardBean.getBei();


        // The header image is picked only when a unit is present; with an empty unit the intro
        // text is cleared and the header keeps whatever the layout inflated.
        if (StringUtilMy.stringAvalable(unitStr)) {
            mIntroTv.setText(unitStr);
            if ("BT".equals(unitStr)) {
                dialog_ques_titleimg.setImageResource(R.drawable.question_header_bt);
            } else {
                dialog_ques_titleimg.setImageResource(R.drawable.question_header);
            }
        } else {
            mIntroTv.setText("");
        }
        // The label shows the extra multiple beiNum - 1, e.g. beiNum 3 gives "立即翻2倍", while 2 or
        // less uses the plain double label.
        if (beiNum > 2) {
            mOpenAdVideoRtv.setText(String.format("立即翻%s倍", beiNum - 1));
        } else {
            mOpenAdVideoRtv.setText("立即翻倍");
        }


        ImageView adShowImage = view.findViewById(R.id.ad_show_iv);//立即翻倍视频播放动画
        adShowImage.setImageResource(R.drawable.anim_ad_show);

        imageClose = (ImageView) view.findViewById(R.id.idiom_close_iv);

        // Does nothing until the countdown has set isCanClose.
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanClose) {
                    dialog.dismiss();
                }
            }
        });

        /**
         * 初始化超级奖励状态
         */
        initSuperView(view);

        // A correct answer credits the base coins locally and syncs its award log id at once,
        // before any tap. A wrong answer hides the amount, the unit and the double button.
        if (gameRewardBean.getIs_correct() == 1) {
            mGoldtv.setText(String.valueOf((int) gameRewardBean.getCredit()));
            AdConfigUtil.updateCoinNum(activity, gameRewardBean.getCredit());
            SynAwardUtil.synAward(activity, gameRewardBean.getAward_log_id(), gameRewardBean.getCredit());
            mResultTv.setText("回答正确");
            mAddTv.setVisibility(View.VISIBLE);
            mIntroTv.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_right);
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else {
            mResultTv.setText("回答错误");
            mAddTv.setVisibility(View.GONE);
            mIntroTv.setVisibility(View.GONE);
            mGoldtv.setVisibility(View.GONE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_error);
            mOpenAdVideoRtv.setVisibility(View.GONE);
        }
        mQuesTitleTv.setText(gameRewardBean.getAnswer_title());
        mAnswerTv.setText(gameRewardBean.getTrue_answer());
        // Dismisses only after the countdown has finished.
        mContinueRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanClose) {
                    dialog.dismiss();
                    if (gameRewardBean.getIs_correct() == 0) {
                        if (isHomePage) {

                        } else {
                        }
                    }
                }
            }
        });
        // Hides the button before the video so repeated taps cannot start another one; loadFail in
        // showTTVideo shows it again.
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (gameRewardBean.getIs_correct() == 1) {
                    mOpenAdVideoRtv.setVisibility(View.GONE);

                    showCsjVideo();
                }
            }
        });


        // The visible dialog is a separate instance; the view is attached with lp, so it gets the
        // five-sixths width computed above.
        dialog = new QuestionRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(view, lp);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Neither outside taps nor Back dismiss it; only the close icon and the continue buttons
        // do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        new ShowBannerUtil(activity, mBannerContainer, Px2dpUtil.setAdWidth(activity), 0).loadBannerPar();

        // The countdown starts at build time, not when the dialog is shown, so any delay before
        // show() shortens the wait the user sees.
        initTime();


        return dialog;
    }

    /**
     * A 3000 ms timer ticking every 1000 ms. Each tick shows the whole seconds left, e.g. 1999 ms
     * remaining shows "1s". On finish it enables closing, restores the continue label and shows
     * the close icon.
     */
    private void initTime() {
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mContinueRtv.setText(String.format("%ss", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                isCanClose = true;
                mContinueRtv.setText("继续答题");
                imageClose.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    private OnShareListener listener;


    public interface OnShareListener {
        void doShare();
    }


    /**
     * Posts the answer's log id to the doubling endpoint. On status 1 with data it keeps the
     * returned award log id. Any other status clears rewardState, which blocks the payout, and
     * toasts the server message. A null body changes nothing.
     */
    private void rewardDouble() {

        ((PostRequest) OkNetUtils.getBasePostRequest(activity, "https://api.example/index.php/wenda/quesbei")
                .params("logid", gameRewardBean.getLogid()))
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<NormalCallBack> response) {

                        try {
                            NormalCallBack taskRewardCallback = response.body();
                            if (taskRewardCallback != null) {
                                if (taskRewardCallback.getStatus() == 1) {
                                    NormalCallBack.Data data = taskRewardCallback.getData();
                                    if (data != null) {
                                        jiabei_award_log_id = data.getAward_log_id();
                                        // The close event and this response can arrive in either
                                        // order; this covers a close that came first, so the
                                        // payout still happens once, on this second call.
                                        if (videoClosed) {
                                            videoCloseCallback();
                                        }
                                    }
                                } else {
                                    rewardState = false;
                                    String msg = taskRewardCallback.getMsg();
                                    ToastUtils.show(activity, "" + msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void showCsjVideo() {
        showVideoAd(activity);

    }


    public void videoCompleteCallBack() {
        try {
            LogUtil.e("videoCompleteCallBack----");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 广告关闭回调
     */
    public void videoCloseCallback() {
        // Can run twice for one video: once from the close event, and again from rewardDouble if
        // the close arrived before the server id.
        LogUtil.e("videoCloseCallback----");
        // Recorded first so that a server response arriving later calls back here.
        videoClosed = true;
        try {
            // The payout needs the reward event, a positive base credit and a non-empty server log
            // id; without the id this call pays nothing and waits for rewardDouble.
            if (rewardState && rewardCoinNum > 0 && StringUtilMy.stringAvalable(jiabei_award_log_id)) {
                // Example: beiNum 3 with credit 10 pays (3-1)*10 = 20; beiNum 1 gives 0, so it
                // falls back to the base 10. The amount is credited locally, shown in a coin
                // notice and synced with the new log id.
                int inputAlive = (int) ((beiNum - 1) * rewardCoinNum);
                if (inputAlive <= 0) {
                    inputAlive = (int) rewardCoinNum;
                }
                AdConfigUtil.updateCoinNum(activity, inputAlive);
                new DialogCoinNotice(context).showView(inputAlive, unitStr);

                SynAwardUtil.synAward(activity, jiabei_award_log_id, inputAlive);
            }
            // The double button stays hidden after any close, paid or not.
            mOpenAdVideoRtv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the listener has set rewardState; the server result from rewardDouble decides
     * whether videoCloseCallback pays.
     */
    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----");
        try {
            rewardDouble();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set true by the video's reward event; cleared before each new video and when the server
     * refuses the doubling.
     */
    private boolean rewardState = false;//是否完成激励视频
    /**
     * Tells rewardDouble whether the close has already happened.
     */
    private boolean videoClosed = false;

    /**
     * 展示广告
     */
    public void showVideoAd(Context context) {

        // Resets all three flags before each video so nothing left from an earlier video pays out;
        // the cast needs an Activity as context.
        try {
            rewardState = false;
            videoClosed = false;
            jiabei_award_log_id = "";
            showTTVideo((Activity) context);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 显示头条视频
     *
     * @param context
     */
    private void showTTVideo(Activity context) {


        // Wires the ad events into the doubling flow: reward sets rewardState and calls the
        // server, close runs the payout check, and a load failure brings the double button back.
        ShowVideoUtil videoUtil = new ShowVideoUtil(context);

        videoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {
                mOpenAdVideoRtv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow() {
                LoginUtil.videoReport(context, 2);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void videoComplete() {
                videoCompleteCallBack();
            }

            @Override
            public void videoReward() {
                rewardState = true;
                videoRewardCallback();
            }

            @Override
            public void videoClose() {

                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }
        });
        videoUtil.showVideoAd();
    }


    /**
     * The super layout's button; its text is the only display of the super or reopen state.
     */
    TextView tv_super_root;
    /**
     * Set through setDialogType; any value other than 3 shows the super layout.
     */
    private int type = 3;//1:超级奖励  2:拉活   3:普通布局
    /**
     * Amount shown in the super texts and credited locally once the server confirms.
     */
    private int coinNum = 0;

    /**
     * 初始化超级奖励状态
     *
     * @param view
     */
    private void initSuperView(View view) {

        // Type 3 shows the normal layout; any other value shows the super layout and sets its
        // first text. The button reacts only to types 1 and 2, and the super continue button
        // dismisses and clears dialog after the countdown.
        LinearLayout layout_normal = (LinearLayout) view.findViewById(R.id.layout_nomal);
        LinearLayout layout_super = (LinearLayout) view.findViewById(R.id.layout_super_root);
        tv_super_root = (TextView) view.findViewById(R.id.tv_super_root);
        TextView continue_rtv_super = (TextView) view.findViewById(R.id.continue_rtv_super);


        if (type == 3) {//普通布局
            layout_normal.setVisibility(View.VISIBLE);
            layout_super.setVisibility(View.GONE);
        } else {

            layout_normal.setVisibility(View.GONE);
            layout_super.setVisibility(View.VISIBLE);

            initSuperState();
        }

        tv_super_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type == 1) {//超级奖励
                    superRewardEventLaxin();
                } else if (type == 2) {//拉活
                    pullAliveEvent();
                }

            }
        });

        continue_rtv_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanClose) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    /**
     * 初始化超级奖励状态
     */
    public void initSuperState() {
        // For type 1, a missing or uninstalled package forces state -1 before Config.reset and the
        // text refresh. Type 2 shows the open-app prompt, e.g. coinNum 50 with unit "BT" ends in
        // "50BT".
        if (type == 1) { //超级奖广告
            if ("".equals(Config.installPkg) || !AppUtil.isInstall(activity, Config.installPkg)) {
                Config.state = -1;//清除状态
            }
            Config.reset();//恢复初始化
            updateSuperState();
        } else if (type == 2) {//首界面拉活
            tv_super_root.setText(String.format("打开体验APP软件15秒再领取%s", coinNum + unitStr));
        }
    }


    /**
     * 更新状态
     */
    public void updateSuperState() {


        // Type 1: an installed package whose used time reaches 15 moves Config.state to 2; then
        // the text follows the state. States -1 and 0 prompt to install, 1 with the package
        // installed prompts to open it, and 2 offers collection. Any other case, including 1
        // without the package installed, resets Config.
        LogUtil.e("执行到了1111-------------------");
        try {
            LogUtil.e("执行到了22222-----type==" + type);
            if (type == 1) {//超级奖广告
                if (StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                    int time = AppUtil.getTimePkgUsed(context, Config.installPkg);
                    LogUtil.e("time==" + time);
                    if (time >= 15) {
                        Config.state = 2;//有领金币
                    }
                }

                if (Config.state == -1) {//超级显示奖励视频
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s", coinNum + unitStr));
                } else if (Config.state == 0) {//超级显示奖励视频
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s", coinNum + unitStr));
                } else if (Config.state == 1 && StringUtilMy.stringAvalable(Config.installPkg)
                        && AppUtil.isInstall(context, Config.installPkg)) {//有安装包和安装
                    tv_super_root.setText(String.format("打开APP试玩15秒领取%s", coinNum + unitStr));

                    // States 1 and 2 drop the button's compound drawables and use 20 px horizontal
                    // padding.
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_super_root.setPadding(20, 0, 20, 0);
                } else if (Config.state == 2) {//有领金币
                    tv_super_root.setText(String.format("点击领取%s", coinNum + unitStr));

                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_super_root.setPadding(20, 0, 20, 0);
                } else {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s", coinNum + unitStr));
                    //当前为安装还原
                    Config.reset();
                }
            } else if (type == 2) {//首界面拉活
                LogUtil.e("拉活==");

                // Type 2 only moves forward: pullState becomes 2 once used time reaches 15,
                // otherwise text and state stay as they are.
                if (StringUtilMy.stringAvalable(pullAlivePkg) && AppUtil.isInstall(context, pullAlivePkg)) {
                    int time = AppUtil.getTimePkgUsed(context, pullAlivePkg);
                    LogUtil.e("time==" + time);
                    if (time >= 15) {//如果超过15s
                        pullState = 2;//有领金币
                        tv_super_root.setText(String.format("点击领取%s", coinNum + unitStr));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 视频广告事件
     */
    private void superRewardEventLaxin() {
        // States -1 and 0 play the video. State 1 launches the package when usage access is
        // granted and otherwise opens PackageUsageAct. State 2 dismisses the dialog and claims the
        // reward.
        if (Config.state == -1 || Config.state == 0) {//直接显示观看视频
            superRewardVideo((Activity) context);
        } else if (Config.state == 1) {//有安装包和安装
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(Config.installPkg)) {
                    AppUtil.launchApp(context, Config.installPkg, "");
                }
            } else {//不满足才跳转
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }
        } else if (Config.state == 2) {//有领金币
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            addSuperRewardLaxin();
        }
    }


    /**
     * 拉活广告事件
     */
    public void pullAliveEvent() {
        // Same pattern keyed on pullState: 1 launches pullAlivePkg or asks for usage access, 2
        // dismisses and claims.
        if (pullState == 1) {//跳转
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(pullAlivePkg)) {
                    AppUtil.launchApp(context, pullAlivePkg, "");
                }
            } else {//不满足才跳转
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }
        } else if (pullState == 2) {//有领金币
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            addSuperRewardPullAlive();
        }
    }

    /**
     * 调用广告
     */
    public void superRewardVideo(Activity context) {

        // Only the click event acts: it starts MyService and marks Config.state 0, the installing
        // state; the ad type comes from setDialogType.
        ShowVideoUtil videoUtil = new ShowVideoUtil(context);
        videoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

                context.startService(new Intent(context, MyService.class));
                Config.state = 0;//设置为安装中
            }

            @Override
            public void videoComplete() {

            }

            @Override
            public void videoReward() {
            }

            @Override
            public void videoClose() {

            }
        });
        videoUtil.showSuperDialogVideoAd(adType);
    }


    /**
     * Starts at 1; only updateSuperState raises it to 2, once used time reaches 15.
     */
    private int pullState = 1;//1:跳转APP  2:可以领取金币
    /**
     * A value of 0 makes addSuperRewardLaxin return without a request.
     */
    private int superlogid = 0;
    private int adType = 3;
    /**
     * Package checked, launched and claimed for type 2; when it is empty, launching and the usage
     * check are skipped.
     */
    private String pullAlivePkg = "";
    private void loadBannerTmsdkAd(View view) {
    }
    /**
     * Server log id for the extra award; reset to empty before each video, and while empty the
     * payout is blocked.
     */
    private String jiabei_award_log_id = "";

    /**
     * Call before createDialog, since the layout choice and the first super text are made there.
     */
    public void setDialogType(int type, int coinNum, int superlogid, int adType, String pullAlivePkg) {
        this.type = type;
        this.coinNum = coinNum;
        this.superlogid = superlogid;
        this.adType = adType;
        this.pullAlivePkg = pullAlivePkg;
    }

    /**
     * Posts superlogid. Status 1 toasts arrival, credits coinNum and syncs the award log id when
     * data is present; status 0 toasts the server message. Any non-null body then restores the
     * install prompt and resets Config, so the next round starts over.
     */
    public void addSuperRewardLaxin() {

        if (superlogid == 0) {
            return;
        }
        Log.e("fei11", "superlogid=" + superlogid);
        ((PostRequest) OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage")
                .params("logid", superlogid))
                .execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<SuperCheckInfo> response) {

                        try {
                            SuperCheckInfo bo = response.body();

                            String json = GsonUtils.toJson(bo);

                            if (bo != null) {
                                if (bo.status == 1) {
                                    ToastUtils.show(QuestionRewardDialog.this.context, unitStr + "已到账，请查收");
                                    AdConfigUtil.updateCoinNum(QuestionRewardDialog.this.context, coinNum);
                                    if (bo.getData() != null) {
                                        SynAwardUtil.synAward(activity, bo.getData().getAward_log_id(), coinNum);
                                    }
                                } else if (bo.status == 0) {
                                    String msg = bo.getMsg();
                                    ToastUtils.show(QuestionRewardDialog.this.context, "" + msg);
                                }
                                tv_super_root.setText(String.format("安装视频内APP软件再领取%s", coinNum + unitStr));
                                Config.reset();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<SuperCheckInfo> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Claims by package name with the same status handling as addSuperRewardLaxin, but it leaves
     * the button text, pullState and Config as they are.
     */
    public void addSuperRewardPullAlive() {
        ((PostRequest) OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage_lh")
                .params("packagename", pullAlivePkg))
                .execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<SuperCheckInfo> response) {

                        try {
                            SuperCheckInfo bo = response.body();
                            Log.e("fei11", "SuperCheckInfo领金币之后的=" + GsonUtils.toJson(bo));
                            if (bo != null) {
                                if (bo.status == 1) {
                                    ToastUtils.show(QuestionRewardDialog.this.context, unitStr + "已到账，请查收");
                                    AdConfigUtil.updateCoinNum(QuestionRewardDialog.this.context, coinNum);
                                    if (bo.getData() != null) {
                                        SynAwardUtil.synAward(activity, bo.getData().getAward_log_id(), coinNum);
                                    }

                                } else if (bo.status == 0) {
                                    String msg = bo.getMsg();
                                    ToastUtils.show(QuestionRewardDialog.this.context, "" + msg);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<SuperCheckInfo> response) {
                        super.onError(response);
                    }
                });
    }




}
