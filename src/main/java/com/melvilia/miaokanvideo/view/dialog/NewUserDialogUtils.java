/*
 * Static helpers that build the app's new-user and reward dialogs. Each shows nothing when the
 * activity is finishing, inflates a layout into a Dialog with DuoDialogStyle, wires close and
 * confirm clicks, and hands sizing to setDialog from BaseDialogUtil. The only state shared across
 * calls is the static currentTime counter used by the red-packet countdown. dismissDialogToView is
 * separate: it shrinks and slides a view toward the lower right, then removes the view and
 * dismisses the dialog when the animation ends.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melvilia.miaokanvideo.MainActivity;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.entity.getcash.HighAwardBean;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.ui.video.util.TikUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.UserProSettingUtil;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.umeng.UMLoginHelper;

import java.util.Objects;

public class NewUserDialogUtils extends BaseDialogUtil {
    /**
     * Countdown value shared by every call of showNewUserRedPacketAward. It is reset to 4 on each
     * call, so a second dialog opened while an older timer still runs would have both timers
     * lowering the same counter.
     */
    private static int currentTime = 4;

    /**
     * 展示新人任务弹框
     */
    public static Dialog showNewUserAwardDialog(Activity context, int newStatus) {
        // A status of 0, a logged-in user or a finishing activity each yield null rather than a
        // dialog, so callers must null-check the result.
        if (newStatus == 0) {
            return null;
        }
        if (UserInfo.getInstance().isLogin()) {
            return null;
        }
        if(context.isFinishing()){
            return null;
        }
        ThinkingDataEvent.clickEventTrack("event_id_new_user_login_dialog", "statistics_type","弹窗展示");
        Dialog dialog = new Dialog(context, R.style.DuoDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_user_withdraw_tip_layout, null);
        final View tvWithdrawBtn = view.findViewById(R.id.tv_withdraw_btn);

        ImageView clRootView = view.findViewById(R.id.cl_dialog_bg);

        ImageView cbUserKnow = view.findViewById(R.id.cb_user_know);

        // The checkbox keeps its state in the view tag as a Boolean. A null tag counts as
        // unchecked, so the first tap checks it and later taps toggle it.
        cbUserKnow.setOnClickListener(v -> {
            Object tag = cbUserKnow.getTag();
            if (tag != null && ((Boolean) tag)) {
                cbUserKnow.setTag(false);
                cbUserKnow.setImageResource(R.drawable.icon_check_btn_false);
            } else {
                cbUserKnow.setTag(true);
                cbUserKnow.setImageResource(R.drawable.icon_check_btn_true);
            }
        });

        UserProSettingUtil.setUserProStatus(view.findViewById(R.id.rb_user_know), true);
        clRootView.setImageResource(R.drawable.icon_new_user_withdraw_tip_five);

        dialog.setContentView(view);
        setDialog(dialog, -1d, -1d, false);

        // Login only proceeds when the agreement tag is exactly true. A null or false tag shows a
        // toast and leaves the dialog open.
        tvWithdrawBtn.setOnClickListener(view1 -> {
            if (cbUserKnow.getTag() != null && (Boolean) cbUserKnow.getTag()) {
                ThinkingDataEvent.clickEventTrack("event_id_new_user_login_dialog", "statistics_type","点击登录按钮");
                // The dialog is dismissed before the WeChat auth flow starts, so it is not left
                // behind the login screen.
                dialog.dismiss();
                UMLoginHelper.getWecahtAuth(context,"新人弹窗");
            } else {
                ToastHelper.showShort("请先同意用户协议");
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
            ThinkingDataEvent.clickEventTrack("event_id_new_user_login_dialog", "statistics_type","点击关闭按钮");
        });
        return dialog;
    }

    /**
     * Paints the text with a vertical gradient from white at the top to pale yellow at the bottom,
     * spanning the view's current height. Call it after layout: before measuring, getHeight() is 0
     * and the gradient collapses to zero length.
     */
    public static void setTextViewStyles(TextView textView) {
        TextPaint paint = textView.getPaint();
        int height = textView.getHeight();
        Shader shader = new LinearGradient(0, 0, 0, height,
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFF2B5"), Shader.TileMode.REPEAT);
        paint.setShader(shader);
        textView.invalidate();
    }

    /**
     * Only MainActivity is handled, because the end callback casts to it to update its GIF status;
     * any other activity returns without animating or dismissing.
     */
    public static void dismissDialogToView(Activity context, Dialog dialog, View mView) {
        if (!(context instanceof MainActivity)) {
            return;
        }
        // Target scale shrinks the view to 18dp wide. For example, at density 3 and a 540px-wide
        // view this is 54 / 540 = 0.1. The view must already be laid out, because a width of 0
        // divides by zero.
        float scaleSize = SizeUtils.dp2px(18) * 1f / mView.getWidth();
        ObjectAnimator ani1X = ObjectAnimator.ofFloat(mView, "scaleX", 1f, scaleSize);
        ObjectAnimator ani1Y = ObjectAnimator.ofFloat(mView, "scaleY", 1f, scaleSize);

        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        // Moves the view down by half the screen height minus (10dp + 5% of the height). For a
        // 2000px screen at density 3 this is 1000 - (30 + 100) = 870px.
        ObjectAnimator ani1TranslationDown = ObjectAnimator.ofFloat(mView, "translationY", 0, (float) (height * 0.5 - (SizeUtils.dp2px(10) + height * 0.05f)));
        // Moves the view right by 20% of the screen width, for example 216px on a 1080px-wide
        // screen.
        ObjectAnimator ani1Translation1 = ObjectAnimator.ofFloat(mView, "translationX", 0, (float) (width * 0.2));

        AnimatorSet set1Y = new AnimatorSet();
        ani1X.setInterpolator(new LinearInterpolator());
        ani1Y.setInterpolator(new LinearInterpolator());
        // All four animators run together for 500 ms. Only the two scale animators get a linear
        // interpolator; the translations keep the default interpolator.
        set1Y.play(ani1TranslationDown).with(ani1Translation1).with(ani1X).with(ani1Y);
        set1Y.setDuration(500);
        set1Y.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is detached from its parent before the dialog is dismissed, and only
                // then is MainActivity told to change its GIF state with (3, true).
                TikUtils.removeViewFormParent(mView);
                dialog.dismiss();
                ((MainActivity) context).changeGifStatus(3, true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set1Y.start();
    }

    /**
     * highAwardBean is accepted, but nothing in this method reads it. The layout only gets a close
     * action here.
     */
    public static void showNewUserTaskDialog(Activity context, HighAwardBean highAwardBean) {
        if(context.isFinishing()){
            return;
        }
        Dialog dialog = new Dialog(context, R.style.DuoDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_user_task_layout, null);
        TextView tvWithdrawBtn = view.findViewById(R.id.tv_withdraw_btn);

        dialog.setContentView(view);
        setDialog(dialog, -1d, -1d, false);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 新手任务红包奖励弹窗
     */
    public static void showNewUserRedPacketAward(Activity context){
        // The counter is reset before the finishing check, so it is reset even when no dialog is
        // built.
        currentTime = 4;
        if(context.isFinishing()){
            return;
        }
        Dialog dialog = new Dialog(context, R.style.DuoDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_user_red_packet_layout, null);
        TextView coinCountTv = view.findViewById(R.id.tv_sure);
        dialog.setContentView(view);
        // Unlike the other dialogs, this one passes 0.85f as the first sizing argument to
        // setDialog.
        setDialog(dialog, 0.85f, -1d, false);
        coinCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only closes the dialog once its text is exactly 我知道了. While the
                // countdown runs, the label carries a (n) suffix and taps are ignored.
                if("我知道了".equals(coinCountTv.getText().toString())){
                    dialog.dismiss();
                }
            }
        });
        // A 2900 ms timer that ticks once per second. Each tick lowers the shared counter and
        // shows it, so starting from 4 the first tick reads 我知道了(3). onFinish drops the suffix,
        // which is what enables the button.
        CountDownTimer countDownTime = new CountDownTimer(2900, 1000) {
            @Override
            public void onTick(long l) {
                currentTime--;
                coinCountTv.setText(String.format("我知道了(%d)",currentTime));
            }

            @Override
            public void onFinish() {
                coinCountTv.setText("我知道了");
            }
        };
        countDownTime.start();
    }

    /**
     * 视频大师红包奖励弹窗
     */
    public static void showVideoMasterAwardDialog(Activity context, String awardMoney) {
        if(context.isFinishing()){
            return;
        }
        Dialog dialog = new Dialog(context, R.style.DuoDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_video_master_layout, null);
        TextView awardTv = view.findViewById(R.id.tv_dialog_award);
        TextView sureTv = view.findViewById(R.id.tv_dialog_sure);

        // With awardMoney "100" the label is "+100金币". indexOf finds 金币 at 4, so characters 4 to 6
        // become grey and 0.3 times the normal size. Only the first occurrence is styled if
        // awardMoney itself contains 金币.
        String awardStr = "+" + awardMoney + "金币";
        awardTv.setText(awardStr);

        SpannableStringBuilder builder = new SpannableStringBuilder(awardStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7E7D88"));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.3f); // 以百分比为主
        int i = awardStr.indexOf("金币");
        builder.setSpan(
                foregroundColorSpan,
                i,
                i + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                relativeSizeSpan,
                i,
                i + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This replaces the plain text set above with the styled version.
        awardTv.setText(builder);

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the invite web page and then closes the dialog.
                WebViewActivity.launch(context, HttpUrl.WEB_URL_INVITE);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The content view is set after the listeners are wired. This works because the listeners
        // hold direct references into the inflated view.
        dialog.setContentView(view);
        setDialog(dialog, -1d, -1d, false);
    }

    /**
     * 输入邀请码弹窗
     */
    public static void showInputInviteDialog(Activity context, String awardMoney) {
        if(context.isFinishing()){
            return;
        }
        Dialog dialog = new Dialog(context, R.style.DuoDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_invite_code_layout, null);

        TextView tvInviteAward = view.findViewById(R.id.tv_award);
        EditText etInviteCode = view.findViewById(R.id.et_invite_code);

        // requireNonNull throws if the dialog has no window. The window animation style is
        // replaced before the dialog is sized.
        Objects.requireNonNull(dialog.getWindow()).setWindowAnimations(R.style.hide_dialog_no_anim);

        tvInviteAward.setText("+" + awardMoney);

        view.findViewById(R.id.iv_get_invite_award).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // This dialog passes 1d, 1d to setDialog, where the others pass -1d.
        setDialog(dialog, 1d, 1d, false);
    }
}
