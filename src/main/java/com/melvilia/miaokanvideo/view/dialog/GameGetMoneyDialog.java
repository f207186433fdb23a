/*
 * Shows two full-screen, non-cancelable promotion dialogs whose buttons dismiss them and open a
 * page URL, limited to one appearance per calendar day. Each show method first checks that the
 * activity is alive, then calls checkTodayShowedDialog, which both reads and overwrites a stored
 * timestamp, so calling it is itself what records a showing. isShowDialog is set true when a
 * dialog opens and reset only by that dialog's buttons, which lets other code see whether one of
 * these dialogs is up.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.SPManager;
import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;

public class GameGetMoneyDialog extends BaseDialogUtil {
    /**
     * Shared by both dialogs; in the first dialog only the confirm button resets it, in the second
     * the close icon resets it too.
     */
    public static boolean isShowDialog = false;     //判断弹窗是否显示中

    /**
     * 升级等级列表展示规则 第二种展示方式 带文字告知
     */
    public static void showUpLevelListRuleDialog2(Activity activity, String pageJumpUrl, String imgUrl, String wechatPayCount) {
        if (activity.isFinishing()) {
            return;
        }
        // Returns early when a showing was already recorded today; otherwise the stored time has
        // just been updated, so a second call later the same day stops here.
        if (checkTodayShowedDialog()){
            return;
        }
        GameGetMoneyDialog.isShowDialog = true;
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_game_get_money_com_task_layout, null);
        ImageView ivUserHeadPic = contentView.findViewById(R.id.riv_user_head_pic);
        TextView tvSureBtn = contentView.findViewById(R.id.tv_sure);
        TextView tvWechatPayCount = contentView.findViewById(R.id.tv_wechat_pay_count);

        //加载头像
        GlideUtils.loadImage(activity,imgUrl,ivUserHeadPic);

        tvSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                GameGetMoneyDialog.isShowDialog = false;
                PageJumpUtils.jumpByUrl(activity,pageJumpUrl);
            }
        });

        dialog.setContentView(contentView);
        // Neither the back key nor an outside touch closes it, so the confirm button is the only
        // way out and the only place where isShowDialog goes back to false.
        dialog.setCancelable(false);
        setFullScreenDialog(activity,dialog, false);

        String sucessTip = "今日已送出%s份微信打款";
        String tipTmp = String.format(sucessTip, wechatPayCount);

        SpannableString spannableString = new SpannableString(tipTmp);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5A00"));
        // The span starts where the count first appears in the formatted text; the fixed prefix is
        // five characters, so a count of "12" is colored from index 5 to 7.
        int start = tipTmp.indexOf(wechatPayCount);
        spannableString.setSpan(colorSpan, start, start + wechatPayCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvWechatPayCount.setText(spannableString);
    }

    /**
     * 游戏任务提示弹窗
     */
    public static void showTaskTipDialog(Activity activity, String pageJumpUrl) {
        if (activity.isFinishing()) {
            return;
        }
        if (checkTodayShowedDialog()){
            return;
        }
        GameGetMoneyDialog.isShowDialog = true;
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_game_get_money_com_task_layout2, null);
        TextView tvSureBtn = contentView.findViewById(R.id.tv_sure);
        TextView tvTip = contentView.findViewById(R.id.tv_tip1);

        tvSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThinkingDataEvent.clickEventTrack("my_dialog_click","scene","游戏赚任务弹窗","btn_string","立即领取");
                dialog.dismiss();
                GameGetMoneyDialog.isShowDialog = false;
                PageJumpUtils.jumpByUrl(activity,pageJumpUrl);
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                GameGetMoneyDialog.isShowDialog = false;
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        setFullScreenDialog(activity,dialog,false);

        String sucessTip = "试玩游戏获得奖励，微信秒到账！";
        SpannableString spannableString = new SpannableString(sucessTip);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB7D1F"));
        // 高亮 "微信秒到账"
        spannableString.setSpan(colorSpan, 9, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTip.setText(spannableString);
    }

    // 记录用户今天是否已经显示过该弹窗
    // 记录格式 yyyy-MM-dd HH:mm:ss
    public static boolean checkTodayShowedDialog(){
        boolean isSameDay = false;
        //1,检测之前的显示日期
        String historyPoint = SPManager.getValue("game_get_money_dialog_show_time", "");
        String nowString = TimeUtils.getNowString(); //保存记录
        // The new time is written before the old one is compared, so every call, including one
        // that returns true, moves the record to now; an empty stored value, as on first run,
        // gives false.
        SPManager.putValue("game_get_money_dialog_show_time", nowString);
        if (!StringUtils.isEmpty(historyPoint)) {// 判断 上次记录时间是否同一天
            isSameDay = TimeUtils.isToday(historyPoint);
        }
        return isSameDay;
    }

}
