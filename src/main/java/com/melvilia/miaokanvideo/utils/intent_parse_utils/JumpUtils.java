package com.melvilia.miaokanvideo.utils.intent_parse_utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvilia.miaokanvideo.MainActivity;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;

/**
 * Turns a link that opened the app from outside into the screen to show:
 * an http(s) link, or scheme://web?url=..., opens the web page; scheme://main?position=N (also
 * changeTab?tabIndex=N) opens the main screen on tab N. Any other link gives null (the caller
 * then simply restarts the app).
 */
public class JumpUtils {

    public static Intent parseIntent(Context context, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        Intent intent = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = webIntent(context, url);
        } else {
            String host = uri.getHost();
            if (host == null) return null;
            switch (host) {
                case "web":
                    String webUrl = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(webUrl) && (webUrl.startsWith("http://") || webUrl.startsWith("https://"))) {
                        intent = webIntent(context, webUrl);
                    }
                    break;
                case "main":
                case "changeTab":
                    intent = new Intent(context, MainActivity.class);
                    int position = parseInt(uri.getQueryParameter("position"),
                            parseInt(uri.getQueryParameter("tabIndex"), -1));
                    if (position >= 0) {
                        intent.putExtra("position", position);
                    }
                    break;
                default:
                    break;
            }
        }
        if (intent != null && extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    private static Intent webIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", true);
        return intent;
    }

    private static int parseInt(String text, int def) {
        if (TextUtils.isEmpty(text)) return def;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
