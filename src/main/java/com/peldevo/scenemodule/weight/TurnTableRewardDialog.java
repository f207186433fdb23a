/*
 * Builds a reward popup and drives what happens after it is shown. createDialog inflates the
 * layout and fills it from a TurnTableRewardBean. It starts a spinning light, a pulsing multiplier
 * badge and a three-second delay before closing is allowed, then returns a second instance of this
 * class that hosts the view. The video button plays a rewarded ad; its callbacks set rewardState
 * and, on close, post a doubling request whose success credits the extra coins. When setDialogType
 * picks super mode before createDialog, an install-or-open-app task replaces the normal body, its
 * progress kept in the shared Config fields or in pullState, and finishing it posts a claim
 * request.
 */
package com.peldevo.scenemodule.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.model.TurnTableRewardBean;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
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
 * Two instances work together. The one built with the three-argument constructor holds the bean,
 * the listeners and every view field. The one it creates in createDialog with the theme
 * constructor only displays the inflated content.
 */
public class TurnTableRewardDialog extends BaseDialog {
    /**
     * Unit label copied from the bean; it is appended after amounts in the toasts and in the
     * super-task button texts.
     */
    String unitStr;
    private Context context;
    private TurnTableRewardBean tableRewardBean;
    private ImageView mCloseIv;
    private RoundTextView mCreativeButton;
    private JbRoundTextView mOpenAdVideoRtv;
    /**
     * Stays false until initTime's countdown finishes, so close-icon taps during the first three
     * seconds are ignored.
     */
    private boolean isCanClose;
    /**
     * Displayed dialog created in createDialog. The super-reward claim paths set it to null after
     * dismissing, so later dismiss calls through it are skipped.
     */
    private TurnTableRewardDialog dialog;
    private FrameLayout mBannerContainer;
    private TextView mGoldtv;
    private RoundTextView mMulRtv;
    /**
     * Base credit copied in createDialog; superType 2 shows it in the congratulations text.
     */
    private float coinReward = 0;
    private RelativeLayout mMulRl;
    private ScaleAnimation sa1;
    private ScaleAnimation sa2;
    /**
     * Once true, the two scale animations stop restarting each other in initAnim's listeners.
     */
    private boolean isAnimCancle;
    private Activity activity;

    /**
     * This is the only constructor that sets activity, context, bean and type, and createDialog
     * reads all four, so the controlling instance must be built with it.
     */
    public TurnTableRewardDialog(Activity context, TurnTableRewardBean tableRewardBean, int type) {
        super(context);
        this.activity = context;
        this.context = context;
        this.tableRewardBean = tableRewardBean;
        this.type = type;
    }

    /**
     * Used for the hosting dialog. It leaves activity, the bean and type unset, so createDialog
     * must not be called on an instance built this way.
     */
    public TurnTableRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Type 1 credits the base reward as soon as the dialog is built. Type 2 shows a
     * matched-pattern count instead. The value also picks the doubling endpoint and the code sent
     * to LoginUtil.videoReport (4 for type 2, otherwise 1).
     */
    private int type;

    //创建Dialog对象
    public TurnTableRewardDialog createDialog() {
        // Dialog width is five sixths of the display width, using integer math. For example, 1080
        // px gives 900 and 1079 gives 899.
        WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = getWindow();
        int dialogWidth = m.getDefaultDisplay().getWidth();
        int dialogHeight = m.getDefaultDisplay().getHeight();
        // These attributes come from this instance's window, but they are handed to the hosting
        // dialog in addContentView as the root's layout params.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width =  (dialogWidth * 5 / 6);
        /**
         * 将对话框的大小按屏幕大小的百分比设置
         */
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.dialog_turntable_reward_new, null);
        LinearLayout ll_bottom_root=root.findViewById(R.id.ll_bottom_root);
        // INVISIBLE rather than GONE, so the bottom row keeps its space in the layout without
        // being drawn.
        ll_bottom_root.setVisibility(View.INVISIBLE);
        mBannerContainer = root.findViewById(R.id.banner_container);
        mCloseIv = root.findViewById(R.id.close_iv);
        mOpenAdVideoRtv = root.findViewById(R.id.open_advideo_rtv);
        mMulRtv = root.findViewById(R.id.mul_rtv);
        mMulRl = root.findViewById(R.id.mul_rl);
        mGoldAllTv = root.findViewById(R.id.gold_all_tv);
        mGoldtv = root.findViewById(R.id.gold_tv);
        TextView unitTv = root.findViewById(R.id.unit_tv);
        coinReward = tableRewardBean.getCredit();
        unitStr = tableRewardBean.getUnit();
        // A missing or unavailable unit shows as blank text in unitTv.
        if (StringUtilMy.stringAvalable(unitStr)) {
            unitTv.setText(unitStr);
        } else {
            unitTv.setText("");
        }
        LogUtil.e("TurnTableRewardDialog unitStr==" + unitStr);
        TextView imgNumTv = root.findViewById(R.id.img_num_tv);
        ImageView adShowIv = root.findViewById(R.id.ad_show_iv);
        ImageView lightIv = root.findViewById(R.id.light_iv);
        // One full turn every 5 seconds at constant speed, repeating without end. The attach
        // listener below ties its life to the light view's window.
        ObjectAnimator lightAnim = ObjectAnimator.ofFloat(lightIv, "rotation", 0, 360);
        lightAnim.setDuration(5 * 1000);
        lightAnim.setInterpolator(new LinearInterpolator());
        lightAnim.setRepeatCount(ValueAnimator.INFINITE);
        lightAnim.setRepeatMode(ValueAnimator.RESTART);
        lightAnim.start();
        lightIv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The animator is already running from the start call above, so the first attach
                // does nothing. It restarts only after a detach has cancelled it.
                if (!lightAnim.isStarted()) {
                    lightAnim.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling on detach stops the endless animator once the dialog's view leaves
                // the window.
                lightAnim.cancel();
            }
        });
        // Type 2 shows how many matching patterns were found and relabels the video button as
        // claim-and-double.
        if (type == 2) {
            imgNumTv.setVisibility(View.VISIBLE);
            imgNumTv.setText(String.format("恭喜你刮中%s个相同图案", tableRewardBean.getVonum()));
            mOpenAdVideoRtv.setText("看视频领取并翻倍");
        }
        // Multiplier badge, e.g. bei 3 shows "X3".
        mMulRtv.setText(String.format("X%s", tableRewardBean.getBei()));
        // Credit is truncated for display, e.g. 12.7 shows 12.
        mGoldtv.setText(String.valueOf((int) (tableRewardBean.getCredit())));
        // Only type 1 credits here: it adds the credit to the local coin count and syncs it under
        // the bean's award log id. Type 2 credits nothing until doubling succeeds.
        if (type == 1) {
            AdConfigUtil.updateCoinNum(activity, tableRewardBean.getCredit());
            SynAwardUtil.synAward(activity, tableRewardBean.getAward_log_id(), tableRewardBean.getCredit());
        }
        // Shows total balance followed by its money value in highlighted HTML. The money value
        // comes from Utils.div on mycredit and rate, with 3 as its last argument.
        mGoldAllTv.setText(Html.fromHtml(String.format("%s≈<font color='#FFCC33'>%s元</font>", tableRewardBean.getMycredit(), Utils.div(tableRewardBean.getMycredit(), tableRewardBean.getRate(), 3))));
        // Super-view setup is wrapped so that a failure there still leaves the normal dialog
        // usable.
        try{
            initSuperView(root);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("aaa","异常了==="+e.getMessage());
        }
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the countdown has set isCanClose; dismissal goes to the
                // hosting dialog, not this instance.
                if (isCanClose) {
                    dialog.dismiss();
                }
            }
        });
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both controls are hidden while an ad plays so a second video cannot be started.
                // loadFail or an exception in showVideoAd makes them visible again.
                mOpenAdVideoRtv.setVisibility(View.GONE);
                mMulRtv.setVisibility(View.GONE);
                showCsjVideo();
            }
        });
        // The returned dialog is this new instance. Back and outside touches are disabled, so the
        // close icon (after 3 s) or the super-task buttons are the only ways out.
        dialog = new TurnTableRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(root, p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Banner loading, the close countdown and the pulse start here, before the caller shows
        // the dialog, so the three seconds run from creation.
        loadBannerAd(root);
        initTime();
        mOpenAdVideoRtv.setVisibility(View.VISIBLE);
        mMulRtv.setVisibility(View.VISIBLE);
        initAnim();
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Two one-second scale animations pulse the multiplier area between full size and 70% around
     * its centre. Each one's end listener starts the other, and the loop ends only when
     * isAnimCancle is set and the animation is cleared in videoCloseCallback.
     */
    private void initAnim() {

        //初始化倍数动画
        sa1 = new ScaleAnimation(1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa2 = new ScaleAnimation(0.7f, 1f, 0.7f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(1000);
        sa2.setDuration(1000);
        sa1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isAnimCancle) {
                    mMulRl.startAnimation(sa2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sa2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isAnimCancle) {
                    mMulRl.startAnimation(sa1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMulRl.startAnimation(sa1);
    }


    private TextView mGoldAllTv;

    /**
     * Fills mBannerContainer with a banner whose width comes from Px2dpUtil.setAdWidth.
     */
    private void loadBannerAd(View root) {
        new ShowBannerUtil(activity, mBannerContainer,  Px2dpUtil.setAdWidth(context),0).loadBannerPar();
    }

    /**
     * 3000 ms countdown with 1000 ms ticks. Ticks do nothing; only onFinish enables closing and
     * shows the close icon.
     */
    private void initTime() {
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                isCanClose = true;
                mCloseIv.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Posts itemid and logid to the doubling endpoint chosen by type. With credit 100, bei 2 and
     * mycredit 1000, status 1 shows 200.0 (a float multiply) and a total of 1000 − 100 + 200 =
     * 1100. Then, if rewardState is set, it credits (2 − 1) × 100 = 100 locally, shows the coin
     * notice and syncs.
     */
    private void onMulReward() {
        PostRequest<NormalCallBack> request = (PostRequest<NormalCallBack>) OkNetUtils.getBasePostRequest(activity, type == 1 ? "https://api.example/index.php/Zhuanpan/doubleReward" : "https://api.example/index.php/guaka/endouble")
                .params("itemid", tableRewardBean.getItemid())
                .params("logid", tableRewardBean.getLogid());
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack body = response.body();
                    // A null body is ignored silently; any status other than 1 shows the server's
                    // message as a toast.
                    if (body != null) {
                        if (body.getStatus() == 1) {
                            mGoldtv.setText(String.valueOf((tableRewardBean.getCredit() * tableRewardBean.getBei())));
                            float mulScore = (tableRewardBean.getMycredit() - (tableRewardBean.getCredit()) + (tableRewardBean.getCredit() * tableRewardBean.getBei()));
                            mGoldAllTv.setText(Html.fromHtml(String.format("%s≈<font color='#FFCC33'>%s元</font>", mulScore, Utils.div(mulScore, tableRewardBean.getRate(), 3))));
                            int rewardCoin = (int) tableRewardBean.getCredit();
                            if (rewardState) {
                                if (rewardCoin > 0) {
                                    // Only the extra part is credited, since the base was already
                                    // counted. If it is not positive, for example bei 1 giving 0,
                                    // the full truncated credit is used instead.
                                    int realRewardCoin = (tableRewardBean.getBei() - 1) * rewardCoin;
                                    if (realRewardCoin > 0) {
                                        rewardCoin = realRewardCoin;
                                    }
                                    AdConfigUtil.updateCoinNum(activity, (float) rewardCoin);
                                    new DialogCoinNotice(context).showView(rewardCoin, unitStr);
                                    // The local coin count is already updated at this point; the
                                    // sync runs only when the response carries data with an award
                                    // log id.
                                    NormalCallBack.Data callBackData = body.getData();
                                    if (callBackData != null) {
                                        SynAwardUtil.synAward(activity, callBackData.getAward_log_id(), (float) rewardCoin);
                                    }
                                }
                            }
                        } else {
                            String s = body.getMsg();
                            ToastUtils.show(activity, "" + s);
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

    /**
     * Completion alone grants nothing. Doubling depends on the reward callback setting rewardState
     * before the close callback runs.
     */
    public void videoCompleteCallBack() {

    }

    /**
     * On close, the pulse loop stops and the multiplier area is hidden. The doubling request is
     * posted only if the reward callback fired. If the user closes early, nothing is requested and
     * the video button stays hidden.
     */
    public void videoCloseCallback() {
        LogUtil.e("videoCloseCallback=");
        try {
            isAnimCancle = true;
            mMulRl.clearAnimation();
            mMulRl.setVisibility(View.GONE);
            if (rewardState) {
                onMulReward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reset to false at the start of each showVideoAd, set true by videoRewardCallback, and read
     * in videoCloseCallback and onMulReward.
     */
    private boolean rewardState = false;

    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----");
        try {
            rewardState = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including a failed cast when context is not an Activity, restores the video
     * button and multiplier so the user can retry.
     */
    public void showVideoAd(Context context) {
        rewardState = false;
        try {
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);
            mMulRtv.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Creates a fresh ShowVideoUtil for each play and routes its events to this dialog's
     * callbacks. A load failure restores the hidden controls.
     */
    private void showTTVideo(Activity context){
        ShowVideoUtil showVideoUtil=new ShowVideoUtil(context);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {
                mOpenAdVideoRtv.setVisibility(View.VISIBLE);
                mMulRtv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow() {
                LoginUtil.videoReport(context,type==2?4:1);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void videoReward() {
                videoRewardCallback();

            }

            @Override
            public void videoComplete() {
                videoCompleteCallBack();
            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }
        });
        showVideoUtil.showVideoAd();
    }
//------------------------------------------------------------超级奖励相关----------------------------------------------------------------------------------
    private void initSuperView(View root){
        try{
            tv_super_root=root.findViewById(R.id.tv_super_root);
            TextView tv_install_notice=root.findViewById(R.id.tv_install_notice);
            tv_install_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The install-notice text dismisses the hosting dialog when it still exists.
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                }
            });

            LinearLayout layout_nomal=root.findViewById(R.id.layout_nomal);
            LinearLayout layout_super_root=root.findViewById(R.id.layout_super_root);
            TextView tv_congratulations=root.findViewById(R.id.tv_congratulations);
            TextView tv_handler_super_step=root.findViewById(R.id.tv_handler_super_step);
            // superType is read only here, so setDialogType must be called before createDialog to
            // take effect.
            if (superType==3){
                layout_nomal.setVisibility(View.VISIBLE);
                layout_super_root.setVisibility(View.GONE);
            }else {
                layout_nomal.setVisibility(View.GONE);
                layout_super_root.setVisibility(View.VISIBLE);
                initSuperState();
                if (superType==1){
                    tv_handler_super_step.setText(Html.fromHtml("操作步骤：1.点击下面按钮观看视频，<br> <font color='#F87A30'>下载视频里面的app</font>,如果没有下<br>载操作，观看完重新操作一遍"));
                    tv_congratulations.setText(Html.fromHtml(String.format("超级加倍 立得<font color='#F87A30'>%s</font>"+unitStr,coinNum)));
                }else if (superType==2){
                    tv_handler_super_step.setText(Html.fromHtml("操作步骤：点击打开APP，试玩体验<br> <font color='#F87A30'>15秒</font>,即可到账"+unitStr+coinNum));
                    tv_congratulations.setText("恭喜获得 "+coinReward+unitStr);
                }
            }
            tv_super_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (superType==1){
                        superRewardEventLaxin();
                    }else  if (superType==2){
                        pullAliveEvent();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.e("aaa","异常====="+e.getMessage());
        }
    }
    private TextView tv_super_root;
    /**
     * 1 is the install-app doubling task, 2 is the open-app task, and 3 is the plain reward.
     */
    private int superType = 3;//1拉新加倍奖励，2拉活加倍奖励，3普通

    /**
     * Stores the super-task settings read by initSuperView and the claim methods. coinNum is both
     * shown in the texts and credited on a successful claim.
     */
    public void setDialogType(int superType, int coinNum,int superlogid,int adType,String pullAlivePkg) {
        this.superType = superType;
        this.coinNum = coinNum;
        this.superlogid=superlogid;
        this.adType=adType;
        this.pullAlivePkg=pullAlivePkg;
    }

    private int coinNum = 0;

    /**
     * For type 1, a missing or uninstalled recorded package marks Config.state −1 before
     * Config.reset and updateSuperState run. For type 2, the button only gets its
     * open-for-15-seconds label.
     */
    public void initSuperState() {
        if (superType==1){
            if ("".equals(Config.installPkg)||!AppUtil.isInstall(activity,Config.installPkg)){
                Config.state = -1;
            }
            Config.reset();
            updateSuperState();
        }else if (superType==2){
            tv_super_root.setText(String.format("打开体验APP软件15秒再领取%s",coinNum+unitStr) );
        }

    }

    /**
     * Type 1: an installed package with AppUtil usage time of 15 or more promotes Config.state to
     * 2, then the button label follows the state. −1 and 0 ask for an install, 1 with the app
     * present asks to play it, 2 offers the claim, and anything else asks for an install and
     * resets Config. Type 2 switches to the claim label and pullState 2 only at 15 or more.
     */
    public void updateSuperState() {
        LogUtil.e("执行到了1111-------------------");
        try{
            LogUtil.e("执行到了22222-----type=="+type);
            if (superType==1){
                if (StringUtilMy.stringAvalable(Config.installPkg)&&AppUtil.isInstall(context,Config.installPkg)){
                    int time = AppUtil.getTimePkgUsed(context, Config.installPkg);
                    LogUtil.e("time=="+time);
                    if (time >= 15) {
                        Config.state= 2;
                    }
                }
                if (Config.state == -1) {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s",coinNum+unitStr) );
                } else if (Config.state == 0) {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s",coinNum+unitStr) );
                } else if (Config.state == 1 && StringUtilMy.stringAvalable(Config.installPkg)&&AppUtil.isInstall(context,Config.installPkg)) {
                    tv_super_root.setText(String.format("打开APP试玩15秒领取%s",coinNum+unitStr));
                    // The plain labels drop the compound drawables and use 20 px of horizontal
                    // padding.
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    tv_super_root.setPadding(20,0,20,0);
                }else if (Config.state==2){
                    tv_super_root.setText(String.format("点击领取%s",coinNum+unitStr) );
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    tv_super_root.setPadding(20,0,20,0);
                } else {
                    tv_super_root.setText(String.format("安装视频内APP软件再领取%s",coinNum+unitStr) );
                    Config.reset();
                }
            }else if (superType==2){
                LogUtil.e("拉活==");
                if (StringUtilMy.stringAvalable(pullAlivePkg)&&AppUtil.isInstall(context,pullAlivePkg)){
                    int time = AppUtil.getTimePkgUsed(context, pullAlivePkg);
                    LogUtil.e("time=="+time);
                    if (time >= 15) {
                        pullState=2;
                        tv_super_root.setText(String.format("点击领取%s",coinNum+unitStr) );
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private int superlogid = 0;
    /**
     * Stays 1 until updateSuperState sees at least 15 units of use of pullAlivePkg; at 2, a click
     * claims the reward.
     */
    private int pullState = 1;
    /**
     * States −1 and 0 play the super video. State 1 launches the installed app, or opens
     * PackageUsageAct when usage access is not yet granted. State 2 dismisses the dialog and
     * claims. Any other state does nothing.
     */
    private void superRewardEventLaxin() {
        if (Config.state == -1 || Config.state == 0) {

            superRewardVideo((Activity) context);

        } else if (Config.state == 1) {

            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(Config.installPkg)){
                    AppUtil.launchApp(context, Config.installPkg, "");
                }

            } else {
                context.startActivity(new Intent(context, PackageUsageAct.class));
            }

        } else if (Config.state == 2) {

            // The hosting dialog is dismissed and dropped before the claim, so the claim's success
            // handler updates a view that is no longer shown.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            addSuperRewardLaxin();

        }
    }
    /**
     * pullState 1 launches the target app, or asks for usage access first; pullState 2 dismisses
     * the dialog and claims the open-app reward.
     */
    public void pullAliveEvent(){
        if (pullState == 1) {

            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(pullAlivePkg)){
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
     * Passed to showSuperDialogVideoAd; setDialogType overwrites this default of 3.
     */
    private int adType = 3;

    /**
     * Only the ad-click event does anything: it starts MyService and sets Config.state to 0.
     * Reward, completion and close events are ignored, so watching alone never advances the
     * install task.
     */
    public void superRewardVideo(Activity activity) {
            ShowVideoUtil showVideoUtil = new ShowVideoUtil(activity);
            showVideoUtil.setVideoAdListener(new VideoAdListener() {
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
                    activity.startService(new Intent(activity, MyService.class));
                    Config.state = 0;
                }

                @Override
                public void videoReward() {

                }

                @Override
                public void videoComplete() {

                }

                @Override
                public void videoClose() {

                }
            });
            showVideoUtil.showSuperDialogVideoAd(adType);
    }

    /**
     * A superlogid of 0 means there is no record to claim, so no request is made. Status 1 credits
     * coinNum locally and syncs it; status 0 shows the server's message. Any non-null body then
     * resets the button label and Config for the next round.
     */
    public void addSuperRewardLaxin() {
        if ( superlogid==0){
            return;
        }
        Log.e("fei11","superlogid="+superlogid);
        PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage").params("logid", this.superlogid);
        //判断是否拉新加倍
        postRequest.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {

                try {
                    SuperCheckInfo body = response.body();
                    String json = GsonUtils.toJson(body);
                    if (body != null) {
                        if (body.status == 1) {
                            ToastUtils.show(context, unitStr+"已到账，请查收");
                            AdConfigUtil.updateCoinNum(context, coinNum);
                            if (body.getData()!= null) {
                                SynAwardUtil.synAward(activity, body.getData().getAward_log_id(), coinNum);
                            }
                        } else if (body.status == 0) {
                            String s = body.getMsg();
                            ToastUtils.show(context, "" + s);
                        }
                        tv_super_root.setText(String.format("安装视频内APP软件再领取%s",coinNum+unitStr) );
                        Config.reset();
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
    private String pullAlivePkg = "";
    /**
     * Claims by package name with no log-id check. Status 1 credits coinNum and syncs it; status 0
     * shows the message. The button label and pullState are left as they are.
     */
    public void addSuperRewardPullAlive() {
        PostRequest postRequest = (PostRequest) OkNetUtils.getBasePostRequest(context,  "https://api.example/index.php/seniority/encourage_lh").params("packagename", this.pullAlivePkg);
        //判断是否拉活
        postRequest.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {
                try {
                    SuperCheckInfo body = response.body();
                    String json = GsonUtils.toJson(body);
                    Log.e("fei11","SuperCheckInfo领金币之后的="+json);
                    if (body != null) {
                        if (body.status == 1) {
                            ToastUtils.show(context, unitStr+"已到账，请查收");
                            AdConfigUtil.updateCoinNum(context, coinNum);
                            if (body.getData()!= null) {
                                SynAwardUtil.synAward(activity, body.getData().getAward_log_id(), coinNum);
                            }
                        } else if (body.status == 0) {
                            String s = body.getMsg();
                            ToastUtils.show(context, "" + s);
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
