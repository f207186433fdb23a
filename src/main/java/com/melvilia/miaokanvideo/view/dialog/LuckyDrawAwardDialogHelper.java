package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.utils.MotionEventUtil;
import com.melvilia.miaokanvideo.utils.MyAnimationUtil;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;

/**
 * 抽奖页（H5）的奖励弹窗
 */
public class LuckyDrawAwardDialogHelper extends BaseDialogUtil {

    /**
     * 抽中奖励，可再看视频领取：按钮播放激励视频，type 与 taskId 带给广告回调
     */
    public static void showLuckyDrawAwardDialog(Activity activity, int type, String award, int taskId) {
        showVideoAwardDialog(activity, "恭喜获得抽奖奖励", award, "一次", type, taskId);
    }

    /**
     * 奖励弹窗，按钮“看视频再领{tipText}”播放激励视频（type、id 带给广告回调），倒计时结束后可关闭
     */
    static void showVideoAwardDialog(Activity activity, String title, String award, String tipText, int type, int taskId) {
        if (activity == null) activity = NewsPointApp.currentActivity;
        if (activity == null || activity.isFinishing()) return;
        final Activity host = activity;
        Dialog dialog = new Dialog(host, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(host).inflate(R.layout.dialog_read_coin_award_layout, null);
        ImageView ivType = contentView.findViewById(R.id.iv_award_dialog_type);
        ImageView ivAnimation = contentView.findViewById(R.id.iv_dialog_animation);
        TextView tvTitle = contentView.findViewById(R.id.tv_award_title);
        TextView tvAward = contentView.findViewById(R.id.tv_award);
        TextView tvSure = contentView.findViewById(R.id.stv_dialog_sure);
        TextView tvCountDown = contentView.findViewById(R.id.tv_count_down);
        ViewGroup sureContain = contentView.findViewById(R.id.rl_sure_contain);
        View ivClose = contentView.findViewById(R.id.iv_award_dialog_close);

        MyAnimationUtil.startRotateAnimation(ivAnimation);
        ivType.setImageResource(R.drawable.icon_award_dialog_coin);
        tvTitle.setText(title);
        tvAward.setText("+" + award);
        tvSure.setText(host.getString(R.string.text_dialog_award_look_ad_get_coin, tipText));

        startCloseCountDown(tvCountDown, ivClose);

        sureContain.setOnClickListener(v -> {
            dialog.dismiss();
            AdControllerHelper.getInstance().loadRewardVideoAd(host, type, taskId);
        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(contentView);
        setFullScreenDialog(host, dialog, false);
        contentView.setTag(dialog);
        MotionEventUtil.loadAd(host, contentView, type);
        MyAnimationUtil.startScaleAnimationAdContain(sureContain);
    }

    /**
     * 关闭按钮先隐藏，3 秒倒计时结束后出现
     */
    static void startCloseCountDown(TextView tvCountDown, View ivClose) {
        ivClose.setVisibility(View.GONE);
        new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int left = (int) (millisUntilFinished / 1000);
                if (left > 0) {
                    tvCountDown.setText(String.valueOf(left));
                } else {
                    tvCountDown.setVisibility(View.GONE);
                    ivClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                tvCountDown.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * 抽中奖励，直接到账（不看视频）
     */
    public static void showNoAdGetAwardDialog(Activity activity, int type, String award) {
        TaskAwardDialogHelper.showTaskAwardIKnowDialog(activity, award, "恭喜获得抽奖奖励");
    }

    public static void showNoAdGetAwardDialog(Activity activity, String award) {
        showNoAdGetAwardDialog(activity, -1, award);
    }

    /**
     * 碎片兑换金币成功
     */
    public static void showFragmentExchangeCoinDialog(Activity activity, String award) {
        TaskAwardDialogHelper.showTaskAwardIKnowDialog(activity, award, "恭喜兑换成功");
    }
}
