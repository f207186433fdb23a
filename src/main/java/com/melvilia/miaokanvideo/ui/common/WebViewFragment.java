package com.melvilia.miaokanvideo.ui.common;

import android.os.Bundle;
import android.view.ViewGroup;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.WebViewUtils;
import com.melvilia.miaokanvideo.utils.http.HttpHeaderUtil;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.view.MyWebView;
import com.melvilia.miaokanvideo.view.VerticalSwipeRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页 Tab 里的 H5 页面，与 WebViewActivity 一样注册 JS 桥（melvilia / partyMethod）
 * 并带上 headerInfo 请求头。下拉或 refresh() 重新加载。
 */
public class WebViewFragment extends BaseFragment {

    private static final String KEY_URL = "url";

    private MyWebView webView;
    private VerticalSwipeRefreshLayout refreshLayout;
    private JavaScriptInterfaceImpl javaScriptInterface;
    private String url;

    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void initView() {
        setStatusBar();
        refreshLayout = findViewById(R.id.web_view_layout);
        webView = findViewById(R.id.web_view);
        WebViewUtils.initWebViewSettings(getActivity(), webView);
        javaScriptInterface = new JavaScriptInterfaceImpl(getActivity(), webView);
        webView.addJavascriptInterface(javaScriptInterface, WebViewActivity.WEB_VIEW_JAVA_IMP_TAG);
        webView.addJavascriptInterface(new JavaScriptInterfaceImplZhiban(getActivity()), "partyMethod");
        webView.setViewGroup(refreshLayout);
    }

    @Override
    public void initData() {
        url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        refreshLayout.setRefreshing(true);
        webView.loadUrl(HttpUrl.getUrlWithParams(url), getHeaders());
    }

    @Override
    public void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                refreshLayout.setRefreshing(false);
            }
        });
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> webView.getWebScrollY() > 0);
        refreshLayout.setOnRefreshListener(this::refresh);
    }

    private Map<String, String> getHeaders() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("headerInfo", HttpHeaderUtil.getHeaderInfoJsonStringBase64());
        return headMap;
    }

    @Override
    public void refresh() {
        if (webView == null) {
            return;
        }
        refreshLayout.setRefreshing(true);
        webView.reload();
    }

    @Override
    public void onDestroyView() {
        if (javaScriptInterface != null) {
            javaScriptInterface.finishActivity();
        }
        if (webView != null) {
            webView.removeAllViews();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
