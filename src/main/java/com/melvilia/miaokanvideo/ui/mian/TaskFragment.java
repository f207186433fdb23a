/*
 * Supplies the fragment_news layout to BaseFragment and sets up no views, data or listeners.
 */
package com.melvilia.miaokanvideo.ui.mian;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseFragment;

/**
 * 任务界面
 */
public class TaskFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView() {
    }
}
