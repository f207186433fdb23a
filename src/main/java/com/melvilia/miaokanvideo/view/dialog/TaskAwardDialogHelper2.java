package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.utils.MotionEventUtil;
import com.melvilia.miaokanvideo.utils.MyAnimationUtil;
import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;

/**
 * 开宝箱（type 3）获得奖励的弹窗。有 tipText 且不是新用户时，按钮为“看视频再领”，
 * 点击后播放激励视频（type、cardType 原样带给广告回调）；否则按钮为“我知道了”。
 */
public class TaskAwardDialogHelper2 extends BaseDialogUtil {

    private static final String I_KNOW = "我知道了";

    public static void showGetAwardDialog(int type, String awardCountText, int cardType, String tipText, boolean noVideoLevel) {
        Activity activity = NewsPointApp.showAdAwardActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_read_coin_award_layout, null);
        ImageView ivType = contentView.findViewById(R.id.iv_award_dialog_type);
        ImageView ivAnimation = contentView.findViewById(R.id.iv_dialog_animation);
        TextView tvTitle = contentView.findViewById(R.id.tv_award_title);
        TextView tvAward = contentView.findViewById(R.id.tv_award);
        TextView tvSure = contentView.findViewById(R.id.stv_dialog_sure);
        TextView tvCountDown = contentView.findViewById(R.id.tv_count_down);
        ViewGroup sureContain = contentView.findViewById(R.id.rl_sure_contain);
        View ivClose = contentView.findViewById(R.id.iv_award_dialog_close);

        MyAnimationUtil.startRotateAnimation(ivAnimation);
        ivType.setImageResource(R.drawable.icon_award_dialog_box);
        tvTitle.setText("恭喜获得宝箱奖励");
        tvAward.setText("+" + awardCountText);
        final boolean withVideo = !noVideoLevel && !StringUtils.isEmpty(tipText);
        if (withVideo) {
            tvSure.setText(activity.getString(R.string.text_dialog_award_look_ad_get_coin, tipText));
        } else {
            tvSure.setCompoundDrawables(null, null, null, null);
            tvSure.setText(I_KNOW);
        }

        LuckyDrawAwardDialogHelper.startCloseCountDown(tvCountDown, ivClose);

        sureContain.setOnClickListener(v -> {
            dialog.dismiss();
            if (withVideo) {
                AdControllerHelper.getInstance().loadRewardVideoAd(activity, type, cardType);
            }
        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(contentView);
        setFullScreenDialog(activity, dialog, false);
        contentView.setTag(dialog);
        MotionEventUtil.loadAd(activity, contentView, type);
        MyAnimationUtil.startScaleAnimationAdContain(sureContain);
    }
}
