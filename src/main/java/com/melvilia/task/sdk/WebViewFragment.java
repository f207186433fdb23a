package com.melvilia.task.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvilia.task.sdk.http.UrlUtils;
import com.melvilia.task.sdk.utis.DyAdApiImpl;

/**
 * 任务列表页（可嵌入宿主页面）
 * The task list page as a fragment; arguments "taskType" and "userId" come from getAdListFragment.
 */
public class WebViewFragment extends Fragment {

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dy_fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        api.initContext(requireContext().getApplicationContext());
        Bundle args = getArguments();
        if (args != null) {
            String userId = args.getString("userId");
            if (!TextUtils.isEmpty(userId)) {
                api.setUserId(userId);
            }
        }
        webView = view.findViewById(R.id.dy_web_view);
        ProgressBar progressBar = view.findViewById(R.id.dy_progress);
        DyWebViews.setUp(requireActivity(), webView, progressBar);
        DyWebViews.checkLogin(requireActivity());
        webView.loadUrl(UrlUtils.buildUrl("home"));
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
