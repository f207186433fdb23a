/*
 * Shows the result of an idiom answer with its coin reward, lets the player switch between two
 * idioms' explanation and source, and offers a rewarded video that multiplies the coins. The
 * constructor copies the game bean into fields and, for a correct answer, credits and syncs the
 * base coins at once. createDialog inflates the layout into a second, themed instance that is
 * returned for display, while this instance keeps the state that its click handlers and timer
 * read. The video drives videoRewardCallback, which posts rewardDouble, and videoCloseCallback,
 * which grants the extra coins once both server approval and the close have happened, in either
 * order.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomGameBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class IdiomRewardDialog extends BaseDialog {
    /**
     * The themed instance built in createDialog; the close and continue handlers dismiss it, not
     * this builder object.
     */
    private IdiomRewardDialog dialog;
    private Activity activity;

    private TextView mResultTv, mGoldtv, mExplainTv, mSourceTv, mIdiomTitleTv;
    private ImageView mLeftIv, mRightIv, mIdiomResultIv, imageClose;
    private RoundTextView mContinueRtv, mOpenAdVideoRtv;
    private FrameLayout mBannerContainer;
    IdiomGameBean mIdiomGameBean;
    private String source1;
    private String source2;
    private String explain1;
    private String explain2;
    private String idiom1;
    private String idiom2;
    /**
     * Holds the bean's logid and is sent as the logid parameter of the doubling request.
     */
    private int itemid;
    private int logid, isCorrect;
    private int mul;
    private OnShareListener listener;
    public boolean isHomePage = false;
    String unitStr = "";
    private int beiNum;
    /**
     * Only 1 lets a wrong answer pay, and only when fail_gold is also above 0.
     */
    private int is_fail_award = 2;
    private int fail_gold = 0;
    /**
     * Award log id returned by an approved doubling request; emptied before each video, and extra
     * coins are granted only when it is non-empty.
     */
    private String jiabei_award_log_id = "";
    /**
     * True from the video's reward callback until the extra coins are granted or the server
     * refuses the doubling.
     */
    private boolean rewardState = false;
    /**
     * Lets a late server reply know that the video already closed, so it can grant the coins
     * itself.
     */
    private boolean videoClosed = false;
    /**
     * Base coins for this answer: gold when correct, fail gold otherwise; the doubling multiplies
     * this value.
     */
    private float rewardCoinNum;

    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    public IdiomRewardDialog(Activity activity, IdiomGameBean mIdiomGameBean) {
        super(activity);
        this.mIdiomGameBean = mIdiomGameBean;
        this.activity = activity;
        this.itemid = mIdiomGameBean.getLogid();
        this.isCorrect = mIdiomGameBean.getIs_correct();
        this.explain1 = mIdiomGameBean.getExplain1();
        this.explain2 = mIdiomGameBean.getExplain2();
        this.source1 = mIdiomGameBean.getChu1();
        this.source2 = mIdiomGameBean.getChu2();
        this.idiom1 = mIdiomGameBean.getCy1();
        this.idiom2 = mIdiomGameBean.getCy2();
        this.unitStr = mIdiomGameBean.getUnit();
        this.beiNum = mIdiomGameBean.getBei();
        // A correct answer is credited locally and synced under the bean's award log id here,
        // before the dialog is even built, so creating the object already pays out.
        if(isCorrect == 1){
            rewardCoinNum = mIdiomGameBean.getGold();
            beiNum = mIdiomGameBean.getBei();
            AdConfigUtil.updateCoinNum(activity, rewardCoinNum);
            SynAwardUtil.synAward(activity, mIdiomGameBean.getAward_log_id(), rewardCoinNum);
        }else{
            rewardCoinNum = mIdiomGameBean.getFail_gold();
            beiNum = mIdiomGameBean.getFail_bei();
        }
        is_fail_award = this.mIdiomGameBean.getIs_fail_award();
        fail_gold = this.mIdiomGameBean.getFail_gold();
    }

    public IdiomRewardDialog(Context context, int themeId) {
        super(context, themeId);

    }

    public IdiomRewardDialog createDialog() {

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is five sixths of the screen width, e.g. 1080 px gives 900 px; the computed
        // height is not applied.
        layoutParams.width = width * 5 / 6;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.dialog_idiom_reward, null);
        mBannerContainer = layout.findViewById(R.id.banner_container);
        mContinueRtv = layout.findViewById(R.id.continue_rtv);
        mOpenAdVideoRtv = layout.findViewById(R.id.open_advideo_rtv);
        mResultTv = layout.findViewById(R.id.result_tv);
        mGoldtv = layout.findViewById(R.id.gold_tv);
        mIdiomTitleTv = layout.findViewById(R.id.idiom_title_tv);
        mExplainTv = layout.findViewById(R.id.explain_tv);
        mSourceTv = layout.findViewById(R.id.source_tv);
        mLeftIv = layout.findViewById(R.id.left_iv);
        mRightIv = layout.findViewById(R.id.right_iv);
        TextView mAddTv = layout.findViewById(R.id.add_tv);
        TextView mIntroTv = layout.findViewById(R.id.intro_tv);
        mIdiomResultIv = layout.findViewById(R.id.idiom_result_iv);
        ImageView adShowIv = layout.findViewById(R.id.ad_show_iv);
        if(StringUtilMy.stringAvalable(unitStr)){
            mIntroTv.setText(unitStr);
        }else{
            mIntroTv.setText("");
        }
        // The label shows beiNum - 1 as the multiplier, e.g. beiNum 3 shows 2; at 2 or below a
        // fixed label is used.
        if(beiNum>2){
            mOpenAdVideoRtv.setText(String.format("立即翻%s倍", beiNum - 1));
        }else{
            mOpenAdVideoRtv.setText("立即翻倍");
        }
        imageClose = layout.findViewById(R.id.idiom_close_iv);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the three-second timer in initTime sets isCanClose.
                if(isCanClose)
                dialog.dismiss();
            }
        });
        // Concatenating with "" keeps a null explanation or source from failing and shows it as
        // the text null.
        mExplainTv.setText("" + explain1);
        mSourceTv.setText("" + source1);

        if(StringUtilMy.stringAvalable(idiom1)){
            mIdiomTitleTv.setText(Html.fromHtml(idiom1));
        }
        //是否正确
        if(isCorrect == 1){//正确
            try {
                //不足1时按1显示，其余取整
                if(rewardCoinNum<1){
                    rewardCoinNum = 1;
                }
                mGoldtv.setText(String.valueOf((int)rewardCoinNum));
            }catch (Exception e){
                e.printStackTrace();
            }
            mResultTv.setText("回答正确");
            mAddTv.setVisibility(View.VISIBLE);
            mIntroTv.setVisibility(View.VISIBLE);
            mGoldtv.setVisibility(View.VISIBLE);
            mIdiomResultIv.setImageResource(R.drawable.idiom_right);
            mOpenAdVideoRtv.setVisibility(View.VISIBLE);

        }else {//错误
            //是否错误也给金币
            if (is_fail_award == 1&&fail_gold>0) {//给金币
                mGoldtv.setText(String.valueOf((int) rewardCoinNum));
                mResultTv.setText("回答错误");
                mAddTv.setVisibility(View.VISIBLE);
                mIntroTv.setVisibility(View.VISIBLE);
                mGoldtv.setVisibility(View.VISIBLE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_error);
                mOpenAdVideoRtv.setVisibility(View.VISIBLE);
            } else { //不给金币
                mResultTv.setText("回答错误");
                mAddTv.setVisibility(View.GONE);
                mIntroTv.setVisibility(View.GONE);
                mGoldtv.setVisibility(View.GONE);
                mIdiomResultIv.setImageResource(R.drawable.idiom_error);
                mOpenAdVideoRtv.setVisibility(View.GONE);
            }

        }
        // The left and right arrows swap which idiom is shown; each hides itself and reveals the
        // other, so only one direction is offered at a time.
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRightIv.setVisibility(View.VISIBLE);
                mLeftIv.setVisibility(View.GONE);
                if(StringUtilMy.stringAvalable(idiom1)){
                    mIdiomTitleTv.setText(Html.fromHtml(idiom1));
                }
                mExplainTv.setText("" + explain1);
                mSourceTv.setText("" + source1);

            }
        });

        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeftIv.setVisibility(View.VISIBLE);
                mRightIv.setVisibility(View.GONE);
                if(StringUtilMy.stringAvalable(idiom2)){
                    mIdiomTitleTv.setText(Html.fromHtml(idiom2));
                }
                mExplainTv.setText("" + explain2);
                mSourceTv.setText("" + source2);

            }
        });
        mContinueRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCanClose){
                    dialog.dismiss();
                    if(isCorrect == 0 && isHomePage){
                    }
                }

            }
        });
        // The button is hidden before the video starts so it cannot be tapped twice; a failed load
        // shows it again.
        mOpenAdVideoRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //观看视频
                    mOpenAdVideoRtv.setVisibility(View.GONE);
                    showVideoAd(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The content goes into this new instance with the Dialog style, and the layout params
        // taken from this builder's window size it.
        dialog = new IdiomRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(layout, layoutParams);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        dialog.getWindow().setGravity(Gravity.TOP);
        // Neither outside taps nor back can close it, so the close icon and continue button after
        // the countdown are the only ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        loadBannerAd(layout);
        // The timer starts when the dialog is built, not when it is shown.
        initTime();
        return dialog;
    }


    /**
     * Counts three seconds in one-second ticks, then allows closing.
     */
    private void initTime() {
        CountDownTimer c1 = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                try{
                    // The continue button shows the seconds left, e.g. a tick with 2000 ms
                    // remaining shows 2s.
                    mContinueRtv.setText(String.format("%ss", String.valueOf(l / 1000)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // After this both the close icon and continue button dismiss the dialog.
                isCanClose = true;
                mContinueRtv.setText("下一关");
                imageClose.setVisibility(View.VISIBLE);

            }
        };
        c1.start();
    }

    private boolean isCanClose;

    public interface OnShareListener {
        public void doShare();

    }

    public  void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }


    //奖励翻倍
    private void rewardDouble() {
        // Sends the holder's logid. On status 1 the returned award log id is kept for the sync in
        // videoCloseCallback, which runs now if the video has already closed.
        PostRequest<NormalCallBack> rewardPostRequest = (PostRequest<NormalCallBack>) OkNetUtils.getBasePostRequest(activity, "https://task-async.example/index.php/bu/reward_double");
        rewardPostRequest.params("logid", itemid);
        rewardPostRequest.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack normalCallBack = response.body();
                    if (normalCallBack != null) {
                        int status = normalCallBack.getStatus();
                        if (status == 1) {
                            NormalCallBack.Data data = normalCallBack.getData();
                            if(data!=null){
                                jiabei_award_log_id = data.getAward_log_id();
                            }
                            // If the video closed before the server replied, the grant happens
                            // here; otherwise the later close performs it.
                            if(videoClosed){
                                videoCloseCallback();
                            }

                        } else {
                            // Clearing the flag means the pending close grants nothing, and the
                            // server message is shown.
                            rewardState = false;
                            String msg = normalCallBack.getMsg();
                            ToastUtils.show(activity, "" + msg);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
    private void loadBannerAd(View layout) {
        try {
            ShowBannerUtil showBannerUtil = new ShowBannerUtil(activity, mBannerContainer, Px2dpUtil.setAdWidth(activity), 0);
            showBannerUtil.loadBannerPar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on close and possibly again from rewardDouble; granting needs the reward flag, a
     * positive base and a non-empty award log id.
     */
    public void videoCloseCallback(){
        try{
            videoClosed = true;
            if(rewardState && rewardCoinNum>0 && StringUtilMy.stringAvalable(jiabei_award_log_id)){
                // Reset first so a second call for the same video cannot grant twice.
                rewardState = false;
                // Extra coins are (beiNum - 1) times the base, e.g. beiNum 3 and 10 coins give 20;
                // beiNum 1 gives 0, so the base 10 is used instead.
                int showCoinNum = (int) ((beiNum-1)*rewardCoinNum);
                if(showCoinNum<=0){
                    showCoinNum = (int) rewardCoinNum;
                }
                ToastCoinNum.showImageToas(activity, "+" + showCoinNum + unitStr);
                AdConfigUtil.updateCoinNum(activity, showCoinNum);
                SynAwardUtil.synAward(activity, jiabei_award_log_id, showCoinNum);


            }
            // The video can be watched only once per dialog, whether or not coins were granted.
            mOpenAdVideoRtv.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void videoRewardCallback(){
        LogUtil.e("videoRewardCallback----");
        try{
            // Set before the request so a refusal can clear it; the coins are granted once the
            // server approves and the video has closed.
            rewardState = true;
            rewardDouble();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void videoCompleteCallBack(){
    }


    /**
     * Clears all doubling state so results from an earlier video cannot carry into this one.
     */
    public void showVideoAd(Context context) {
        try {
            rewardState = false;
            videoClosed = false;
            jiabei_award_log_id = "";
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showTTVideo(Activity context) {
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(context);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {
                // Called on both load outcomes; a failed load also brings the video button back so
                // the player can retry.
                hindDialog();
            }

            @Override
            public void loadFail() {
                hindDialog();
                mOpenAdVideoRtv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow() {
                LoginUtil.videoReport(context, 3);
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
}
