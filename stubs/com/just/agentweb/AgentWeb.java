// Stand-in for AgentWeb (com.just.agentweb): small working replacement over android.webkit.WebView, not the library's code.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView put into a parent view, with the given clients and JavaScript objects, and small
 * helpers for settings, calling JavaScript, reloading, going back and the activity life cycle.
 * Built by AgentWeb.with(activity)...createAgentWeb().ready().go(url).
 */
public class AgentWeb {

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Returns this; the WebView is ready once built. */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url == null ? "about:blank" : url);
        return this;
    }

    /** Goes back one page if there is one; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public class JsAccessEntrace {
        /** Runs the script (with or without a "javascript:" prefix) in the page, on the UI thread. */
        public void callJs(String js) {
            if (js == null) return;
            final String code = js.startsWith("javascript:") ? js.substring("javascript:".length()) : js;
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(code, null);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) run.run();
            else webView.post(run);
        }
    }

    public class UrlLoader {
        public void reload() {
            webView.reload();
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        /** Takes the WebView out of its parent and destroys it. */
        public void onDestroy() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) parent.removeView(webView);
            webView.stopLoading();
            webView.destroy();
        }
    }

    public static class Builder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient viewClient;
        private final java.util.LinkedHashMap<String, Object> jsObjects = new java.util.LinkedHashMap<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        /** No progress bar over the page (this stand-in draws none in any case). */
        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.viewClient = client;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object object) {
            jsObjects.put(name, object);
            return this;
        }

        /** Makes the WebView (JavaScript and DOM storage on) and adds it to the parent. */
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            WebSettings s = webView.getSettings();
            s.setJavaScriptEnabled(true);
            s.setDomStorageEnabled(true);
            webView.setWebViewClient(viewClient != null ? viewClient : new android.webkit.WebViewClient());
            if (chromeClient != null) webView.setWebChromeClient(chromeClient);
            for (java.util.Map.Entry<String, Object> e : jsObjects.entrySet()) {
                webView.addJavascriptInterface(e.getValue(), e.getKey());
            }
            if (parent != null) {
                if (layoutParams != null) parent.addView(webView, layoutParams);
                else parent.addView(webView, new ViewGroup.LayoutParams(-1, -1));
            }
            return new AgentWeb(webView);
        }
    }
}
