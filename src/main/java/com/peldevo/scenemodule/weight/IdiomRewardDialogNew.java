/*
 * Shows the result dialog after an idiom quiz answer, crediting and displaying coins and offering
 * a rewarded video that multiplies the reward. The constructor copies the answer data from the
 * bean, and createDialog inflates the layout and wires the buttons. It then puts the view into a
 * second instance, which is the one returned and shown. The doubling flow runs showVideoAd, then
 * the video listener, then rewardDouble, then videoCloseCallback, coordinated by three boolean
 * flags. When setDialogType picks type 1 or 2, a "super reward" panel replaces the normal buttons.
 * That panel tracks install, launch and usage progress through the static Config.state or the
 * pullState field before posting a claim.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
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
import com.peldevo.scenemodule.model.IdiomGameBean;
import com.peldevo.scenemodule.model.NormalCallBack;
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

/**
 * The instance built by the Activity constructor holds all state and click handlers, while the
 * dialog field holds the window actually displayed; handlers dismiss through that field.
 */
public class IdiomRewardDialogNew extends BaseDialog {
    public boolean isHomePage = false; // 是否在首页调起
    String unitStr = "";

    /**
     * Source bean; only read in the constructor, whose copies in the fields below are what the
     * rest of the class uses.
     */
    IdiomGameBean mIdiomGameBean;
    private int itemid;
    private int mul; // 翻几倍
    private Activity activity;
    private Context context;
    private IdiomRewardDialogNew dialog;

    TextView tv_super_root;

    private FrameLayout mBannerContainer;

    private TextView mResultTv; // 回答结果
    private TextView mIdiomTitleTv; // 词语标题
    private TextView mExplainTv; // 解释
    private TextView mSourceTv; // 出处

    private RoundTextView mContinueRtv;
    private RoundTextView mOpenAdVideoRtv;

    private OnShareListener listener;

    private TextView mGoldtv;

    private ImageView mLeftIv;
    private ImageView mRightIv;

    private int isCorrect; // 是否正确1 0
    private String explain1; // 解释1
    private String explain2; // 解释2
    private String source1;
    private String source2;
    private String idiom1;
    private String idiom2;
    private int beiNum; // 几倍
    private float rewardCoinNum; // 奖励的金币数，答错也可能有奖励

    private ImageView mIdiomResultIv;

    /**
     * Copied from the bean; a wrong answer shows a reward only when this is 1 and fail_gold is
     * above zero.
     */
    private int is_fail_award = 2;
    private int fail_gold = 0;

    /**
     * For a correct answer the coins are credited and reported at construction time, before any
     * dialog is shown. For a wrong answer the reward amount and multiplier come from the fail
     * fields, and nothing is credited here.
     */
    public IdiomRewardDialogNew(Activity activity, IdiomGameBean mIdiomGameBean) {
        super(activity);
        this.mIdiomGameBean = mIdiomGameBean;
        this.activity = activity;
        context = activity;
        itemid = mIdiomGameBean.getLogid();
        isCorrect = mIdiomGameBean.getIs_correct();
        explain1 = mIdiomGameBean.getExplain1();
        explain2 = mIdiomGameBean.getExplain2();
        source1 = mIdiomGameBean.getChu1();
        source2 = mIdiomGameBean.getChu2();
        idiom1 = mIdiomGameBean.getCy1();
        idiom2 = mIdiomGameBean.getCy2();
        unitStr = mIdiomGameBean.getUnit();
        beiNum = mIdiomGameBean.getBei();
        if (isCorrect ==1){
            rewardCoinNum = mIdiomGameBean.getGold();
            beiNum = mIdiomGameBean.getBei();
            AdConfigUtil.updateCoinNum(activity, rewardCoinNum);
            SynAwardUtil.synAward(activity, mIdiomGameBean.getAward_log_id(), rewardCoinNum);
        } else {
            rewardCoinNum = mIdiomGameBean.getFail_gold();
            beiNum = mIdiomGameBean.getFail_bei();
        }
        is_fail_award = this.mIdiomGameBean.getIs_fail_award();
        fail_gold = this.mIdiomGameBean.getFail_gold();

    }


    /**
     * Used by createDialog to build the window that is shown; fields of an instance made this way
     * keep their defaults.
     */
    public IdiomRewardDialogNew(Context context, int theme) {
        super(context, theme);

    }
    // 超级奖励使用的参数
    private int type = 3;
    private int coinNum = 0;
    /**
     * 1 until updateSuperState sees the pull-alive package used for at least 15, then 2, which
     * lets pullAliveEvent claim the reward.
     */
    private int pullState = 1;
    private int superlogid = 0;
    private int adType = 3;
    private String pullAlivePkg = "";
    /**
     * Award log id returned by reward_double, reported with the doubled coins in
     * videoCloseCallback.
     */
    private String jiabei_award_log_id = "";

    /**
     * Must be called before createDialog, because initSuperView reads type while building the
     * layout; the default type 3 shows the normal buttons.
     */
    public void setDialogType(int type, int coinNum, int superlogid, int adType, String pullAlivePkg) {
        this.type = type;
        this.coinNum = coinNum;
        this.superlogid = superlogid;
        this.adType = adType;
        this.pullAlivePkg = pullAlivePkg;
    }


    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    ImageView imageClose;

    /**
     * Set only when the countdown in initTime finishes; until then the close icon, continue and
     * no-thanks buttons ignore clicks.
     */
    private boolean isCanClose;

    /**
     * Builds and returns the shown dialog; the caller still has to call show() on the result.
     */
    public IdiomRewardDialogNew createDialog() {
        int width, heig;//defined int width and height of screen
        Window window = getWindow();//return the free-standing window
        WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);//get the reference to WINDOW_SERVICE
        width = m.getDefaultDisplay().getWidth();//get width of screen
        heig = m.getDefaultDisplay().getHeight(); // get height of screen

        WindowManager.LayoutParams params = window.getAttributes();//get lparameter of alert dialog
        // For example, a screen 1080 pixels wide gives a dialog 900 pixels wide.
        params.width = width * 5 / 6; // 5/6 of the screen width


        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_idiom_reward_new, null);

        mBannerContainer = dialogView.findViewById(R.id.banner_container);
        mContinueRtv = dialogView.findViewById(R.id.continue_rtv); // 继续
        mOpenAdVideoRtv = dialogView.findViewById(R.id.open_advideo_rtv); // 看视频
        mResultTv = dialogView.findViewById(R.id.result_tv);
        mGoldtv = dialogView.findViewById(R.id.gold_tv);
        mIdiomTitleTv = dialogView.findViewById(R.id.idiom_title_tv);
        mExplainTv = dialogView.findViewById(R.id.explain_tv);
        mSourceTv = dialogView.findViewById(R.id.source_tv);
        mLeftIv = dialogView.findViewById(R.id.left_iv);
        mRightIv = dialogView.findViewById(R.id.right_iv);
        TextView mAdd = dialogView.findViewById(R.id.add_tv);
        TextView mIntro = dialogView.findViewById(R.id.intro_tv);
        mIdiomResultIv = dialogView.findViewById(R.id.idiom_result_iv);
        ImageView mAdShowIv = dialogView.findViewById(R.id.ad_show_iv);

        // Runs before the normal widgets are filled so the right panel for type is already
        // visible.
        initSuperView(dialogView);

        if(StringUtilMy.stringAvalable(unitStr)){
            mIntro.setText(unitStr);
        }else {
            mIntro.setText("");
        }

        // 设置按钮文案
        if (beiNum > 2) {
            // The label gives the extra multiple, not the total: beiNum 3 shows 2, while beiNum 1
            // or 2 falls back to a plain doubling label.
            mOpenAdVideoRtv.setText(String.format("立即翻%s倍", (beiNum -1)));
        } else {
            mOpenAdVideoRtv.setText("立即翻倍");
        }
        imageClose = dialogView.findViewById(R.id.idiom_close_iv);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanClose){
                    dialog.dismiss();
                }

            }
        });

        mExplainTv.setText("" + explain1);
        mSourceTv.setText("" + source1);
        // The title is parsed as HTML, so the idiom text may carry markup; an unusable title keeps
        // the layout's text.
        if (StringUtilMy.stringAvalable(idiom1)) {
            mIdiomTitleTv.setText(Html.fromHtml(idiom1));
        }
        if (isCorrect == 1) { // 回答正确
            try {
                // Keeps a correct answer showing at least 1 coin; the clamped value is also the
                // base for any later doubling.
                if (rewardCoinNum <1){
                    rewardCoinNum = 1;
                }
                mGoldtv.setText(String.valueOf((int)rewardCoinNum));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mResultTv.setText("回答正确");
            mAdd.setVisibility(View.VISIBLE);
            mIntro.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_right);
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        } else { // 回答错误
            // A wrong answer still shows coins and the video button when the server granted a fail
            // reward; otherwise both are hidden.
            if (is_fail_award == 1 && fail_gold > 0) { // 有奖励
                mGoldtv.setText(String.valueOf((int) rewardCoinNum));
                mResultTv.setText("回答错误");
                mAdd.setVisibility(View.VISIBLE);
                mIntro.setVisibility(View.VISIBLE);
                mGoldtv.setVisibility(View.VISIBLE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_error);
                mOpenAdVideoRtv.setVisibility(View.VISIBLE);
            } else { // 无奖励
                mResultTv.setText("回答错误");
                mAdd.setVisibility(View.GONE);
                mIntro.setVisibility(View.GONE);
                mGoldtv.setVisibility(View.GONE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_error);
                mOpenAdVideoRtv.setVisibility(View.GONE);
            }
        }

        // 左滑
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrows toggle between the two idioms: the left one restores idiom1 and shows
                // the right arrow, and the right one does the reverse.
                mRightIv.setVisibility(View.VISIBLE);
                mLeftIv.setVisibility(View.GONE);
                if (StringUtilMy.stringAvalable(idiom1)) {
                    mIdiomTitleTv.setText(Html.fromHtml(idiom1));
                }
                mExplainTv.setText("" + explain1);
                mSourceTv.setText("" + source1);
            }
        });

        // 右滑
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLeftIv.setVisibility(View.VISIBLE);
                mRightIv.setVisibility(View.GONE);
                if (StringUtilMy.stringAvalable(idiom2)) {
                    mIdiomTitleTv.setText(Html.fromHtml(idiom2));
                }
                mExplainTv.setText("" + explain2);
                mSourceTv.setText("" + source2);
            }
        });

        // 继续
        mContinueRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the shown window only after the countdown; both branches for wrong
                // answers are empty.
                if (isCanClose) {
                    dialog.dismiss();
                    if (isCorrect == 0){
                        if (isHomePage) {


                        } else {

                        }
                    }
                }
            }
        });
        // 翻N倍
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The button is hidden before the video starts so it cannot be pressed twice;
                    // loadFail makes it visible again.
                    mOpenAdVideoRtv.setVisibility(View.GONE);
                    showVideoAd(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        // Adds the inflated view to a fresh instance using the layout params taken from this
        // instance's window.
        dialog = new IdiomRewardDialogNew(activity, R.style.Dialog);
        dialog.addContentView(dialogView, params);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.getWindow().setGravity(Gravity.TOP);
        // With both cancel paths off, the dialog closes only through its own buttons once
        // isCanClose is set.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        loadBannerAd(dialogView);
        // Starts the countdown that unlocks closing, so it begins when the dialog is built rather
        // than when it is shown.
        initTime();
        return dialog;
    }

    /**
     * 设置3秒倒计时
     */
    private void initTime() {
        // Three seconds in one-second ticks; the label shows whole seconds left by integer
        // division, so 2500 ms shows 2s.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                try {
                    mContinueRtv.setText(String.format("%ss", String.valueOf(l / 1000)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // After this the continue button reads as next level and the close icon is made
                // visible.
                isCanClose = true;
                mContinueRtv.setText("下一关");
                imageClose.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }



    public interface OnShareListener {
        void doShare();
    }

    private void rewardDouble() {
        // Asks the server to confirm doubling for this answer's log id; the coins themselves are
        // credited later in videoCloseCallback.
        PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(activity, "https://api.example/index.php/bu/reward_double").params("logid", itemid);
        postRequest.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack householdCallBack = response.body();
                    if (householdCallBack != null) {
                        if (householdCallBack.getStatus() == 1) {
                            NormalCallBack.Data data = householdCallBack.getData();
                            if (data != null) {
                                jiabei_award_log_id = data.getAward_log_id();
                                // The server reply and the video close can arrive in either order.
                                // If the close came first, it found doubleConfirmed false and did
                                // nothing, so the credit is triggered here instead.
                                doubleConfirmed = true;
                                if (videoClosed) {
                                    videoCloseCallback();
                                }
                            }
                        } else {
                            // A refused double clears rewardState, so a later video close credits
                            // nothing. When there is no success reply, the flags stay as they are
                            // and nothing is credited either.
                            rewardState = false;
                            String msg = householdCallBack.getMsg();
                            ToastUtils.show(activity, "" + msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    // 加载横幅广告
    private void loadBannerAd(final View adView) {
        try {
            // Loads a banner into the container found in createDialog, sized by Px2dpUtil.
            new ShowBannerUtil(activity, mBannerContainer, Px2dpUtil.setAdWidth(activity), 0).loadBannerPar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频关闭回调
     */
    public void videoCloseCallback() {
        try {
            videoClosed = true;
            // Coins are credited only when the video granted its reward and the server confirmed
            // the double. Whichever of close and confirmation arrives second runs this branch.
            if (rewardState && doubleConfirmed){
                if (rewardCoinNum > 0) {
                    // Extra coins are the reward times (beiNum - 1); for example, 50 coins at
                    // beiNum 3 gives 100.
                    int divideGold = (int) (rewardCoinNum * (beiNum - 1));
                    // When beiNum is 1 the product is 0, so 30 coins at beiNum 1 falls back to
                    // crediting 30 once.
                    if (divideGold <= 0){
                        // 避免由于小于1时，转成int后为0的情况，此时应该只加一倍
                        divideGold = (int) rewardCoinNum;
                    }
                    new DialogCoinNotice(context).showView(divideGold, unitStr); // 看视频：金币到账
                    AdConfigUtil.updateCoinNum(activity, (float) divideGold);
                    SynAwardUtil.synAward(activity, jiabei_award_log_id, (float) divideGold);

                }
            }

            // Also runs when no credit is made, so a closed video cannot be replayed from this
            // dialog.
            mOpenAdVideoRtv.setVisibility(View.GONE); // 关闭意味着不会再浏览
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 看视频奖励回调
     */
    private boolean rewardState;
    /**
     * Set when reward_double succeeds. It is reset together with rewardState and videoClosed in
     * showVideoAd, so each video attempt starts clean.
     */
    private boolean doubleConfirmed;
    private boolean videoClosed;
    /**
     * Called from the video listener when the ad grants its reward; it marks the reward and starts
     * the server confirmation.
     */
    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----");
        try {
            rewardState = true;
            rewardDouble();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示视频广告
     */
    public void showVideoAd(Context context) {
        try {
            // Clears all three flags so results from an earlier video cannot satisfy the check in
            // videoCloseCallback.
            rewardState = false;
            doubleConfirmed = false;
            videoClosed = false;
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示激励视频
     *
     */
    private void showTTVideo(final Activity context) {
        final ShowVideoUtil showVideoUtil = new ShowVideoUtil(context); // 初始化激励视频广告
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
                                             @Override
                                             public void loadSuccess() { // 加载成功
                                                 // Either load outcome calls hindDialog before
                                                 // anything else happens.
                                                 hindDialog();
                                             }

                                             @Override
                                             public void loadFail() { // 加载失败
                                                 hindDialog();
                                                 // Restores the double button that the click had
                                                 // hidden, so the user can try again after a failed
                                                 // load.
                                                 mOpenAdVideoRtv.setVisibility(View.VISIBLE);
                                             }

                                             @Override
                                             public void onAdShow() { // 展现
                                                 LoginUtil.videoReport(context, 3 );
                                             }

                                             @Override
                                             public void videoComplete() {
                                                 videoCompleteCallBack();
                                             }

                                             @Override
                                             public void videoReward() { // 视频奖励，发放奖励
                                                 videoRewardCallback();
                                             }

                                             @Override
                                             public void videoClose() {
                                                 LogUtil.e("ttvideoClose");
                                                 // Closing the ad is one of the two triggers for
                                                 // crediting; see the flag check in
                                                 // videoCloseCallback.
                                                 videoCloseCallback(); // 回调奖励动画
                                             }

                                             @Override
                                             public void onAdClick() {
                                             }
                                         }
        );

        showVideoUtil.showVideoAd();
    }

    public void videoCompleteCallBack() {

    }

    /**
     * Type 3 shows the normal layout; any other type shows the super panel and sets its initial
     * text.
     */
    private void initSuperView(View contentView) {
        LinearLayout layout_nomal = (LinearLayout) contentView.findViewById(R.id.layout_nomal);
        LinearLayout layout_super = (LinearLayout) contentView.findViewById(R.id.layout_super_root);
        tv_super_root = (TextView) contentView.findViewById(R.id.tv_super_root);
        TextView tv_no_thank = (TextView) contentView.findViewById(R.id.continue_rtv_super);


        if (type == 3) {
            layout_nomal.setVisibility(View.VISIBLE);
            layout_super.setVisibility(View.GONE);
        } else {
            layout_nomal.setVisibility(View.GONE);
            layout_super.setVisibility(View.VISIBLE);
            initSuperState();
        }

        tv_super_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The super button does nothing for type 3, which hides that panel anyway.
                if (type == 1) {
                    superRewardEventLaxin();
                } else if (type == 2) {
                    pullAliveEvent();

                }

            }
        });

        tv_no_thank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the continue button, but it also clears the dialog field, which
                // superRewardEventLaxin and pullAliveEvent check before dismissing.
                if (isCanClose) {
                    dialog.dismiss();
                    dialog = null;
                    if (isCorrect == 0){
                        if (isHomePage) {
                        } else {

                        }
                    }
                }
            }
        });

    }

    /**
     * 初始化超级打赏的逻辑
     */
    public void initSuperState() {
        if (type == 1) {
            // Marks the install step as not started when there is no recorded package or it is no
            // longer installed, then refreshes the label.
            if ("".equals(Config.installPkg) || !AppUtil.isInstall(activity, Config.installPkg)) {
                Config.state = -1;
            }
            Config.reset();
            updateSuperState();
        } else if (type == 2) {
            // For type 2 only the initial label is set; progress is checked by later calls to
            // updateSuperState.
            tv_super_root.setText(String.format("打开体验APP软件15秒再领取%s" + unitStr, coinNum));
        }

    }

    /**
     * Public so the label can be refreshed after the user returns from the other app; it reads the
     * shared Config state and the package usage time.
     */
    public void updateSuperState() {
        LogUtil.e("执行到了1111-------------------");
        try {
            LogUtil.e("执行到了22222-----type==" + type);
            if (type == 1) {
                if (StringUtilMy.stringAvalable(Config.installPkg)) {
                    if (AppUtil.isInstall(context, Config.installPkg)) {
                        int time = AppUtil.getTimePkgUsed(context, Config.installPkg);

                        LogUtil.e("time==" + time);
                        // A usage time of at least 15 for the installed package moves the shared
                        // state to 2, which makes the next click claim the reward.
                        if (time >= 15) {
                            Config.state = 2; // 执行完毕
                        }
                    }
                }

                // States -1 and 0 ask for an install, state 1 needs the package installed and asks
                // to open it, and state 2 offers the claim. Any other value shows the install text
                // and resets Config.
                if (Config.state == -1) {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s" + unitStr, coinNum));
                } else if (Config.state == 0) {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s" + unitStr, coinNum));
                } else if (Config.state == 1 && StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                    tv_super_root.setText(String.format("打开APP试玩15秒领取%s" + unitStr, coinNum));
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_super_root.setPadding(20, 0, 20, 0);
                } else if (Config.state == 2) {
                    tv_super_root.setText(String.format("点击领取%s", coinNum + unitStr));
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_super_root.setPadding(20, 0, 20, 0);
                }else {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s" + unitStr, coinNum));
                    Config.reset();
                }
            } else if (type == 2) {
                LogUtil.e("拉活==");
                if (StringUtilMy.stringAvalable(pullAlivePkg)) {
                    if (AppUtil.isInstall(context, pullAlivePkg)) {
                        int time = AppUtil.getTimePkgUsed(context, pullAlivePkg);
                        LogUtil.e("time==" + time);
                        // Pull-alive moves to the claim state only here; otherwise the label keeps
                        // the text set in initSuperState.
                        if (time >= 15) {
                            pullState = 2;
                            tv_super_root.setText(String.format("点击领取%s", coinNum + unitStr));
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 超级打赏
     */
    private void superRewardEventLaxin() {
        // The click action follows the shared state. States -1 and 0 show the video, state 1 opens
        // the package or the usage permission screen, and state 2 dismisses the dialog and claims.
        if (Config.state == -1 || Config.state == 0) {
            superRewardVideo((Activity) context);
        } else if (Config.state == 1) {
            // Opens the usage access screen first when permission is missing, since
            // updateSuperState needs usage time to detect completion.
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(Config.installPkg)) {
                    AppUtil.launchApp(context, Config.installPkg, "");
                }
            } else {
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }
        } else if (Config.state == 2) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            addSuperRewardLaxin();

        }
    }


    /**
     * 拉活
     */
    public void pullAliveEvent() {
        // pullState 1 opens the package or the usage permission screen; pullState 2 dismisses the
        // dialog and posts the claim.
        if (pullState == 1) {
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(pullAlivePkg)) {
                    AppUtil.launchApp(context, pullAlivePkg, "");
                }
            } else {
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }
        } else if (pullState == 2) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            addSuperRewardPullAlive();
        }
    }

    /**
     * 超级奖励弹框展示视频
     */
    public void superRewardVideo(final Activity context) {
        final ShowVideoUtil showVideoUtil = new ShowVideoUtil(context); // 初始化激励视频广告
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
                                             @Override
                                             public void loadSuccess() { // 加载成功
                                             }

                                             @Override
                                             public void loadFail() { // 加载失败
                                             }

                                             @Override
                                             public void onAdShow() { // 展现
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

                                             @Override
                                             public void onAdClick() {
                                                 // Only an ad click has an effect here: it starts
                                                 // MyService and sets the shared state to 0, which
                                                 // keeps the next click on the video path.
                                                 context.startService(new Intent(context, MyService.class));
                                                 Config.state = 0; // 没有安装的时候先置为，点击下载中
                                             }
                                         }
        );

        // adType comes from setDialogType and selects which video is shown.
        showVideoUtil.showSuperDialogVideoAd(adType); // 开始展示激励视频广告
    }


    /**
     * 添加超级打赏
     */
    public void addSuperRewardLaxin() {
        // Without a super log id from setDialogType there is nothing to claim, so no request is
        // sent.
        if (superlogid == 0) {
            return;
        }
        Log.e("fei11", "superlogid=" + superlogid);
        PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage")
                .params("logid", superlogid);
        postRequest.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo scaneMoney = response.body();
                    GsonUtils.toJson(scaneMoney);
                    if (scaneMoney != null) {
                        // Status 1 credits coinNum and reports the award when data is present;
                        // status 0 toasts the server message.
                        if (scaneMoney.status == 1) {
                            ToastUtils.show(context, unitStr + "已到账，请查收");
                            AdConfigUtil.updateCoinNum(context, (int) coinNum); // 更新金币
                            if (scaneMoney.getData() != null) {
                                SynAwardUtil.synAward(activity, scaneMoney.getData().getAward_log_id(), coinNum); // 上报奖励
                            }
                        } else if (scaneMoney.status == 0) {
                            String msg = scaneMoney.getMsg();
                            ToastUtils.show(context, "" + msg);
                        }
                        // Whatever the status, a non-null reply returns the button to the install
                        // text and resets Config, so the cycle starts over.
                        tv_super_root.setText(String.format("安装视频内APP软件再领取%s", coinNum + unitStr));
                        Config.reset(); // 重置配置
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
     * 添加超级打赏
     */
    public void addSuperRewardPullAlive() {
        // Claims by package name instead of a log id; unlike addSuperRewardLaxin, it does not
        // reset pullState or the label afterward.
        PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage_lh")
                .params("packagename", pullAlivePkg);
        postRequest.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo scaneMoney = response.body();
                    Log.e("fei11", "SuperCheckInfo领奖励之后的=" + GsonUtils.toJson(scaneMoney));
                    if (scaneMoney != null) {
                        // Same handling as addSuperRewardLaxin: status 1 credits coinNum and
                        // reports the award id, and status 0 shows the server message.
                        if (scaneMoney.status == 1) {
                            ToastUtils.show(context, unitStr + "已到账，请查收");
                            AdConfigUtil.updateCoinNum(context, (int) coinNum);
                            if (scaneMoney.getData() != null) {
                                SynAwardUtil.synAward(activity, scaneMoney.getData().getAward_log_id(), coinNum);
                            }
                        } else if (scaneMoney.status == 0) {
                            String msg = scaneMoney.getMsg();
                            ToastUtils.show(context, "" + msg);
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
}
