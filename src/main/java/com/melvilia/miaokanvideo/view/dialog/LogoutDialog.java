package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.entity.UserInfo;

/**
 * 退出登录确认弹窗（H5 调起，message 为提示语）。确定后清除登录信息并通知各页面。
 */
public class LogoutDialog extends Dialog {

    private final Activity activity;
    private String message;

    public LogoutDialog(Activity activity) {
        super(activity, R.style.DuoDialogStyle);
        this.activity = activity;
    }

    public void setMessage(String message) {
        this.message = message;
        TextView tvMessage = findViewById(R.id.tv_content);
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close_sure_layout);
        TextView tvMessage = findViewById(R.id.tv_content);
        if (message != null && !message.isEmpty()) {
            tvMessage.setText(message);
        } else {
            tvMessage.setText("确定要退出登录吗？");
        }
        ((TextView) findViewById(R.id.cancel_tv)).setText("取消");
        ((TextView) findViewById(R.id.sure_tv)).setText("确定");
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.sure_tv).setOnClickListener(v -> {
            dismiss();
            // logout 会发出 LoginEvent(false)，各页面据此刷新
            UserInfo.getInstance().logout();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        });
    }
}
