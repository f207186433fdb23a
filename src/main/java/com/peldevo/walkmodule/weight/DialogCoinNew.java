/*
 * Builds and shows a coin reward dialog, then runs two follow-up flows: a rewarded video that can
 * multiply the granted coins, and a "super" path that has the user install and try an app from an
 * ad before claiming a fixed bonus. showView adds the coins to the shared counters in
 * AdConfigUtil, inflates the layout, starts a five-second countdown that reveals the close icon,
 * and wires the buttons. Video ad events reach videoRewardCallback, which asks the server for a
 * multiplier, and videoCloseCallback, which credits the multiplied coins and tells the caller. The
 * super path reads the shared Config.state and Config.installPkg: updateSuperState maps them to
 * button text and superRewardEvent maps them to an action.
 */
package com.peldevo.walkmodule.weight;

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

import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.model.SuperCheckInfo;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.peldevo.taskcenter.weight.DialogSuperReward;
import com.peldevo.taskcenter.weight.DialogUSAGEPermision;
import com.peldevo.walkmodule.R;
import com.peldevo.walkmodule.model.RewardDoublBean;
import com.peldevo.walkmodule.util.OkNetUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

public class DialogCoinNew {

    /**
     * rewardType== (0 标准 1 棋牌)
     **/
    private int rewardType = 1;
    private boolean isNewUser = false;
    private Context context;
    public VideoClickCallback videoClickCallback = null;
    /**
     * Picks the layout mode: true shows the super-reward block and hides the balance row and video
     * button (see initViewState), false shows the normal video-doubling button.
     */
    boolean ifSuperReward = false;


    /**
     * 各种统计id
     **/
    // logid是统一的logid  superlogid是超级加倍的logid  adType 是超级加倍下载链接类型
    private int superlogid = 0;
    /**
     * Passed unchanged to ShowVideoUtil.showSuperDialogVideoAd in superRewardVideo; stays 3 unless
     * setAdType is called.
     */
    private int adType = 3;

    /**
     * Set by each showView call and sent as the "logid" parameter of the doubling request in
     * videoRewardCallback.
     */
    private String logId;

    private ViewGroup mBannerContainer;


    private ViewGroup main_banner_contparent;

    /**
     * The dialog currently on screen. Every dismiss path sets it to null, so a second click cannot
     * dismiss twice, and updateSuperState treats null as "nothing to update".
     */
    DialogWeightNocancle myMainDialog;

    /**
     * Runs on a background thread; its task only posts messages, and the handler changes the views
     * on the thread that created it.
     */
    Timer timer;


    /**
     * Each what == 0 message removes one second. Starting from 5, the fifth tick reaches 0, hides
     * the counter, shows the close icon and cancels the timer, so the icon appears about five
     * seconds after startTimer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                timeDelay--;
                tv_time.setText("" + timeDelay);
                if (timeDelay <= 0) {
                    tv_time.setVisibility(View.GONE);
                    im_close.setVisibility(View.VISIBLE);
                    stopTimer();
                }
            }
        }
    };

    /**
     * Seconds left before the close icon appears. showView sets it to 5 and the handler above
     * decreases it.
     */
    private int timeDelay = 5;


    ImageView im_close;

    /**
     * isNewUser is forced to false here; only setNewUser changes it.
     */
    public DialogCoinNew(Context context, int rewardType, boolean ifSuperReward) {
        this.context = context;
        this.rewardType = rewardType;
        this.isNewUser = false;
        this.ifSuperReward = ifSuperReward;
    }

    public void setSuperLogid(int superlogid) {
        this.superlogid = superlogid;
    }


    //设置 下载广告是哪种
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Set true only when the video ad reports a reward and reset to false by showView.
     * videoCloseCallback credits coins only while it is true, so closing a video that gave no
     * reward credits nothing.
     */
    private boolean rewardState = false;

    /**
     * Suffix added after every amount shown. showView replaces it only when given a non-empty
     * unit, so an empty argument keeps the previous one.
     */
    private String unit = "";

    /**
     * Multiplier for the video reward. videoRewardCallback resets it to 2 and a successful server
     * reply may replace it. Example: 50 coins with the default 2 credit 100; a reply of 5 credits
     * 250. If the video closes before the reply arrives, 2 is used.
     */
    private int doubling = 2;

    public void setVideoClickCallback(VideoClickCallback videoClickCallback) {
        this.videoClickCallback = videoClickCallback;
    }

    public interface VideoClickCallback {
        /**
         * Receives the coins actually credited, that is the base amount times doubling, never the
         * base amount alone.
         */
        void onCallbackListener(int rewardDouble);
    }


    /**
     * Its type is the listener interface nested in DialogSuperReward, not the one declared below.
     * It is called from the dialog's dismiss listener after Config.reset.
     */
    private DialogSuperReward.DialogDissmissLisnerMy dialogDissmissLisnerMy;

    public void setDialogDissmissLisnerMy(DialogSuperReward.DialogDissmissLisnerMy dialogDissmissLisnerMy) {
        this.dialogDissmissLisnerMy = dialogDissmissLisnerMy;
    }

    public interface DialogDissmissLisnerMy {
        void onDialogDismissCallback();

    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }


    public void startTimer() {
        // Cancelling first keeps repeated showView calls from running two timers, which would
        // count down twice per second.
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
        // Safe to call repeatedly: a cancelled timer is cleared, so later calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //奖励显示
    public void showView(int hasGetCoin, int extraValue, String logId, String unit) {

        // Every failure inside this block is only logged, and then no dialog is shown. The coin
        // counters may already have been raised by then.
        try {
            if (StringUtilMy.stringAvalable(unit)) {
                this.unit = unit;
            }
            // The totals grow before any view exists. Example: myGoldAllNum 1200 and hasGetCoin 50
            // give 1250, and that value decides below whether the balance row is shown.
            AdConfigUtil.myGoldAllNum += hasGetCoin;
            AdConfigUtil.myGoldTodayNum += hasGetCoin;
            this.logId = logId;
            rewardState = false;
            // Resetting before startTimer makes every reopened dialog count down from 5, not from
            // where an earlier one stopped.
            timeDelay = 5;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_superreward_layout, null);

            mBannerContainer = view.findViewById(R.id.main_banner_container);

            main_banner_contparent = view.findViewById(R.id.main_banner_container);
            // The banner parent starts hidden and is handed to ShowBannerUtil below.
            main_banner_contparent.setVisibility(View.GONE);


            tv_time = view.findViewById(R.id.tv_time);
            im_close = view.findViewById(R.id.im_close);

            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText("" + timeDelay);
            // The close icon stays hidden until the handler's countdown reaches zero.
            im_close.setVisibility(View.GONE);


            startTimer();
            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                }
            });


            TextView tv_congratulations = (TextView) view.findViewById(R.id.tv_congratulations);

            TextView tv_handler_super_step = view.findViewById(R.id.tv_handler_super_step);

            // Super mode shows the step instructions and a fixed 3000 headline; normal mode shows
            // the coins actually granted.
            if (ifSuperReward) {

                tv_handler_super_step.setText(Html.fromHtml("操作步骤：1.点击下面按钮观看视频，<br> <font color='#F87A30'>下载视频里面的app</font>,如果没有下<br>载操作，观看完重新操作一遍"));


                tv_congratulations.setText(Html.fromHtml("超级加倍 立得<font color='#F87A30'>3000</font>" + unit));
            } else {
                tv_congratulations.setText("恭喜获得 " + hasGetCoin + unit);
            }

            TextView tv_gold_double = view.findViewById(R.id.tv_gold_double);

            TextView tv_my_gold_num = view.findViewById(R.id.tv_my_gold_num);

            ll_bottom_root = view.findViewById(R.id.ll_bottom_root);
            // initViewState, called below, overrides this visibility: it hides the row in super
            // mode and blanks it in normal mode when Constants.getGoldUrl is empty.
            if (AdConfigUtil.myGoldAllNum > 0) {
                ll_bottom_root.setVisibility(View.VISIBLE);
                tv_my_gold_num.setText("" + StringUtilMy.getWan(AdConfigUtil.myGoldAllNum));
            } else {
                ll_bottom_root.setVisibility(View.INVISIBLE);
            }

            noticeHomeFrag();

            layout_super_root = view.findViewById(R.id.layout_super_root);
            tv_super_root = view.findViewById(R.id.tv_super_root);

            tv_getlesscoin_notice = view.findViewById(R.id.tv_getlesscoin_notice);
            tv_install_notice = view.findViewById(R.id.tv_install_notice);
            layout_super_notice = view.findViewById(R.id.layout_super_notice);
            layout_see_video = view.findViewById(R.id.fl_tv_gold_double_root);


            // rewardType 2 gets a different label, and the click handlers below pass 0 coins for
            // it, so its video credits nothing through videoCloseCallback.
            if (rewardType == 2) {
                tv_gold_double.setText("看视频领取");
            } else {
                tv_gold_double.setText("看视频翻2-10倍");
            }

            initViewState();


            // The dialog is dismissed before the video starts, so the dismiss listener runs
            // Config.reset first. The video callbacks keep working because they use fields of this
            // object, not the dialog.
            layout_see_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    if (rewardType == 2) {
                        showVideoAd((Activity) context, 0);
                    } else {
                        showVideoAd((Activity) context, hasGetCoin);
                    }
                }
            });

            // Same action as the video button, so the install notice is a second way into the
            // doubling video.
            tv_install_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myMainDialog != null) {
                        myMainDialog.dismiss();
                        myMainDialog = null;
                    }
                    if (rewardType == 2) {
                        showVideoAd((Activity) context, 0);
                    } else {
                        showVideoAd((Activity) context, hasGetCoin);
                    }
                }
            });


            //点击非正常领取
            tv_super_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Hides the video button and the install notice before the state-driven
                    // action, so the super flow stays the only choice left in the dialog.
                    layout_see_video.setVisibility(View.GONE);
                    tv_install_notice.setVisibility(View.INVISIBLE);

                    superRewardEvent();
                }
            });

            // Loads a banner into the container with size arguments 280 and 210; the parent view
            // is passed too so the helper can change its visibility.
            ShowBannerUtil showBannerUtil = new ShowBannerUtil((Activity) context, mBannerContainer, 280, 210);
            showBannerUtil.setMain_banner_contparent(main_banner_contparent);
            showBannerUtil.loadBannerPar();


            myMainDialog = new DialogWeightNocancle(context, view);
            // Runs on every dismissal, whether from the close icon, a video button or a successful
            // super claim, and always resets Config before telling the listener.
            myMainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.e("aaa","弹框消失");
                    Config.reset();
                    if (dialogDissmissLisnerMy != null) {
                        dialogDissmissLisnerMy.onDialogDismissCallback();
                    }
                }
            });
            // Must come after myMainDialog is assigned; updateSuperState skips all work while the
            // dialog is null.
            initSuperState();

            myMainDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("异常3==" + e.getMessage());
        }
    }

    LinearLayout ll_bottom_root;

    ViewGroup layout_super_root;
    TextView tv_super_root;
    TextView tv_getlesscoin_notice;
    TextView tv_install_notice;
    TextView tv_time;
    ViewGroup layout_super_notice;


    ViewGroup layout_see_video;

    /**
     * Uses view fields found in showView, so it must only run after they are set there.
     */
    public void initViewState() {
        if (ifSuperReward) {
            ll_bottom_root.setVisibility(View.GONE);
            layout_see_video.setVisibility(View.GONE);
            layout_super_root.setVisibility(View.VISIBLE);

        } else {
            ll_bottom_root.setVisibility(View.VISIBLE);
            tv_getlesscoin_notice.setVisibility(View.GONE);
            layout_super_root.setVisibility(View.GONE);
            layout_super_notice.setVisibility(View.GONE);
            layout_see_video.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the row's space in the layout, unlike GONE, so the dialog's height
            // does not change.
            if (!StringUtilMy.stringAvalable(Constants.getGoldUrl)) {
                ll_bottom_root.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void noticeHomeFrag() {

    }

    public void videoCompleteCallBack() {
        try {
            LogUtil.e("videoCompleteCallBack----");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Credits only when a reward was granted, a callback is set and mCoinNum is non-zero. The same
     * product goes to both counters and to the callback.
     */
    public void videoCloseCallback(int mCoinNum) {
        LogUtil.e("videoCloseCallback  rewardState=" + rewardState + "  doubling=" + doubling);
        try {
            if (rewardState) {
                if (videoClickCallback != null) {
                    if (mCoinNum != 0) {
                        AdConfigUtil.myGoldAllNum += mCoinNum * doubling;
                        AdConfigUtil.myGoldTodayNum += mCoinNum * doubling;
                        videoClickCallback.onCallbackListener(mCoinNum * doubling);
                        noticeHomeFrag();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * rewardType 2 makes no request, so doubling stays 2. Types 0 and 1 each post to their own
     * endpoint with logId.
     */
    public void videoRewardCallback(int mCoinNum) {
        LogUtil.e("videoRewardCallback----rewardType=" + rewardType + "  logId=" + logId);
        try {
            rewardState = true;
            doubling = 2;
            if (rewardType != 2) {
                String requesUrl = "";
                if (rewardType == 0) {
                    requesUrl = "https://api.example/index.php/step/standard_fanbei";
                } else if (rewardType == 1) {
                    requesUrl = "https://api.example/index.php/step/qp_fanbei";
                }
                PostRequest mrequest = OkNetUtils.getBasePostRequest(context, requesUrl);
                mrequest.params("logid", logId);
                mrequest.execute(new NormalTypeCallback<RewardDoublBean>(RewardDoublBean.class) {

                    @Override
                    public void onSuccess(Response<RewardDoublBean> response) {
                        try {
                            RewardDoublBean rewardDoublBean = response.body();
                            if (rewardDoublBean != null) {
                                // Only status 1 with a data object replaces doubling. synAward
                                // then reports the award log id together with the multiplied
                                // amount, for example 50 × 5 = 250.
                                if (rewardDoublBean.getStatus() == 1) {
                                    RewardDoublBean.DataBean dataBean = rewardDoublBean.getData();
                                    if (dataBean != null) {
                                        doubling = dataBean.getDoubling();
                                        LogUtil.e("金币翻倍onSuccess " + doubling);
                                        SynAwardUtil.synAward(context, dataBean.getAward_log_id(), mCoinNum * doubling);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<RewardDoublBean> response) {
                        super.onError(response);
                        LogUtil.e("金币翻倍onError");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * mCoinNum is captured by the listener; a reward sets state and doubling, and a close then
     * uses that state to credit the coins.
     */
    public void showVideoAd(Activity context, int mCoinNum) {
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(context);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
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
            public void onAdShow() {
                LoginUtil.videoReport(context, 9);
            }

            @Override
            public void videoReward() {
                videoRewardCallback(mCoinNum);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {

            }
        });
        showVideoUtil.showVideoAd();
    }


    /**
     * Only the show and click events act. A click starts MyService and sets Config.state to 0,
     * which updateSuperState maps to the install text.
     */
    public void superRewardVideo(Activity context) {
        ShowVideoUtil showVideoUtil = new ShowVideoUtil(context);

        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void videoComplete() {
            }

            @Override
            public void videoClose() {

            }

            @Override
            public void onAdShow() {
                LoginUtil.videoReport(context, 9);
            }

            @Override
            public void videoReward() {

            }

            @Override
            public void onAdClick() {
                // 开启定时
                Intent intent0 = new Intent(context, MyService.class);
                context.startService(intent0);
                Config.state = 0;
            }

            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {

            }
        });
        showVideoUtil.showSuperDialogVideoAd(adType);
    }


    public void initSuperState() {
        // With no package recorded, or a recorded package no longer installed, the state drops to
        // -1 before the reset and the UI update.
        if ("".equals(Config.installPkg) || !AppUtil.isInstall(context, Config.installPkg)) {
            Config.state = -1;
        }
        Config.reset();
        updateSuperState();
    }

    /**
     * First raises the state to 2 once the recorded package is installed and AppUtil reports at
     * least 15 units of use. It then maps the state to text.
     */
    public void updateSuperState() {
        LogUtil.e("执行到了-------------------");
        try {
            // Nothing is updated while myMainDialog is null; showView calls this once the dialog is created.
            if (myMainDialog != null) {
                if (StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                    int time = AppUtil.getTimePkgUsed(context, Config.installPkg);
                    LogUtil.e("time==" + time);
                    if (time >= 15) {
                        Config.state = 2;
                    }
                }
                if (Config.state == -1) {
                    tv_super_root.setText("安装视频内APP软件领取");
                } else if (Config.state == 0) {
                    tv_super_root.setText("安装视频内APP软件领取");
                } else if (Config.state == 1 && StringUtilMy.stringAvalable(Config.installPkg) && AppUtil.isInstall(context, Config.installPkg)) {
                    tv_super_root.setText("打开APP试玩15秒领取3000" + unit);
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //清除图标
                    tv_super_root.setPadding(20, 0, 20, 0);
                    tv_install_notice.setVisibility(View.INVISIBLE);
                } else if (Config.state == 2) {
                    tv_super_root.setText(String.format("点击领取3000%s提现0.3元", unit));
                    tv_install_notice.setVisibility(View.INVISIBLE);
                    tv_super_root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //清除图标
                    tv_super_root.setPadding(20, 0, 20, 0);
                } else {
                    tv_super_root.setText("安装视频内APP软件领取");
                    tv_install_notice.setVisibility(View.VISIBLE);
                    Config.reset();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * -1 and 0 start the ad video. 1 opens the installed app, or first asks for usage-stats
     * permission. 2 closes the dialog and claims the bonus. Any other state does nothing.
     */
    private void superRewardEvent() {
        if (Config.state == -1 || Config.state == 0) {
            superRewardVideo((Activity) context);
        } else if (Config.state == 1) {
            if (PermissUtil.isGrantedUsagePremission(context)) {
                if (StringUtilMy.stringAvalable(Config.installPkg)) {
                    AppUtil.launchApp(context, Config.installPkg, "");
                }
            } else {
                new DialogUSAGEPermision(context).showView();
            }

        } else if (Config.state == 2) {

            //领取成功
            if (myMainDialog != null) {
                myMainDialog.dismiss();
                myMainDialog = null;
            }
            addSuperReward();
        }
    }


    public void addSuperReward() {
        // With superlogid left at its default 0, no request is sent and nothing is credited.
        if (superlogid == 0) return;
        PostRequest request = OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/seniority/encourage");
        request.params("logid", superlogid);
        request.execute(new NormalTypeCallback<SuperCheckInfo>(SuperCheckInfo.class) {
            @Override
            public void onSuccess(Response<SuperCheckInfo> response) {

                try {
                    SuperCheckInfo superCheckInfo = response.body();
                    if (superCheckInfo != null) {
                        // Status 1 adds 3000 coins locally, the same figure the labels promise.
                        // Status 0 shows the server's message. Any non-null reply then restores
                        // the install text and resets Config.
                        if (superCheckInfo.status == 1) {
                            ToastUtils.show(context, "已到账，请查收");
                            AdConfigUtil.updateCoinNum(context, 3000);
                        } else if (superCheckInfo.status == 0) {
                            String msg = superCheckInfo.getMsg();
                            ToastUtils.show(context, "" + msg);

                        }
                        tv_super_root.setText("安装视频内APP软件领取");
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


}
