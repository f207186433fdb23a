package com.melvilia.task.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvilia.task.sdk.entity.GameInfo;

/**
 * 试玩H5游戏
 * Plays an H5 game of a task; its signed task parameters are appended to the game URL.
 */
public class PlayGameActivity extends Activity {

    private WebView webView;

    public static void start(Activity activity, GameInfo gameInfo) {
        if (activity == null || gameInfo == null || TextUtils.isEmpty(gameInfo.playUrl)) {
            return;
        }
        Intent intent = new Intent(activity, PlayGameActivity.class);
        intent.putExtra("gameInfo", gameInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_webview);
        GameInfo info = (GameInfo) getIntent().getSerializableExtra("gameInfo");
        if (info == null) {
            finish();
            return;
        }
        TextView titleTv = findViewById(R.id.dy_title_tv);
        titleTv.setText(info.gameName);
        findViewById(R.id.dy_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.dy_web_view);
        ProgressBar progressBar = findViewById(R.id.dy_progress);
        DyWebViews.setUp(this, webView, progressBar);
        String url = info.playUrl;
        if (!TextUtils.isEmpty(info.taskParams)) {
            url += (url.contains("?") ? "&" : "?") + info.taskParams;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
