package com.melvilia.miaokanvideo.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Settings shared by the app's web pages (X5 WebView) and their status bar.
 */
public class WebViewUtils {
    /**
     * Added to the user agent so the pages know they run inside the app.
     */
    public static final String USER_AGENT_SUFFIX = " miaokan_app";

    public static void initWebViewSettings(Activity activity, WebView webView) {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setMediaPlaybackRequiresUserGesture(false);
        String ua = settings.getUserAgentString();
        if (ua == null) ua = "";
        if (!ua.endsWith(USER_AGENT_SUFFIX)) {
            settings.setUserAgentString(ua + USER_AGENT_SUFFIX);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Dark (true) or light (false) status bar icons over the page.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (activity == null) return;
        BarUtils.setStatusBarLightMode(activity, dark);
    }
}
