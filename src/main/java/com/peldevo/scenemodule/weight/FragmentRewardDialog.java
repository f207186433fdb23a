/*
 * Shows a reward popup after a draw, with up to three won fragments, up to three collection
 * progress counters or a coin amount, a pulsing multiplier badge and a countdown close button. The
 * instance built from an Activity and a bean acts as a builder. createDialog inflates the layout
 * into the builder's own fields, wires the clicks, then creates and returns a second instance
 * styled with R.style.Dialog that holds the view, so all view state stays in the builder. Watching
 * the reward video posts the item id to the doubling endpoint and rewrites the shown numbers. On
 * dismiss, the builder's OnRefreshListener receives the saved JSON and, when no draws remain, the
 * getBottlenum and getKeling values.
 */
package com.peldevo.scenemodule.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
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

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.FragRewardBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

/**
 * 碎片奖励弹框
 */
public class FragmentRewardDialog extends BaseDialog {

    private RelativeLayout mSingleRl;
    private ImageView mSingleIv;
    private TextView mSingleNumTv;
    private TextView mSingleNameTv;

    private Activity activity;
    private LinearLayout mFragMoreLl;
    /**
     * The window that is actually shown, created by createDialog; the views in the fields above
     * belong to it, but the fields live in the builder.
     */
    private FragmentRewardDialog dialog;
    private LinearLayout mTopFrag1Ll;
    private ImageView mTopFrag1Iv;
    private TextView mTopFrag1NumTv;
    private TextView mTopFrag1NameTv;
    private LinearLayout mTopFrag2Ll;
    private ImageView mTopFrag2Iv;
    private TextView mTopFrag2NumTv;
    private TextView mTopFrag2NameTv;
    private LinearLayout mTopFrag3Ll;
    private ImageView mTopFrag3Iv;
    private TextView mTopFrag3NumTv;
    private TextView mTopFrag3NameTv;
    private TextView mTimerRtv;
    private FrameLayout mBannerContainer;
    private LinearLayout mWholeShowLl;
    private LinearLayout mWhole1Ll;
    private RoundedImageView mWhole1Iv;
    private RoundTextView mWhole1Rtv;
    private LinearLayout mWhole2Ll;
    private RoundedImageView mWhole2Iv;
    private RoundTextView mWhole2Rtv;
    private LinearLayout mWhole3Ll;
    private RoundedImageView mWhole3Iv;
    private RoundTextView mWhole3Rtv;
    private FragRewardBean bean;
    private RoundTextView mOpenAdVideoRtv;
    private RoundTextView mMulRtv;
    private ScaleAnimation sa1;
    private ScaleAnimation sa2;
    /**
     * Set by videoCloseCallback so the sa1/sa2 end listeners stop restarting each other.
     */
    private boolean isAnimCancle;
    /**
     * Stays false until the three-second countdown finishes; gates the timer button's dismiss.
     */
    private boolean isCanClose;
    /**
     * Response JSON from a successful type 1 or type 2 doubling, handed to onRefresh on dismiss;
     * null if neither happened.
     */
    private String refreshJson;
    private ObjectAnimator objectAnimator;
    private ImageView mLightIv;
    /**
     * Coin amount from a type 3 bean, kept so rewardDouble can multiply the original value rather
     * than the displayed text.
     */
    private float jinbi;
    private String unit = "猫粮";
    private TextView mDrawNumTv;
    /**
     * Makes the remaining-draws label be written only on the first initData call.
     */
    private boolean isInit;
    private ObjectAnimator objectAnimator1;
    private ObjectAnimator objectAnimator2;
    private ObjectAnimator objectAnimator3;
    private TextView mGoldIntroTv;
    private ImageView mLight1Iv;
    private ImageView mLight2Iv;
    private ImageView mLight3Iv;


    /**
     * Builder constructor; it is the only constructor that sets activity and bean, which
     * createDialog and every handler read.
     */
    public FragmentRewardDialog(Activity context, FragRewardBean bean) {
        super(context);
        this.activity = context;
        this.bean = bean;
    }

    /**
     * Used by createDialog for the displayed window; it leaves activity and bean null, so
     * createDialog and the data methods must not be called on such an instance.
     */
    public FragmentRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FragmentRewardDialog createDialog() {

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The popup takes five sixths of the display width, e.g. 1080 px gives 900 px; the params
        // read from the builder's own window are reused as layout params for the new dialog's
        // content.
        lp.width = width * 5 / 6;
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = factory.inflate(R.layout.dialog_fragment_reward, null);
        initView(layout);
        // A tap closes the dialog only after the countdown finishes; back and outside touches are
        // disabled below, so this button is the only way out set up here.
        mTimerRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanClose) {
                    dialog.dismiss();
                }
            }
        });
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCsjVideo();
            }
        });
        // These anonymous listeners are declared in the builder, so they read and write the
        // builder's fields even though they act on the displayed dialog.
        dialog = new FragmentRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(layout, lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The listener field read here is the builder's, so setOnRefreshListener must be called on
        // the builder, not on the returned dialog.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mMulRtv != null) {
                    mMulRtv.clearAnimation();
                }
                // All four rotators are cancelled, whichever of them initData started.
                objectAnimator.cancel();
                objectAnimator1.cancel();
                objectAnimator2.cancel();
                objectAnimator3.cancel();
                if (listener != null) {
                    listener.onRefresh(refreshJson);
                    // Reads the bean passed to the constructor, not a bean refreshed by doubling.
                    if (bean.getNumber() == 0) {//抽奖完毕
                        listener.onDraw(bean.getBottlenum(), bean.getKeling());
                    }
                }
            }
        });

        // Banner, countdown and data are set up after the dialog exists but before the caller
        // shows it.
        loadBannerAd();
        initTime();
        initData(bean);
        return dialog;
    }

    /**
     * Binds every view, builds the light rotators and the badge pulse, and starts the pulse at
     * once, before any data is known.
     */
    private void initView(View layout) {

        mSingleRl = layout.findViewById(R.id.single_rl);
        mSingleIv = layout.findViewById(R.id.single_frag_icon);
        mSingleNumTv = layout.findViewById(R.id.single_num_tv);
        mSingleNameTv = layout.findViewById(R.id.single_name_tv);

        mWholeShowLl = layout.findViewById(R.id.whole_show_ll);
        mWhole1Ll = layout.findViewById(R.id.whole1_ll);
        mWhole1Iv = layout.findViewById(R.id.whole1_iv);
        mWhole1Rtv = layout.findViewById(R.id.whole1_rtv);
        mWhole2Ll = layout.findViewById(R.id.whole2_ll);
        mWhole2Iv = layout.findViewById(R.id.whole2_iv);
        mWhole2Rtv = layout.findViewById(R.id.whole2_rtv);
        mWhole3Ll = layout.findViewById(R.id.whole3_ll);
        mWhole3Iv = layout.findViewById(R.id.whole3_iv);
        mWhole3Rtv = layout.findViewById(R.id.whole3_rtv);
        mMulRtv = layout.findViewById(R.id.mul_rtv);

        mTopFrag1Ll = layout.findViewById(R.id.top_frag1_ll);
        mTopFrag1Iv = layout.findViewById(R.id.top_frag1_icon);
        mTopFrag1NumTv = layout.findViewById(R.id.top_frag1_num_tv);
        mTopFrag1NameTv = layout.findViewById(R.id.top_frag1_name_tv);

        mTopFrag2Ll = layout.findViewById(R.id.top_frag2_ll);
        mTopFrag2Iv = layout.findViewById(R.id.top_frag2_icon);
        mTopFrag2NumTv = layout.findViewById(R.id.top_frag2_num_tv);
        mTopFrag2NameTv = layout.findViewById(R.id.top_frag2_name_tv);

        mTopFrag3Ll = layout.findViewById(R.id.top_frag3_ll);
        mTopFrag3Iv = layout.findViewById(R.id.top_frag3_icon);
        mTopFrag3NumTv = layout.findViewById(R.id.top_frag3_num_tv);
        mTopFrag3NameTv = layout.findViewById(R.id.top_frag3_name_tv);

        mFragMoreLl = layout.findViewById(R.id.frag_more_ll);

        mBannerContainer = layout.findViewById(R.id.banner_container);
        mTimerRtv = layout.findViewById(R.id.timer_rtv);

        mOpenAdVideoRtv = layout.findViewById(R.id.open_advideo_rtv);

        mDrawNumTv = layout.findViewById(R.id.draw_num_tv);
        mGoldIntroTv = layout.findViewById(R.id.gold_intro_tv);

        mLightIv = layout.findViewById(R.id.light_iv);
        mLight1Iv = layout.findViewById(R.id.light1_iv);
        mLight2Iv = layout.findViewById(R.id.light2_iv);
        mLight3Iv = layout.findViewById(R.id.light3_iv);
        // sa1 shrinks the badge from full size to 70% around its centre and sa2 grows it back;
        // each takes one second, so a pulse cycle lasts two.
        sa1 = new ScaleAnimation(1, 0.7f, 1, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa2 = new ScaleAnimation(0.7f, 1, 0.7f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each rotator spins its light image one full turn every five seconds, linearly and
        // forever; initData starts them according to the fragment count.
        objectAnimator = ObjectAnimator.ofFloat(mLightIv, "rotation", 0f, 360f);
        objectAnimator.setDuration(5000);//设置动画时间
        objectAnimator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);//动画无限循环
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);//动画循环模式
        objectAnimator1 = ObjectAnimator.ofFloat(mLight1Iv, "rotation", 0f, 360f);
        objectAnimator1.setDuration(5000);//设置动画时间
        objectAnimator1.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        objectAnimator1.setRepeatCount(ObjectAnimator.INFINITE);//动画无限循环
        objectAnimator1.setRepeatMode(ValueAnimator.RESTART);//动画循环模式

        objectAnimator2 = ObjectAnimator.ofFloat(mLight2Iv, "rotation", 0f, 360f);
        objectAnimator2.setDuration(5000);//设置动画时间
        objectAnimator2.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);//动画无限循环
        objectAnimator2.setRepeatMode(ValueAnimator.RESTART);//动画循环模式


        objectAnimator3 = ObjectAnimator.ofFloat(mLight3Iv, "rotation", 0f, 360f);
        objectAnimator3.setDuration(5000);//设置动画时间
        objectAnimator3.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        objectAnimator3.setRepeatCount(ObjectAnimator.INFINITE);//动画无限循环
        objectAnimator3.setRepeatMode(ValueAnimator.RESTART);//动画循环模式

        sa1.setDuration(1000);// 设置持续时间
        sa2.setDuration(1000);// 设置持续时间
        // The end of sa1 starts sa2 and the end of sa2 starts sa1, giving an endless pulse until
        // isAnimCancle is set.
        sa1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isAnimCancle) {
                    mMulRtv.startAnimation(sa2);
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
                    mMulRtv.startAnimation(sa1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMulRtv.startAnimation(sa1);
    }


    /**
     * Fills the views from a bean; called once from createDialog and again for type 2 with the
     * doubling response.
     */
    private void initData(FragRewardBean bean) {
        if (bean == null) {
            return;
        }
        String fraunit = bean.getUnit();
        // The default unit is kept when the bean's unit fails stringAvalable.
        if (StringUtilMy.stringAvalable(fraunit)) {
            unit = fraunit;
        }

        List<FragRewardBean.FraglistBean> fraglist = bean.getFraglist();
        if (fraglist != null) {
            // Only sizes one to three are handled; any other size leaves the fragment area as
            // inflated. One fragment uses the large single slot with the central light, and two or
            // three use the top row with one light per slot.
            if (fraglist.size() == 1) {
                mFragMoreLl.setVisibility(View.GONE);
                mSingleRl.setVisibility(View.VISIBLE);
                mSingleNameTv.setVisibility(View.VISIBLE);
                objectAnimator.start();
                FragRewardBean.FraglistBean fraglistBean = fraglist.get(0);
                initFrag(fraglistBean, mSingleNumTv, mSingleIv, mSingleNameTv);
            } else if (fraglist.size() == 2) {
                mFragMoreLl.setVisibility(View.VISIBLE);
                mSingleRl.setVisibility(View.GONE);
                mSingleNameTv.setVisibility(View.GONE);
                FragRewardBean.FraglistBean fraglistBean1 = fraglist.get(0);
                FragRewardBean.FraglistBean fraglistBean2 = fraglist.get(1);
                mTopFrag1Ll.setVisibility(View.VISIBLE);
                mTopFrag2Ll.setVisibility(View.VISIBLE);
                mTopFrag3Ll.setVisibility(View.GONE);
                objectAnimator1.start();
                objectAnimator2.start();
                initFrag(fraglistBean1, mTopFrag1NumTv, mTopFrag1Iv, mTopFrag1NameTv);
                initFrag(fraglistBean2, mTopFrag2NumTv, mTopFrag2Iv, mTopFrag2NameTv);
            } else if (fraglist.size() == 3) {
                mFragMoreLl.setVisibility(View.VISIBLE);
                mSingleRl.setVisibility(View.GONE);
                mSingleNameTv.setVisibility(View.GONE);
                FragRewardBean.FraglistBean fraglistBean1 = fraglist.get(0);
                FragRewardBean.FraglistBean fraglistBean2 = fraglist.get(1);
                FragRewardBean.FraglistBean fraglistBean3 = fraglist.get(2);
                mTopFrag1Ll.setVisibility(View.VISIBLE);
                mTopFrag2Ll.setVisibility(View.VISIBLE);
                mTopFrag3Ll.setVisibility(View.VISIBLE);
                objectAnimator1.start();
                objectAnimator2.start();
                objectAnimator3.start();
                initFrag(fraglistBean1, mTopFrag1NumTv, mTopFrag1Iv, mTopFrag1NameTv);
                initFrag(fraglistBean2, mTopFrag2NumTv, mTopFrag2Iv, mTopFrag2NameTv);
                initFrag(fraglistBean3, mTopFrag3NumTv, mTopFrag3Iv, mTopFrag3NameTv);
            }
        }
        List<FragRewardBean.WholelistBean> wholelist = bean.getWholelist();
        // Same size rule for the collection counters, e.g. two entries show the first two slots
        // and hide the third.
        if (wholelist != null) {
            if (wholelist.size() == 1) {

                mWhole1Ll.setVisibility(View.VISIBLE);
                mWhole2Ll.setVisibility(View.GONE);
                mWhole3Ll.setVisibility(View.GONE);
                FragRewardBean.WholelistBean wholelsitBean = wholelist.get(0);
                initWhole(wholelsitBean, mWhole1Iv, mWhole1Rtv);
            } else if (wholelist.size() == 2) {
                mWhole1Ll.setVisibility(View.VISIBLE);
                mWhole2Ll.setVisibility(View.VISIBLE);
                mWhole3Ll.setVisibility(View.GONE);
                FragRewardBean.WholelistBean wholelistBean1 = wholelist.get(0);
                FragRewardBean.WholelistBean wholelistBean2 = wholelist.get(1);
                initWhole(wholelistBean1, mWhole1Iv, mWhole1Rtv);
                initWhole(wholelistBean2, mWhole2Iv, mWhole2Rtv);
            } else if (wholelist.size() == 3) {
                mWhole1Ll.setVisibility(View.VISIBLE);
                mWhole2Ll.setVisibility(View.VISIBLE);
                mWhole3Ll.setVisibility(View.VISIBLE);
                FragRewardBean.WholelistBean wholelistBean1 = wholelist.get(0);
                FragRewardBean.WholelistBean wholelistBean2 = wholelist.get(1);
                FragRewardBean.WholelistBean wholelistBean3 = wholelist.get(2);
                initWhole(wholelistBean1, mWhole1Iv, mWhole1Rtv);
                initWhole(wholelistBean2, mWhole2Iv, mWhole2Rtv);
                initWhole(wholelistBean3, mWhole3Iv, mWhole3Rtv);
            }
        }
        // Types 1 and 2 show collection progress and the fragment count; type 3 shows a coin
        // reward instead.
        if (bean.getType() == 1 || bean.getType() == 2) {
            mGoldIntroTv.setVisibility(View.GONE);
            mWholeShowLl.setVisibility(View.VISIBLE);
            mSingleNumTv.setVisibility(View.VISIBLE);
            if (bean.getType() == 2) {
                mOpenAdVideoRtv.setText("再得一个幸运礼包");
            }
        } else if (bean.getType() == 3) {
            jinbi = bean.getJinbi();
            // The amount is truncated by the int cast, e.g. jinbi 12.8 with the default unit shows
            // "12猫粮"; this overwrites any name initFrag put in the single slot.
            mSingleNameTv.setText(String.format("%s" + unit, ((int) bean.getJinbi())));
            mGoldIntroTv.setVisibility(View.VISIBLE);
            mWholeShowLl.setVisibility(View.GONE);
            mSingleNumTv.setVisibility(View.GONE);
            // For type 3 the initial coin amount is synced at once; a later doubling syncs again
            // with the multiplied amount.
            SynAwardUtil.synAward(activity, bean.getAward_log_id(), bean.getJinbi());
        }

        // The badge shows the multiplier, e.g. beishu 2 gives "x2", the same factor rewardDouble
        // applies.
        mMulRtv.setText(String.format("x%s", bean.getBeishu()));

        // Written only on the first call, so a type 2 refresh from rewardDouble leaves the first
        // count shown.
        if (!isInit) {
            mDrawNumTv.setText(Html.fromHtml(String.format("抽奖剩余<font color='#FF0036'>%s</font>次",
                    bean.getNumber())));
            isInit = true;
        }

    }

    /**
     * Shows progress as "num/all", e.g. 4 and 10 give "4/10"; rewardDouble later parses this text
     * back by splitting on '/'.
     */
    private void initWhole(FragRewardBean.WholelistBean wholelistBean, RoundedImageView mWholeIv, RoundTextView mWholeRtv) {
        Glide.with(activity).load(wholelistBean.getIcon()).into(mWholeIv);
        mWholeRtv.setText(String.format("%s/%s", wholelistBean.getNum(), wholelistBean.getAll()));
    }

    /**
     * The count is shown as "x3" for 3; rewardDouble strips the x from this text to recover the
     * number.
     */
    private void initFrag(FragRewardBean.FraglistBean fraglistBean, TextView numTv, ImageView fragIv, TextView fragNameTv) {
        fragNameTv.setText(fraglistBean.getName());
        Glide.with(activity).load(fraglistBean.getIcon()).into(fragIv);
        numTv.setText(String.format("x%s", fraglistBean.getNum()));
    }

    /**
     * Three-second countdown ticking every second, after which the timer button becomes a close
     * button.
     */
    private void initTime() {

        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, e.g. 2990 ms remaining shows "2s".
                mTimerRtv.setText(String.format("%ss", String.valueOf(l / 1000)));
            }

            @Override
            public void onFinish() {
                // From here on a tap on the timer dismisses; the label, background and text colour
                // switch to the close-button style.
                isCanClose = true;
                mTimerRtv.setText("我知道了");
                mTimerRtv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_fragreward_know_bg));
                mTimerRtv.setTextColor((ContextCompat.getColor(activity, R.color.white)));
            }
        }.start();
    }

    /**
     * Set on the builder and read by the dismiss listener built in createDialog.
     */
    private OnRefreshListener listener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        /**
         * Receives refreshJson, which may be null.
         */
        void onRefresh(String json);

        /**
         * Called only when the constructor bean's getNumber is 0.
         */
        void onDraw(int bottlenum, int keling);
    }

    /**
     * Runs on every ad close, rewarded or not. It hides the video button so the offer cannot be
     * taken again in this dialog, sets isAnimCancle before clearing so the sa1/sa2 listeners do
     * not restart the pulse, then hides the badge.
     */
    public void videoCloseCallback() {
        try {
            mOpenAdVideoRtv.setVisibility(View.GONE);
            isAnimCancle = true;
            mMulRtv.clearAnimation();
            mMulRtv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reached from the ad's reward event; any exception while starting the request is logged and
     * dropped.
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
     * The completion event does nothing here; the reward itself is handled by videoRewardCallback.
     */
    public void videoCompleteCallBack() {

    }

    private void loadBannerAd() {

        // Loads a banner sized by Px2dpUtil.setAdWidth into the banner container.
        ShowBannerUtil bannerUtil = new ShowBannerUtil(activity, mBannerContainer, Px2dpUtil.setAdWidth(activity), 0);
        bannerUtil.loadBannerPar();

    }

    /**
     * Entry point from the video button.
     */
    private void showCsjVideo() {
        showVideoAd(activity);
    }

    /**
     * Posts the constructor bean's itemid; on status 1 it branches on that bean's type, while the
     * local bean inside the callback is the response.
     */
    private void rewardDouble() {

        PostRequest<FragRewardBean> postRequest = (PostRequest) OkNetUtils.getBasePostRequest(activity, "https://task-server.example/index.php/jsp/endouble")
                .params("itemid", bean.getItemid());
        postRequest.execute(new NormalTypeCallback<FragRewardBean>(FragRewardBean.class) {
            @Override
            public void onSuccess(Response<FragRewardBean> response) {
                try {
                    FragRewardBean bean = response.body();
                    if (bean != null && bean.getStatus() == 1) {
                        if (FragmentRewardDialog.this.bean.getType() == 1) {
                            // Type 1 example: "x3" with beishu 2 becomes 6, shown as "x6"; a first
                            // counter of "4/10" becomes 4 + (6 - 3) = 7, shown as "7/10". Only the
                            // first counter is adjusted.
                            String singleNumText = mSingleNumTv.getText().toString().trim();
                            if (singleNumText.contains("x")) {
                                singleNumText = singleNumText.replace("x", "");
                            }
                            // Non-numeric text or a counter without '/' throws; the surrounding
                            // catch logs it, and no step after the failing one runs.
                            int singleNum = Integer.valueOf(singleNumText);
                            int mulSingleNum = singleNum * FragmentRewardDialog.this.bean.getBeishu();
                            mSingleNumTv.setText(String.format("x%s", mulSingleNum));

                            String[] split = mWhole1Rtv.getText().toString().trim().split("/");
                            int wholeNum = Integer.valueOf(split[0]);
                            int wholeAll = Integer.valueOf(split[1]);
                            int mulWholeNum = wholeNum + (mulSingleNum - singleNum);

                            mWhole1Rtv.setText(String.format("%s/%s", mulWholeNum, wholeAll));

                            // Keeps the response for onRefresh at dismiss.
                            refreshJson = GsonUtils.toJson(bean);
                        } else if (FragmentRewardDialog.this.bean.getType() == 3) {
                            // Type 3 example: jinbi 12.5 with beishu 2 gives 25.0, shown as
                            // "25猫粮". The local coin count is raised by the multiplied amount and
                            // synced with the response's award_log_id. refreshJson is left
                            // unchanged.
                            float mulJinbi = jinbi * FragmentRewardDialog.this.bean.getBeishu();
                            mSingleNameTv.setText(String.format("%s" + unit, (int) mulJinbi));
                            //增加金币数量
                            AdConfigUtil.updateCoinNum(activity, mulJinbi);
                            SynAwardUtil.synAward(activity, bean.getAward_log_id(), mulJinbi);
                        } else if (FragmentRewardDialog.this.bean.getType() == 2) {
                            // Type 2 re-renders from the response bean; the field bean keeps its
                            // original values, which the dismiss check still uses.
                            initData(bean);
                            refreshJson = GsonUtils.toJson(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Casts the context to Activity; a failed cast or any error while starting the ad is logged
     * and ignored.
     */
    public void showVideoAd(Context context) {
        try {
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps ShowVideoUtil events onto this dialog's callbacks: both load outcomes call hindDialog,
     * a shown ad is reported through LoginUtil.videoReport, a reward triggers doubling and a close
     * hides the offer.
     */
    private void showTTVideo(Activity context) {

        ShowVideoUtil showVideoUtil = new ShowVideoUtil(context);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {
                hindDialog();
            }

            @Override
            public void loadFail() {
                hindDialog();
            }

            @Override
            public void onAdShow() {
                LoginUtil.videoReport(context, 8);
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

            @Override
            public void onAdClick() {

            }
        });
        showVideoUtil.showVideoAd();

    }


}
