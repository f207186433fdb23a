package com.melvilia.task.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvilia.task.sdk.utis.DyAdApiImpl;

/**
 * 任务SDK的H5页面
 * H5 page of the task SDK (task list, task detail, my tasks).
 */
public class WebViewActivity extends Activity {

    private WebView webView;
    private boolean reloadOnResume;
    private boolean resumedOnce;

    public static void start(Context context, String url) {
        start(context, url, false);
    }

    /**
     * @param reloadOnResume reload the page when the user comes back to it (a task detail page,
     *                       whose state changes while the user tries the app)
     */
    public static void start(Context context, String url, boolean reloadOnResume) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("reloadOnResume", reloadOnResume);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_webview);
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        api.initContext(getApplicationContext());
        reloadOnResume = getIntent().getBooleanExtra("reloadOnResume", false);

        View titleBar = findViewById(R.id.dy_title_bar);
        TextView backTv = findViewById(R.id.dy_back_tv);
        TextView titleTv = findViewById(R.id.dy_title_tv);
        TextView rightTv = findViewById(R.id.dy_right_tv);
        if (api.titleBarColor != -1) {
            titleBar.setBackgroundColor(api.titleBarColor);
        }
        int textColor = api.titleColor != -1 ? api.titleColor : Color.WHITE;
        backTv.setTextColor(textColor);
        titleTv.setTextColor(textColor);
        rightTv.setTextColor(textColor);
        titleTv.setText(api.getTitle());
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (!TextUtils.isEmpty(api.rightText)) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(api.rightText);
            rightTv.setOnClickListener(api.rightClickListener);
        }

        webView = findViewById(R.id.dy_web_view);
        ProgressBar progressBar = findViewById(R.id.dy_progress);
        DyWebViews.setUp(this, webView, progressBar);
        DyWebViews.checkLogin(this);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce && reloadOnResume && webView != null) {
            webView.reload();
        }
        resumedOnce = true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
