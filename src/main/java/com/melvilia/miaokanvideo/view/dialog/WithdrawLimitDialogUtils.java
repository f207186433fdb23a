/*
 * Static helpers that build and display the withdrawal-related dialogs, each on a fresh Dialog
 * that back press and outside taps cannot dismiss. Every method inflates its layout, fills in
 * text, and wires click listeners. Most listeners dismiss the dialog, then open a deep link
 * through PageJumpUtils, log a ThinkingData event, or both. Each method then sets the content
 * view, applies the inherited setFullScreenDialog, tags the root view with its Dialog, and passes
 * that view to MotionEventUtil.loadLuckAd as the last step. The allow-withdraw dialog also sends
 * the withdrawal request and opens the result dialog from the request's callback.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.WithdrawOperateApiKt;
import com.melvilia.miaokanvideo.ui.app.SystemMsgActivity;
import com.melvilia.miaokanvideo.utils.DrawablePaddingUtilKt;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.MotionEventUtil;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.WebRefreshEvent;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;
import com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper;

import org.json.JSONObject;

public class WithdrawLimitDialogUtils  extends BaseDialogUtil {

    /**
     * Builds the limit notice. Its only dismiss path is the confirm view, which closes the dialog
     * and opens the welfare deep link.
     */
    public static void showWithdrawLimitDialog(Activity context, String situation) {
        Dialog dialog = new Dialog(context, R.style.DuoDialogStyle);
        // With cancel disabled, the dialog closes only through the click listeners wired below.
        // Any new layout for these dialogs needs a view that calls dismiss.
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_limit_layout, null);
        View ivSure = dialogView.findViewById(R.id.iv_sure);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        ivSure.setOnClickListener(v -> {
               dialog.dismiss();
               PageJumpUtils.jumpByUrl(context, "miaokan://leju_welfare");
        });
        dialog.setContentView(dialogView);
        setFullScreenDialog(context, dialog, false);
        dialogView.setTag(dialog);
        MotionEventUtil.loadLuckAd(dialogView);
    }

    /**
     * 提现到账弹窗
     * */
    public static void showWithdrawToAccountDialog(Activity context, String coinCount) {
        Dialog dialog = new Dialog(context, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_to_account_layout, null);
        View ivSure = dialogView.findViewById(R.id.iv_sure);
        TextView tvAward = dialogView.findViewById(R.id.tv_award);
        // The amount is shown exactly as passed, with no unit or formatting added.
        tvAward.setText(coinCount);
        ivSure.setOnClickListener(v -> {
            dialog.dismiss();
            PageJumpUtils.jumpByUrl(context, "miaokan://leju_welfare");
        });
        dialog.setContentView(dialogView);
        setFullScreenDialog(context, dialog, false);
        dialogView.setTag(dialog);
        MotionEventUtil.loadLuckAd(dialogView);
    }

    /**
     * Both layouts are read through one code path. The content and confirm views are null-checked
     * so that a layout without them is skipped, but iv_award_dialog_close is not checked, so both
     * layouts must contain it.
     */
    public static void showWithdrawResultDialog(Activity context, String coinCount, boolean isSuccess) {
        Dialog dialog = new Dialog(context, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        int resourceId = R.layout.dialog_withdraw_result_failed_layout;
        if (isSuccess) {
            resourceId = R.layout.dialog_withdraw_result_success_layout;
        }
        View dialogView = LayoutInflater.from(context).inflate(resourceId, null);
        View ivSure = dialogView.findViewById(R.id.iv_sure);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        if (isSuccess) {
            // The success event is logged when the dialog is built, before any tap.
            ThinkingDataEvent.clickEventTrack("withdrawal_victory", "withdrawal_yes", "提现成功");
        }
        if (tvContent != null) {
            // The amount inside the sentence is enlarged 1.6 times. For example, "0.3" gives
            // "成功提现0.3元": indexOf returns 4, so the span covers 4 to 7. If the amount is not
            // found, the layout's own text is left unchanged.
            String content = String.format("成功提现%s元", coinCount);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.6f);
            SpannableString spannableString = new SpannableString(content);
            int start = content.indexOf(coinCount);
            if (start != -1) {
                spannableString.setSpan(sizeSpan, start, start + coinCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvContent.setText(spannableString);
            }
        }
        if (ivSure != null) {
            ivSure.setOnClickListener(v -> {
                dialog.dismiss();
                PageJumpUtils.jumpByUrl(context, "miaokan://leju_welfare");
                ThinkingDataEvent.clickEventTrack("withdrawal_victory", "withdrawal_yes", "继续赚钱");
            });
        }
        // The left and right buttons exist only in layouts that define them. Each one dismisses
        // the dialog first.
        View ivLeft = dialogView.findViewById(R.id.tv_btn_left);
        if (ivLeft != null) {
            ivLeft.setOnClickListener(v -> {
                dialog.dismiss();
                //跳转QQ群
                ThirdSdkHelper.joinQQ(context);
            });
        }
        View ivRight = dialogView.findViewById(R.id.tv_btn_right);
        if (ivRight != null) {
            ivRight.setOnClickListener(v -> {
                dialog.dismiss();
                // The message activity is started before the host activity finishes. The QA page
                // is then opened through the same finishing activity.
                context.startActivity(new Intent(context, SystemMsgActivity.class));
                context.finish();
                PageJumpUtils.jumpByUrl(context, HttpUrl.WEB_URL_QA);
            });
        }
        // Closing logs an event only for the success variant. The failed variant dismisses without
        // tracking.
        dialogView.findViewById(R.id.iv_award_dialog_close).setOnClickListener(v -> {
            if (isSuccess) {
                ThinkingDataEvent.clickEventTrack("withdrawal_victory", "withdrawal_yes", "关闭");
            }
            dialog.dismiss();
        });
        dialog.setContentView(dialogView);
        setFullScreenDialog(context, dialog, false);
        dialogView.setTag(dialog);
        MotionEventUtil.loadLuckAd(dialogView, true);
    }

    /**
     * Fills three lines from preformatted strings. For example, "100", "50" and "2000" give
     * "100金币不足", "还需50金币" and "已有2000位用户提现成功". Confirm opens the tab at index 2 through the
     * changeTab deep link.
     */
    public static void showCoinInsufficientDialog(Activity context, String coinCount, String coin, String withdrawSuccess) {
        Dialog dialog = new Dialog(context, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_coin_insufficient_layout, null);
        View ivSure = dialogView.findViewById(R.id.iv_sure);
        TextView tvResult = dialogView.findViewById(R.id.tv_result);
        TextView tvDesc = dialogView.findViewById(R.id.tv_desc);
        TextView tvWithdrawSuccessCount = dialogView.findViewById(R.id.tv_withdraw_success_count);
        String result = String.format("%s金币不足", coinCount);
        String desc = String.format("还需%s金币", coin);
        String successCount = String.format("已有%s位用户提现成功", withdrawSuccess);
        tvResult.setText(result);
        tvDesc.setText(desc);
        tvWithdrawSuccessCount.setText(successCount);
        ivSure.setOnClickListener(v -> {
            dialog.dismiss();
            PageJumpUtils.jumpByUrl(context, "miaokan://changeTab?tabIndex=2");
        });
        dialog.setContentView(dialogView);
        setFullScreenDialog(context, dialog, false);
        dialogView.setTag(dialog);
        MotionEventUtil.loadLuckAd(dialogView);
    }

    /**
     * 专享活动任务未完成弹窗
     * */
    public static void showActiveTaskUnCompleteDialog(Activity activity, String taskTitle) {
        // The shown event is logged before the dialog is built, so it is recorded even if building
        // fails later.
        ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_active_un_complete", "statistics_type", "任务未完成_弹窗展示", "task_title", taskTitle);
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        // Reuses the coin-insufficient layout. The title and description are overwritten, and the
        // success-count line is hidden.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_coin_insufficient_layout, null);
        View ivSure = dialogView.findViewById(R.id.iv_sure);
        TextView tvResult = dialogView.findViewById(R.id.tv_result);
        TextView tvDesc = dialogView.findViewById(R.id.tv_desc);
        TextView tvWithdrawSuccessCount = dialogView.findViewById(R.id.tv_withdraw_success_count);
        tvResult.setText("请完成对应的任务");
        tvDesc.setText(taskTitle);
        tvWithdrawSuccessCount.setVisibility(View.GONE);
        ivSure.setOnClickListener(v -> {
            dialog.dismiss();
            PageJumpUtils.jumpByUrl(activity, "miaokan://leju_welfare");
            // The task title is attached to every event from this dialog, so events for different
            // tasks can be told apart.
            ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_active_un_complete", "statistics_type", "任务未完成_点击“去赚金币”", "task_title", taskTitle);
        });
        dialog.setContentView(dialogView);
        setFullScreenDialog(activity, dialog, false);
        dialogView.setTag(dialog);
        dialogView.findViewById(R.id.iv_award_dialog_close).setOnClickListener(v ->  {
            ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_active_un_complete", "statistics_type", "任务未完成_点击关闭按钮", "task_title", taskTitle);
            dialog.dismiss();
        });
        MotionEventUtil.loadLuckAd(dialogView, true);
    }

    /**
     * 普通提现任务未完成弹窗
     * */
    public static void showWithdrawTaskUnCompleteDialog(Activity activity, String taskTitle) {
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_task_un_complete_layout, null);
        View ivSure = dialogView.findViewById(R.id.iv_sure);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        // The title sits inside curly quotes, followed by "未完成".
        String content = String.format("“%s”未完成", taskTitle);
        ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_normal_un_complete", "statistics_type", "任务未完成_弹窗展示", "task_title", taskTitle);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        SpannableString spannableString = new SpannableString(content);
        // The bold span runs from 0 to length + 2, which covers the two quote marks and the title.
        // For example, "看视频" gives "“看视频”未完成", bolding 0 to 5 and leaving "未完成" normal.
        spannableString.setSpan(styleSpan, 0, taskTitle.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);

        ivSure.setOnClickListener(v -> {
            dialog.dismiss();
            ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_normal_un_complete", "statistics_type", "任务未完成_点击“去完成”", "task_title", taskTitle);
            PageJumpUtils.jumpByUrl(activity, "miaokan://leju_welfare");
        });
        dialog.setContentView(dialogView);
        setFullScreenDialog(activity, dialog, false);
        dialogView.setTag(dialog);
        dialogView.findViewById(R.id.iv_award_dialog_close).setOnClickListener(v ->  {
            ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_normal_un_complete", "statistics_type", "任务未完成_点击关闭按钮", "task_title", taskTitle);
            dialog.dismiss();
        });
        MotionEventUtil.loadLuckAd(dialogView, true);
    }

    /**
     * 允许提现弹窗
     * */
    public static void showAllowWithdrawDialog(Activity activity, String award, String title, int withdrawId, boolean isActive) {
        // Active and normal withdrawals log under different event names with the same fields.
        if (isActive) {
            ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_active", "statistics_type", "任务已完成弹窗", "task_title", title, "withdraw_id", withdrawId, "coin_num", award);
        } else {
            ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_normal", "statistics_type", "任务已完成弹窗", "task_title", title, "withdraw_id", withdrawId, "coin_num", award);
        }
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_conditions_agreed_layout, null);
        TextView ivSure = dialogView.findViewById(R.id.iv_sure);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        TextView tvTitle = dialogView.findViewById(R.id.tv_desc);
        // The amount starts the string, so indexOf returns 0. For example, "0.3" gives "0.3元",
        // with 0 to 3 enlarged.
        String content = award + "元";
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.6f);
        SpannableString spannableString = new SpannableString(content);
        int start = content.indexOf(award);
        if (start != -1) {
            spannableString.setSpan(sizeSpan, start, start + award.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvContent.setText(spannableString);
        }
        tvTitle.setText(String.format("“%s”已完成", title));
        // The tap target is the fl_sure container, but the decision reads ivSure's label. The
        // label doubles as state: once onFailure has changed it, taps open the earn tab and return
        // without dismissing the dialog or requesting again.
        dialogView.findViewById(R.id.fl_sure).setOnClickListener(v -> {
            if ("去赚金币".equals(ivSure.getText().toString())) {
                PageJumpUtils.jumpByUrl(activity, "miaokan://changeTab?tabIndex=2");
                return;
            }
            // The withdraw-tap event is logged only for normal withdrawals. Active ones log their
            // outcome in the callback instead.
            if (!isActive) {
                ThinkingDataEvent.clickEventTrack("withdrawal_money", "withdrawal_gear", title, "withdraw_id", withdrawId, "withdrawal_money", award, "Interface_operation", "提现至微信");
            }
            // The request is asynchronous, and the dialog stays open until the callback decides.
            // Repeated taps before a reply each send another request.
            WithdrawOperateApiKt.applyWithdraw(withdrawId, isActive, new MyOkHttpCallback() {
                @Override
                public void onSuccessNoCode(String data) {
                    // For active withdrawals, the response's status field decides the outcome, and
                    // the code treats 9 as success. On success, the dialog is dismissed and a
                    // WebRefreshEvent is posted. Otherwise the failed result dialog opens on top
                    // while this one stays open, and the server message is logged.
                    if (isActive) {
                        JSONObject json = JSONUtils.formatJSONObjectWithData(data);
                        int status = json.optInt("status");
                        ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_active", "statistics_type", status == 9 ? "提现成功" : "提现失败", "task_title", title, "withdraw_id", withdrawId, "coin_num", award);
                        // The result dialog is opened before this dialog is dismissed, so the two
                        // briefly overlap.
                        showWithdrawResultDialog(activity, award, status == 9);
                        if (status == 9) {
                            dialog.dismiss();
                            EventBusUtils.post(new WebRefreshEvent());
                        }
                        ThinkingDataEvent.clickEventTrack("withdrawal_cash", "withdrawal_result", status != 9 ? "提现失败": "提现成功", "task_title", title, "withdraw_id", withdrawId, "withdrawal_money", award);
                        if (status != 9) {
                            ThinkingDataEvent.clickEventTrack("withdrawal_victory", "withdrawal_no", JSONUtils.getMessage(data));
                        }
                    } else {
                        EventBusUtils.post(new WebRefreshEvent());
                        dialog.dismiss();
                        ThinkingDataEvent.clickEventTrack("event_id_user_withdraw_normal", "statistics_type", "提现成功", "task_title", title, "withdraw_id", withdrawId, "coin_num", award);
                        ThinkingDataEvent.clickEventTrack("withdrawal_money", "withdrawal_result", "提现成功", "task_title", title, "withdraw_id", withdrawId, "withdrawal_money", award);
                        showWithdrawResultDialog(activity, award, true);
                    }
                }

                @Override
                public void onFailure(String code, String desc) {
                    // The superclass handler runs first.
                    super.onFailure(code, desc);
                    // Only code "2001" changes the dialog, by relabelling the button "去赚金币" so the
                    // next tap takes the earn path above. Any other failure leaves the dialog as
                    // it was, and the user can tap again.
                    if ("2001".equals(code)) {
                        ivSure.setText("去赚金币");
                    }
                }
            });
        });
        // Adds the small WeChat icon to the confirm label after the click handler is in place. The
        // label text itself is left unchanged.
        DrawablePaddingUtilKt.showDrawable(ivSure, R.drawable.icon_wechat_small, 18.0f);
        dialog.setContentView(dialogView);
        setFullScreenDialog(activity, dialog, false);
        dialogView.setTag(dialog);
        // The close tap logs an event only for normal withdrawals. Active withdrawals dismiss
        // without tracking.
        dialogView.findViewById(R.id.iv_award_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isActive) {
                    ThinkingDataEvent.clickEventTrack("withdrawal_money", "withdrawal_gear", title, "withdraw_id", withdrawId, "withdrawal_money", award, "Interface_operation", "关闭");
                }
                dialog.dismiss();
            }
        });
        MotionEventUtil.loadLuckAd(dialogView, true);
    }

    /**
     * 专属活动开启弹窗
     * */
    public static void showStartActiveDialog(Activity activity, String aggregateCash) {
        // Logs the shown event at once, before the view is inflated.
        ThinkingDataEvent.clickEventTrack("event_id_active_open", "statistics_type", "专属活动开启弹窗展示");
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_start_activty_layout, null);
        View ivSure = dialogView.findViewById(R.id.iv_sure);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        String content = String.format("活动累计现金%s元", aggregateCash);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.6f);
        SpannableString spannableString = new SpannableString(content);
        // For example, "12.5" gives "活动累计现金12.5元": indexOf returns 6, so 6 to 10 is enlarged. If
        // the amount is not found, the text is not set.
        int start = content.indexOf(aggregateCash);
        if (start != -1) {
            spannableString.setSpan(sizeSpan, start, start + aggregateCash.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvContent.setText(spannableString);
        }
        ivSure.setOnClickListener(v -> {
            ThinkingDataEvent.clickEventTrack("event_id_active_open", "statistics_type", "点击开启按钮");
            // The reward-video load starts before the dialog is dismissed.
            AdControllerHelper.getInstance().loadRewardVideoAd(activity, 112, 0);
            dialog.dismiss();
        });
        // This layout closes through rl_dialog_close, not the iv_award_dialog_close id used by the
        // other dialogs.
        dialogView.findViewById(R.id.rl_dialog_close).setOnClickListener(v ->  {
            ThinkingDataEvent.clickEventTrack("event_id_active_open", "statistics_type", "点击关闭按钮");
            dialog.dismiss();
        });
        dialog.setContentView(dialogView);
        setFullScreenDialog(activity, dialog, false);
        dialogView.setTag(dialog);
        MotionEventUtil.loadLuckAd(dialogView, true);
    }
}
