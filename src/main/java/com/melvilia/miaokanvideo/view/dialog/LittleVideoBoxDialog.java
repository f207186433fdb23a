/*
 * Builds the short-video box dialogs on whatever activity NewsPointApp.currentActivity holds, and
 * skips the dialog if that activity is finishing. The reward dialog's close icon opens a
 * confirmation dialog whose two buttons both close it and run the caller's listener, which in turn
 * closes the reward dialog; the reward button and the confirm button also request a rewarded video
 * ad. The other methods show a prompt that switches the main tab and a task card, filled from
 * JSON, that opens a page URL. Button clicks are recorded as analytics events.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.config.FragmentIndexConfig;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;
import com.melvilia.miaokanvideo.utils.umeng.UmengEvent;

import org.json.JSONObject;

public class LittleVideoBoxDialog extends BaseDialogUtil {



    /**
     * 弹出 视频宝箱弹窗
     *
     */
    public static void showRedPacketDialog(String boxMoenyDesc) {
        // The current activity must be non-null when this is called; the dialog is attached to it.
        Activity activity = NewsPointApp.currentActivity;
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_little_video_red_packet, null);

            contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                ThinkingDataEvent.clickEventTrack("my_dialog_click","scene","短视频金币奖励弹窗","btn_string","关闭按钮");
                // The confirmation runs this lambda for either of its buttons, so the reward
                // dialog closes whether the user confirms or cancels; only confirming also loads
                // the ad.
                showCloseSureDialog(v1 -> {
                    dialog.dismiss();
                });
            });

            contentView.findViewById(R.id.iv_dialog_sure).setOnClickListener(v -> {
                ThinkingDataEvent.clickEventTrack("my_dialog_click","scene","短视频金币奖励弹窗","btn_string","领取奖励");
                // The dialog closes first, then a rewarded ad is requested with the same arguments
                // the confirmation dialog uses.
                dialog.dismiss();
                AdControllerHelper.getInstance().loadRewardVideoAd(activity, 103, 0);
            });

            TextView awardTv = contentView.findViewById(R.id.tv_award);
            awardTv.setText(boxMoenyDesc);
            NewUserDialogUtils.setTextViewStyles(awardTv);

            dialog.setContentView(contentView);
            // This dialog does not call setCancelable(false), so the back key can still close it;
            // outside touches cannot.
            setFullScreenDialog(activity,dialog, false);
        }
    }


    /**
     * 弹出视频宝箱提示参加活动的弹窗
     */
    public static void showJoinActivesDialog() {
        Activity activity = NewsPointApp.currentActivity;
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_little_video_join_activies, null);
            ImageView ivClose = contentView.findViewById(R.id.iv_close);
            ImageView ivSure = contentView.findViewById(R.id.iv_dialog_sure);

            ivClose.setOnClickListener(v -> {
                dialog.dismiss();
                ArrayMap<String, Object> arg = new ArrayMap<>();
                arg.put("join_activity", "关闭");
                ThinkingDataEvent.clickEventTrack("video_redbag", arg);
            });

            ivSure.setOnClickListener(v -> {
                // Switches tabs through the app's own changeTab URI; the dialog is dismissed after
                // the switch is requested.
                FragmentIndexConfig.changeMainTab(Uri.parse("miaokanvideo://changeTab?tabIndex=3"));
                dialog.dismiss();

                ArrayMap<String, Object> arg = new ArrayMap<>();
                arg.put("join_activity", "领取奖励");
                ThinkingDataEvent.clickEventTrack("video_redbag", arg);
            });

            dialog.setContentView(contentView);
            setFullScreenDialog(activity,dialog, false);
        }
    }

    /**
     * 提示关闭宝箱的弹窗
     */
    public static void showCloseSureDialog(View.OnClickListener onClickListener) {
        Activity activity = NewsPointApp.currentActivity;
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
            // Neither the back key nor an outside touch closes it, so one of its two buttons must
            // be pressed, which means the listener always runs.
            dialog.setCancelable(false);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_close_sure_layout, null);
            TextView sureTv = contentView.findViewById(R.id.sure_tv);
            TextView cancelTv = contentView.findViewById(R.id.cancel_tv);

            sureTv.setOnClickListener(v -> {
                dialog.dismiss();
                onClickListener.onClick(v);
                AdControllerHelper.getInstance().loadRewardVideoAd(activity, 103, 0);
            });

            cancelTv.setOnClickListener(v -> {
                dialog.dismiss();
                onClickListener.onClick(v);
            });


            dialog.setContentView(contentView);
            setFullScreenDialog(activity,dialog, false);
        }
    }

    /**
     * 任务盒子弹窗
     */
    public static void showBoxTaskDialog(JSONObject jsonObject) {
        // A null object shows a toast and returns; missing keys give empty strings from optString,
        // so the text fields show blanks.
        if (jsonObject == null) {
            ToastHelper.showShort("数据出错，请联系客服");
            return;
        }
        Activity activity = NewsPointApp.currentActivity;
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
            dialog.setCancelable(false);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_little_video_cpl_task, null);
            ImageView ivGameIcon = contentView.findViewById(R.id.iv_game_icon);
            ImageView ivClose = contentView.findViewById(R.id.iv_close);
            TextView tvGameName = contentView.findViewById(R.id.tv_game_name);
            TextView tvGameAward = contentView.findViewById(R.id.tv_game_award);
            dialog.setContentView(contentView);
            // The dialog is shown before its views are filled; the icon and texts are set on the
            // live dialog right after.
            setFullScreenDialog(activity,dialog, false);

            GlideUtils.loadImage(activity, jsonObject.optString("icon"), ivGameIcon);
            tvGameName.setText(jsonObject.optString("title"));
            tvGameAward.setText(jsonObject.optString("price_desc"));

            ivClose.setOnClickListener(v -> dialog.dismiss());
            contentView.findViewById(R.id.tv_go_to_task).setOnClickListener(v -> {
                dialog.dismiss();
                // The task page URL comes from the "pathurl" key, and the dialog closes before
                // navigation.
                PageJumpUtils.jumpByUrl(activity, jsonObject.optString("pathurl"));
                //埋点
                UmengEvent.onVideoBoxCplGoComplete();
            });

        }
    }

}
