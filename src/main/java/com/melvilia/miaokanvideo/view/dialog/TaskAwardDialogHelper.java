/*
 * Builds the reward pop-ups shown after tasks, all on the layout dialog_read_coin_award_layout
 * with parts hidden or filled per case. Every builder that creates a dialog stops when its
 * activity is finishing and starts MyAnimationUtil's rotate animation on iv_dialog_animation. Each
 * then runs a CountDownTimer whose ticks count down on screen and whose end reveals the close
 * button. It shows the dialog through setDialog2, tags the content view with the dialog and passes
 * it to MotionEventUtil to load an ad. The three timers that read the static downTimeCount reset
 * it to 4 just before they are built, and type 3 requests go to TaskAwardDialogHelper2.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.StatisticsApi;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.utils.DialogViewUtils;
import com.melvilia.miaokanvideo.utils.MotionEventUtil;
import com.melvilia.miaokanvideo.utils.MyAnimationUtil;
import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;

/**
 * 获得奖励提示弹窗
 */
public class TaskAwardDialogHelper {


    /**
     * @param nor false: 提现卡提示 true；   正常签到
     * @param type 1: 签到 2：时段  3：交由TaskAwardDialogHelper2处理
     */
    public static void showGetAwardDialog(int type, boolean nor, int cardType, String awardCountText, String otherTypeStr, String tipText, boolean noVideoLevel) {
        // The host comes from NewsPointApp.showAdAwardActivity, not from a parameter. When it is
        // null or finishing nothing happens, not even the type 3 hand-off.
        Activity activity = NewsPointApp.showAdAwardActivity;
        if (activity == null) return;
        if (activity.isFinishing()) return;
        // Type 3 skips this layout and passes the arguments, except nor and otherTypeStr, to
        // TaskAwardDialogHelper2.
        if (type == 3) {
            TaskAwardDialogHelper2.showGetAwardDialog(type, awardCountText, cardType, tipText, noVideoLevel);
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        // Not cancelable, so back cannot close it; only the close button or the confirm area
        // dismisses it.
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_read_coin_award_layout, null);
        ImageView iv_award_dialog_type = contentView.findViewById(R.id.iv_award_dialog_type);
        ImageView iv_dialog_animation = contentView.findViewById(R.id.iv_dialog_animation);
        MyAnimationUtil.startRotateAnimation(iv_dialog_animation);
        //提现卡
        ImageView iv_withdraw_card = contentView.findViewById(R.id.iv_withdraw_card);
        TextView stv_dialog_sure = contentView.findViewById(R.id.stv_dialog_sure);
        TextView tv_award_type = contentView.findViewById(R.id.tv_award_type);
        ViewGroup rl_sure_contain = contentView.findViewById(R.id.rl_sure_contain);
        TextView tv_award_title = contentView.findViewById(R.id.tv_award_title);
        TextView tv_award = contentView.findViewById(R.id.tv_award);
        TextView tv_award_dialog_and = contentView.findViewById(R.id.tv_award_dialog_and);
        TextView tv_count_down = contentView.findViewById(R.id.tv_count_down);
        View iv_award_dialog_close = contentView.findViewById(R.id.iv_award_dialog_close);
        DialogViewUtils.changeCloseViewSize(contentView);

        String titleStr;
        // Type 1 hides the confirm area. With nor true it shows the sign icon, plus otherTypeStr
        // when that is non-empty. With nor false it shows the box icon and, for a non-zero
        // cardType, a withdraw card: 1 picks card one and any other value card two.
        if (type == 1) {
            rl_sure_contain.setVisibility(View.GONE);
            if (nor) {
                if (!StringUtils.isEmpty(otherTypeStr)) {
                    tv_award_type.setVisibility(View.VISIBLE);
                    tv_award_type.setText(otherTypeStr);
                }
                iv_award_dialog_type.setImageResource(R.drawable.icon_award_dialog_sign);
            } else {
                iv_award_dialog_type.setImageResource(R.drawable.icon_award_dialog_box);
                if (cardType != 0) {
                    iv_withdraw_card.setImageResource(cardType == 1 ? R.drawable.icon_award_dialog_withdraw_card_one : R.drawable.icon_award_dialog_withdraw_card_two);
                    tv_award_dialog_and.setVisibility(View.VISIBLE);
                    iv_withdraw_card.setVisibility(View.VISIBLE);
                }
            }
            titleStr = "恭喜获得签到奖励";
        } else if (type == 2) {
            titleStr = "恭喜获得时段奖励";
        } else {
            titleStr = "恭喜获得奖励";

        }
        String adText;
        // An empty tipText gives a plain 我知道了 button with no drawables. The click handler later
        // relies on that exact text to skip the video ad.
        if (StringUtils.isEmpty(tipText)) {
            stv_dialog_sure.setCompoundDrawables(null, null, null, null);
            adText = "我知道了";
        } else {
            adText = activity.getString(R.string.text_dialog_award_look_ad_get_coin, tipText);
        }
        tv_award.setText("+" + awardCountText);
        tv_award_title.setText(titleStr);
        stv_dialog_sure.setText(adText);


        // The countdown lives in tv_count_down's text: each tick parses it and writes back one
        // less, so the layout must start it as an integer or Integer.valueOf throws. When the
        // value would reach 0, the number hides and the close button appears; onFinish repeats
        // this in case the last tick does not get that far.
        CountDownTimer timer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Integer textInt = Integer.valueOf(tv_count_down.getText().toString()) - 1;
                if (textInt > 0) {
                    tv_count_down.setText(textInt + "");
                } else {
                    tv_count_down.setVisibility(View.GONE);
                    iv_award_dialog_close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                tv_count_down.setVisibility(View.GONE);
                iv_award_dialog_close.setVisibility(View.VISIBLE);
            }
        };
        timer.start();

        contentView.findViewById(R.id.rl_sure_contain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reads the button text to choose a statistics call. Type 1
                // with nor true reports one pair of codes; otherwise a label containing 观看视频
                // reports another.
                dialog.dismiss();
                String text = stv_dialog_sure.getText().toString();
                StatisticsApi statisticsApi = new StatisticsApi();
                if (type == 1 && nor) {
                    statisticsApi.statistics(3, 2);
                } else if (text.contains("观看视频")) {
                    statisticsApi.statistics(4, 2);
                }
                // Any label other than 我知道了 means a video was offered, so a reward video is loaded
                // with the same type and cardType.
                if (!"我知道了".equals(text)) {
                    AdControllerHelper.getInstance().loadRewardVideoAd(activity, type, cardType);
                }
            }
        });
        iv_award_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        // setDialog2 shows the dialog, so setContentView must come before it. The view is tagged
        // and handed to MotionEventUtil only after the dialog is showing.
        setDialog2(activity, dialog, 1.0, 1.0, false);


        contentView.setTag(dialog);
        MotionEventUtil.loadAd(activity, contentView, type);
        MyAnimationUtil.startScaleAnimationAdContain(rl_sure_contain);

    }

    /**
     * Starting value for the three countdown dialogs. Each timer copies it when created and
     * counts down its own copy.
     */
    private static int downTimeCount;

    /**
     * 获得奖励提示（带横幅广告）
     */
    public static void showNoAdGetAwardDialog(Activity activity, int type, String tipText) {
        // A null activity falls back to NewsPointApp.currentActivity.
        if (activity == null) activity = NewsPointApp.currentActivity;
        if (activity.isFinishing()) return;
        // Set before the timer is built, because the timer copies downTimeCount into its own count
        // at construction.
        downTimeCount = 4;
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_read_coin_award_layout, null);
        View iv_award_dialog_close = contentView.findViewById(R.id.iv_award_dialog_close);
        DialogViewUtils.changeCloseViewSize(contentView);
        ImageView iv_dialog_animation = contentView.findViewById(R.id.iv_dialog_animation);
        MyAnimationUtil.startRotateAnimation(iv_dialog_animation);
        ImageView iv_award_dialog_type = contentView.findViewById(R.id.iv_award_dialog_type);
        TextView tv_award = contentView.findViewById(R.id.tv_award);
        iv_award_dialog_type.setImageResource(R.drawable.icon_award_dialog_coin);
        tv_award.setText(tipText);
        TextView tv_count_down = contentView.findViewById(R.id.tv_count_down);
        // The confirm area and the close button are both hidden, and the close button appears only
        // when the countdown runs out.
        contentView.findViewById(R.id.rl_sure_contain).setVisibility(View.GONE);
        iv_award_dialog_close.setVisibility(View.GONE);
        CountDownTimer timer = new CountDownTimer(3500, 1000) {
            private int count = downTimeCount;

            @Override
            public void onTick(long millisUntilFinished) {
                // Starting from 4, the ticks show 3, 2 and 1. The tick that reaches 0 hides the
                // number and shows the close button instead of printing 0.
                count -= 1;
                if (count > 0) {
                    tv_count_down.setText(String.valueOf(count));
                } else {
                    tv_count_down.setVisibility(View.GONE);
                    iv_award_dialog_close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                tv_count_down.setVisibility(View.GONE);
                iv_award_dialog_close.setVisibility(View.VISIBLE);
            }
        };
        timer.start();

        iv_award_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        setDialog2(activity, dialog, 1.0, 1.0, false);

        contentView.setTag(dialog);
        //加载横幅广告
        ImageView ad_contain_bg = contentView.findViewById(R.id.ad_contain_bg);
        // The GIF background is loaded with Glide bound to the activity, and the banner ad goes
        // into the same content view.
        Glide.with(activity).asGif().load(R.drawable.dialog_ad_contain_bg_gif).into(ad_contain_bg);
        MotionEventUtil.loadBannerAd(activity, contentView, type);
    }

    /**
     * 获得奖励提示（带横幅广告，无背景动图）
     */
    public static void showNoAdGetAwardDialogNoBanner(Activity activity, int type, String tipText) {
        // Like showNoAdGetAwardDialog but without the GIF background; the banner ad is still
        // loaded.
        if (activity == null) activity = NewsPointApp.currentActivity;
        if (activity.isFinishing()) return;
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_read_coin_award_layout, null);
        View iv_award_dialog_close = contentView.findViewById(R.id.iv_award_dialog_close);
        DialogViewUtils.changeCloseViewSize(contentView);
        TextView stv_dialog_sure = contentView.findViewById(R.id.stv_dialog_sure);
        ImageView iv_dialog_animation = contentView.findViewById(R.id.iv_dialog_animation);
        MyAnimationUtil.startRotateAnimation(iv_dialog_animation);
        ImageView iv_award_dialog_type = contentView.findViewById(R.id.iv_award_dialog_type);
        TextView tv_award = contentView.findViewById(R.id.tv_award);
        iv_award_dialog_type.setImageResource(R.drawable.icon_award_dialog_coin);
        TextView tv_count_down = contentView.findViewById(R.id.tv_count_down);
        tv_award.setText(tipText);
        contentView.findViewById(R.id.rl_sure_contain).setVisibility(View.GONE);
        stv_dialog_sure.setCompoundDrawables(null, null, null, null);
        downTimeCount = 4;
        CountDownTimer timer = new CountDownTimer(3500, 1000) {
            private int count = downTimeCount;

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick forces the number visible and prints values down to 0, so a start of 4
                // gives 3, 2, 1, 0. Only onFinish hides it and shows the close button.
                tv_count_down.setVisibility(View.VISIBLE);
                count -= 1;
                if (count >= 0) {
                    tv_count_down.setText(String.valueOf(count));
                }
            }

            @Override
            public void onFinish() {
                tv_count_down.setVisibility(View.GONE);
                iv_award_dialog_close.setVisibility(View.VISIBLE);
            }
        };
        timer.start();
        dialog.setContentView(contentView);
        setDialog2(activity, dialog, 1.0, 1.0, false);

        contentView.setTag(dialog);
        //加载横幅广告
        MotionEventUtil.loadBannerAd(activity, contentView, type);
    }

    /**
     * 红包雨
     */
    public static void showRedPacketRainAwardDialog(String tipText, int type) {


    }


    /**
     * 红包领取成功弹窗
     */
    public static void showRedPacketTaskAwardDialog(Activity activity, String tipText) {
        // A null title keeps the red packet icon and the layout's own title.
        showTaskAwardIKnowDialog(activity, tipText, null);
    }


    /**
     * 游戏奖励
     */
    public static void showGetGameAwardDialog(Activity activity, String tipText) {
        // Passing a title also swaps the icon to the coin.
        showTaskAwardIKnowDialog(activity, tipText, "恭喜获得闯关奖励");
    }

    /**
     * 领奖提示弹窗
     *
     * @param title 标题，为空时显示红包图标
     */
    public static void showTaskAwardIKnowDialog(Activity activity, String tipText, String title) {
        // A null activity falls back to NewsPointApp.currentActivity.
        if (activity == null) activity = NewsPointApp.currentActivity;
        if (activity.isFinishing()) return;
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_read_coin_award_layout, null);
        // The whole close container is hidden here, and iv_award_dialog_close itself is hidden
        // below as well.
        contentView.findViewById(R.id.rl_dialog_close).setVisibility(View.GONE);
        TextView tv_count_down = contentView.findViewById(R.id.tv_count_down);
        View iv_award_dialog_close = contentView.findViewById(R.id.iv_award_dialog_close);
        DialogViewUtils.changeCloseViewSize(contentView);
        TextView tv_award_title = contentView.findViewById(R.id.tv_award_title);
        TextView stv_dialog_sure = contentView.findViewById(R.id.stv_dialog_sure);

        ImageView iv_dialog_animation = contentView.findViewById(R.id.iv_dialog_animation);
        MyAnimationUtil.startRotateAnimation(iv_dialog_animation);
        ImageView iv_award_dialog_type = contentView.findViewById(R.id.iv_award_dialog_type);
        TextView tv_award = contentView.findViewById(R.id.tv_award);
        iv_award_dialog_type.setImageResource(R.drawable.icon_award_dialog_red_packet);
        // The red packet icon is the default; a non-empty title replaces both the title text and
        // the icon.
        if (!StringUtils.isEmpty(title)) {
            tv_award_title.setText(title);
            iv_award_dialog_type.setImageResource(R.drawable.icon_award_dialog_coin);
        }
        tv_award.setText("+" + tipText);
        iv_award_dialog_close.setVisibility(View.GONE);
        stv_dialog_sure.setCompoundDrawables(null, null, null, null);
        downTimeCount = 4;
        // A 3000 ms timer starting from the shared 4. The ticks print 3, 2, 1 and perhaps 0, each
        // one keeping the close button hidden until onFinish shows it.
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
            private int count = downTimeCount;

            @Override
            public void onTick(long millisUntilFinished) {
                iv_award_dialog_close.setVisibility(View.GONE);
                count -= 1;
                if (count >= 0) {
                    tv_count_down.setText(String.valueOf(count));
                }
            }

            @Override
            public void onFinish() {
                tv_count_down.setVisibility(View.GONE);
                iv_award_dialog_close.setVisibility(View.VISIBLE);
            }
        };
        timer.start();
        iv_award_dialog_close.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(contentView);
        setDialog2(activity, dialog, 1.0, 1.0, false);
        contentView.setTag(dialog);
        // This variant loads its ad through the MotionEventUtil.loadAd overload that takes no
        // type.
        MotionEventUtil.loadAd(activity, contentView);
    }

    /**
     * Sizes the window to the full screen width and to the screen height minus the navigation bar
     * when that bar is visible, then centers and shows it. Example: a 2400 px screen with a
     * visible 120 px bar gives a 2280 px window. isDown decides whether a touch outside cancels
     * it, and every caller here passes false.
     */
    private static void setDialog2(Context context, Dialog dialog, double widthScale,
                                   double heightScale, boolean isDown) {
        Window window = dialog.getWindow();
        // The context must be an Activity, since the cast fails otherwise.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ScreenUtils.getScreenHeight();
        if (BarUtils.isNavBarVisible(activity)) {
            int navBarHeight = BarUtils.getNavBarHeight();
            params.height -= navBarHeight;
        }
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(isDown);
        dialog.show();
    }


}
