package com.melvilia.task.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvilia.task.sdk.utis.DyAdApiImpl;

import org.json.JSONObject;

/**
 * Common set-up of the SDK's web pages: JavaScript on, the JsBridge (and the host's own interface
 * object) added, non-web links handed to the system, download progress passed back to the page.
 */
final class DyWebViews {

    /** Name of the JsBridge object in the pages. */
    static final String JS_NAME = "android";

    private DyWebViews() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    static void setUp(final Activity activity, final WebView webView, final ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what 1: download state of msg.obj (url): arg1 1 loading, 2 done, 3 failed; arg2 percent
                if (msg.what == 1) {
                    String url = JSONObject.quote(String.valueOf(msg.obj));
                    webView.loadUrl("javascript:window.downloadProgress && window.downloadProgress("
                            + url + "," + msg.arg1 + "," + msg.arg2 + ")");
                }
            }
        };
        webView.addJavascriptInterface(new JsBridge(activity, handler), JS_NAME);
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        if (api.webViewObject != null && api.jsInterfaceName != null) {
            webView.addJavascriptInterface(api.webViewObject, api.jsInterfaceName);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                DyAdApiImpl api = DyAdApiImpl.getInstance();
                if (api.payInterceptorCallback != null && api.payInterceptorCallback.onPayIntercept(activity, url)) {
                    return true;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    /** Asks the host to log its user in when the pages have no user id. */
    static void checkLogin(Activity activity) {
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        String userId = api.getUserId();
        if ((userId == null || userId.isEmpty()) && api.loginCallback != null) {
            api.loginCallback.onNeedLogin(activity);
        }
    }
}
