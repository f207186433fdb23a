/*
 * Pager adapter over a given list of fragments that hands back the same instances rather than
 * creating new ones. getItem writes each fragment's position into its arguments, and getPageTitle
 * reads the fragment's "title" argument. Pages are shown and hidden with transactions on the same
 * manager; destroyItem hides a page instead of calling the base class.
 */
package com.melvilia.miaokanvideo.ui.video.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CurrencyFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager manager;
    private List<Fragment> fragmentList;

    public CurrencyFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        manager = fragmentManager;
        fragmentList = list;
    }

    /**
     * Only the list reference is swapped; nothing here notifies the pager.
     */
    public void setData(List<Fragment> list) {
        fragmentList = list;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentList.get(position);
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // The position is stored as a string under "id", e.g. "2" for the third page, replacing
        // any earlier value.
        args.putString("id", "" + position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragmentList.get(position);
        // A fragment with no arguments gets an empty title; one with arguments but no "title" key
        // gets null.
        if (fragment.getArguments() == null) {
            return "";
        }
        return fragment.getArguments().getString("title");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After the base class attaches or reuses the fragment, the fragment is shown again, since
        // destroyItem may have hidden it. commitAllowingStateLoss lets this run even after state
        // has been saved.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions past the end of the list are skipped; this can happen after setData shrinks
        // the list.
        if (position > (fragmentList.size() - 1))
            return;
        Fragment fragment = fragmentList.get(position);
        manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed on notifyDataSetChanged, so the pager
        // instantiates them all again.
        return POSITION_NONE;
    }


}
