/*
 * Shows a reward dialog and lets the user multiply the reward by watching a rewarded video.
 * showView stores the multiplier, log id and task id, starts a 5-second close countdown (a Timer
 * feeding a Handler) and pulses the action button. When the multiplier exceeds 1, tapping the
 * button dismisses the dialog and plays a video ad. The ad's reward callback sets rewardState; its
 * close callback, when that flag is set, posts the doubling request chosen by type and toasts the
 * extra coins on success. A separate loading spinner can be shown and hidden.
 */
package com.peldevo.taskcenter.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.weight.CustomProgress;
import com.peldevo.taskcenter.model.SignSuccessInfo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

public class DialogRewardVideo {
    TextView tv_time;
    ImageView im_close;
    DialogWeightNocancle myMainDialog;
    private Context context;
    AnimatorSet bouncer;
    /**
     * Picks the endpoint in videoCloseCallback: 0 and 1 each select a path, and any other value
     * leaves urlStr empty.
     */
    private int type = 0;//0 签到进来
    Timer timer;
    private ViewGroup mBannerContainer;
    private ViewGroup main_banner_contparent;
    /**
     * Runs on the Looper of the thread that creates this object. Each Timer message decrements
     * timeDelay once, and at zero the close icon replaces the countdown.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    timeDelay--;
                    tv_time.setText(timeDelay + "");
                    if (timeDelay <= 0) {
                        tv_time.setVisibility(View.GONE);
                        im_close.setVisibility(View.VISIBLE);
                        stopTimer();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    public void startTimer() {
        // Cancelling any earlier Timer first keeps the countdown at one step per second.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(0));
            }
        }, 1000, 1000);
    }

    public void stopTimer() {
        if (this.timer != null) {

            this.timer.cancel();
            this.timer = null;
        }
    }


    /**
     * showView resets this, so every dialog of an instance counts down from 5.
     */
    private int timeDelay = 5;
    /**
     * Sent as the logid parameter of the doubling request.
     */
    private String logId;
    /**
     * Sent as task_id only when StringUtilMy.stringAvalable accepts it.
     */
    private String taskid;
    private CustomProgress fragmentLoadingDialog;
    /**
     * Multiplier: the button offers a video only above 1, and the extra coins toasted are mCoinNum
     * × (beiNum − 1).
     */
    private int beiNum;
    /**
     * Set by the video's reward callback and cleared by each showView; the doubling request is
     * sent only while it is true.
     */
    private boolean rewardState = false;

    public DialogRewardVideo(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void showView(final int hasGetCoin, int beiNum, String logId, String taskid) {
        try {
            this.beiNum = beiNum;
            this.logId = logId;
            // Clearing the flag here means a reward from an earlier video cannot trigger a request
            // for this showing.
            this.rewardState = false;
            this.taskid = taskid;

            final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_layout, null);
            mBannerContainer = (ViewGroup) dialogView.findViewById(R.id.main_banner_container);
            main_banner_contparent = (ViewGroup) dialogView.findViewById(R.id.main_banner_container);
            main_banner_contparent.setVisibility(View.GONE);



            tv_time = (TextView) dialogView.findViewById(R.id.tv_time);
            im_close = (ImageView) dialogView.findViewById(R.id.im_close);
            timeDelay = 5;
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(timeDelay + "");
            im_close.setVisibility(View.GONE);
            startTimer();

            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;

                    }
                    // The pulse repeats forever, so it is cancelled whenever the dialog is
                    // dismissed.
                    stopAnimScale();
                }
            });
            TextView tv_congratulations = (TextView) dialogView.findViewById(R.id.tv_congratulations);
            tv_congratulations.setText("恭喜获得 " + hasGetCoin);
            TextView tv_gold_double = (TextView) dialogView.findViewById(R.id.tv_gold_double);
            TextView tv_my_gold_num = (TextView) dialogView.findViewById(R.id.tv_my_gold_num);
            LinearLayout ll_bottom_root = (LinearLayout) dialogView.findViewById(R.id.ll_bottom_root);
            ll_bottom_root.setVisibility(View.INVISIBLE);
            final ViewGroup fl_tv_gold_double_root = (ViewGroup) dialogView.findViewById(R.id.fl_tv_gold_double_root);
            doAnimScale(fl_tv_gold_double_root);


            if (this.beiNum > 1) {
                // For example, beiNum 3 formats 2 into the label; at 1 or below, the button only
                // acknowledges.
                tv_gold_double.setText("" + String.format("看视频再翻%s倍", (this.beiNum - 1)));
            } else {
                tv_gold_double.setText("我知道了");
            }
            fl_tv_gold_double_root.setVisibility(View.VISIBLE);
            fl_tv_gold_double_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;

                    }
                    stopAnimScale();
                    if (DialogRewardVideo.this.beiNum > 1) {
                        // hasGetCoin is passed on as mCoinNum, which the close callback
                        // multiplies.
                        showVideoAd((Activity) context, hasGetCoin);
                    }
                }
            });

            // context must be an Activity; otherwise the cast throws, the catch only logs it, and
            // the dialog is never shown.
            ShowBannerUtil showBannerUtil = new ShowBannerUtil((Activity) context, mBannerContainer, Px2dpUtil.setAdWidth(context), 230);
            showBannerUtil.setMain_banner_contparent(main_banner_contparent);
            showBannerUtil.loadBannerPar();

            myMainDialog = new DialogWeightNocancle(context, dialogView);
            myMainDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频完整播放回调
     */
    public void videoCompleteCallBack() {
        try {
            LogUtil.e("videoCompleteCallBack----");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频被关闭
     */
    public void videoCloseCallback(final int mCoinNum) {
        LogUtil.e("videoCloseCallback " + " rewardState=" + rewardState + "  " + "doubling=" + beiNum
        );
        try {
            // Both conditions must hold. A video closed before its reward callback, or a zero coin
            // count, sends nothing.
            if (rewardState && mCoinNum != 0) {
                String urlStr = "";
                if (type == 0) {
                    urlStr = "https://task-async.example/index.php/taskcenter/sign_double";
                } else if (type == 1) {
                    urlStr = "https://task-async.example/index.php/taskcenter/award_double";
                }
                // An empty urlStr from an unknown type goes through this check before any request
                // is built.
                if (StringUtilMy.stringAvalable(urlStr)) {
                    PostRequest postRequest = OkNetUtils.getBasePostRequest(context, urlStr);
                    postRequest.params("logid", logId);
                    if (StringUtilMy.stringAvalable(taskid)) {
                        postRequest.params("task_id", taskid);
                    }
                    postRequest.execute(new NormalTypeCallback<SignSuccessInfo>(SignSuccessInfo.class) {
                        @Override
                        public void onSuccess(Response<SignSuccessInfo> response) {
                            try {
                                SignSuccessInfo signSuccessInfo = response.body();
                                if (signSuccessInfo != null && signSuccessInfo.getStatus() == 1) {
                                    // Only status 1 counts as success; for example, mCoinNum 50
                                    // with beiNum 3 toasts "+100".
                                    ToastUtilCoin.showImageToas(context, "+" + (mCoinNum * (beiNum - 1)));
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void videoRewardCallback() {
        LogUtil.e("videoRewardCallback----" + " logId=" + logId);
        try {
            // Order matters: the request in videoCloseCallback goes out only if this runs before
            // the ad's close event.
            rewardState = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh ShowVideoUtil on each call. The listener forwards reward, complete and close
     * to the methods above and ignores load, click and show events.
     */
    public void showVideoAd(Activity activity, final int mCoinNum) {
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(activity);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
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
                videoCloseCallback(mCoinNum);
            }

            @Override
            public void loadFail() {

            }

            @Override
            public void loadSuccess() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdShow() {

            }
        });
        showVideoUtil.showVideoAd();

    }

    public interface VideoClickCallback {
        void onCallbackListener(int i);
    }

    public void showDialog(Context context) {
        try {
            // Any spinner still showing is dismissed before a new one replaces the reference, so
            // only one is tracked.
            if (fragmentLoadingDialog != null) {
                if (fragmentLoadingDialog.isShowing()) {
                    fragmentLoadingDialog.dismiss();
                }
            }
            fragmentLoadingDialog = CustomProgress.show(context, "请稍后...", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hindDialog() {
        try {
            // The reference is cleared only after a dismiss done here.
            if (fragmentLoadingDialog != null) {
                if (fragmentLoadingDialog.isShowing()) {
                    fragmentLoadingDialog.dismiss();
                    fragmentLoadingDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pulses itemView 1 → 1.1 → 1 on both axes after a 500 ms delay, repeating until
     * stopAnimScale. Any previous pulse is cancelled first, so only one runs.
     */
    public void doAnimScale(final View itemView) {
        try {
            stopAnimScale();
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, 1.1f, 1f);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(itemView, "scaleX", 1f, 1.1f, 1f);
            animatorY.setRepeatMode(ObjectAnimator.RESTART);
            animatorY.setRepeatCount(ValueAnimator.INFINITE);
            animatorY.setStartDelay(500);

            animatorX.setRepeatMode(ObjectAnimator.RESTART);
            animatorX.setRepeatCount(ValueAnimator.INFINITE);
            animatorX.setStartDelay(500);

            bouncer = new AnimatorSet();
            bouncer.play(animatorY).with(animatorX);
            // The set's 1000 ms duration overrides both children's durations.
            bouncer.setDuration(1000);
            bouncer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAnimScale() {
        if (bouncer != null) {
            bouncer.cancel();
            bouncer = null;
        }
    }
}
