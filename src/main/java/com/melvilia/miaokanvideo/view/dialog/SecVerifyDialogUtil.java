/*
 * Builds and displays the dialog shown when one-tap login verification fails, with a retry, a
 * close button and a help page.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.helper.sec_verify.SecVerifyHelper;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;

/**
 * 一键登陆的弹窗
 */
public class SecVerifyDialogUtil extends BaseDialogUtil {

    /**
     * 验证失败弹窗
     */
    public static void showVerifyFailedDialog(Activity activity) {
        // A finishing activity cannot host a new dialog, so nothing is built.
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_sec_ver_fail_layout, null);
        contentView.findViewById(R.id.tv_restart_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is gone before verification starts over.
                dialog.dismiss();
                //重新取号验证
                SecVerifyHelper.getInstance().startVerify(activity,2001);
            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_qa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page with id 19 while the dialog stays open beneath it.
                WebViewActivity.launch(activity, HttpUrl.WEB_URL_QA+"?id=19");
            }
        });
        dialog.setContentView(contentView);
        // No show() call appears here; sizing and display are left to the inherited
        // setFullScreenDialog, with false as its flag.
        setFullScreenDialog(activity,dialog,false);

    }
}
