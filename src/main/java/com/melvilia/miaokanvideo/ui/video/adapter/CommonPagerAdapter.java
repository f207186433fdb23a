package com.melvilia.miaokanvideo.ui.video.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 通用的 Fragment 翻页适配器，与 CurrencyFragmentAdapter 行为相同
 */
public class CommonPagerAdapter extends CurrencyFragmentAdapter {

    public CommonPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager, list);
    }
}
