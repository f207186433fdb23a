package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;

/**
 * 首次启动的用户协议、隐私政策弹窗。必须点按钮作答，结果交给 OnResultListener：
 * true 同意，false 不同意。
 */
public class UserProtocolDialog extends Dialog {

    private static final String USER_PROTOCOL = "《用户协议》";
    private static final String PRIVACY_PROTOCOL = "《隐私政策》";

    private final Activity activity;
    private final OnResultListener listener;

    public UserProtocolDialog(Activity activity, OnResultListener listener) {
        super(activity, R.style.DuoDialogStyle);
        this.activity = activity;
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_protocol_layout);

        TextView tvContent = findViewById(R.id.tv_protocol_content);
        String content = activity.getString(R.string.text_user_protocol_content,
                activity.getString(R.string.app_name));
        SpannableString span = new SpannableString(content);
        setLinkSpan(span, content, USER_PROTOCOL, () -> WebViewActivity.launchUserServiceProtocol(activity));
        setLinkSpan(span, content, PRIVACY_PROTOCOL, () -> WebViewActivity.launchPrivateProtocol(activity));
        tvContent.setText(span);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(0);

        findViewById(R.id.tv_agree).setOnClickListener(v -> answer(true));
        findViewById(R.id.tv_disagree).setOnClickListener(v -> answer(false));
    }

    private void answer(boolean agree) {
        dismiss();
        if (listener != null) {
            listener.onResult(agree);
        }
    }

    private void setLinkSpan(SpannableString span, String content, String word, Runnable action) {
        int start = content.indexOf(word);
        if (start < 0) {
            return;
        }
        final int color = activity.getResources().getColor(R.color.bind_mobile_color);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnResultListener {
        void onResult(boolean agree);
    }
}
