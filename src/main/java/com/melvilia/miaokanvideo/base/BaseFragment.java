package com.melvilia.miaokanvideo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.utils.MiaokanBarUtils;

/**
 * Base of the tab pages: inflates getLayoutId(), then runs initView(), initData() and
 * initListener(). The main screen calls onTabSelect / onTabUnSelect when its tab changes.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    /**
     * True until the page has been shown (resumed) once.
     */
    protected boolean firstLoad = true;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        firstLoad = false;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void refresh() {
    }

    public void onTabSelect(int index) {
    }

    public void onTabUnSelect(int index) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /**
     * Gives the page's fake status bar (view_status_bar) the status bar's height.
     */
    public void setStatusBar() {
        setStatusBar(findViewById(R.id.view_status_bar));
    }

    /**
     * Gives the fake status bar inside the given view the status bar's height; when that view has
     * none, the view itself gets a top padding of that height.
     */
    public void setStatusBar(View view) {
        if (view == null) return;
        int height = MiaokanBarUtils.getStatusBarHeight();
        View statusBar = view.getId() == R.id.view_status_bar ? view : view.findViewById(R.id.view_status_bar);
        if (statusBar != null) {
            ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                statusBar.setLayoutParams(lp);
            }
        } else {
            view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
