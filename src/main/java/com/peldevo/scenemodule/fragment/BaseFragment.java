package com.peldevo.scenemodule.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the module's fragments: the view is made once by initView (which calls
 * setContentView), then setListener and processLogic run. onUserVisible runs each time the
 * fragment is shown to the user after its view exists (on resume and when it is unhidden).
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View mContentView;

    public abstract String getTAG();

    protected abstract void initView(ViewGroup mContainerView, Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void onUserVisible();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            initView(container, savedInstanceState);
            setListener();
            processLogic(savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * Inflates the fragment's layout (not attached; the fragment manager attaches it).
     */
    protected void setContentView(int layoutResID, ViewGroup container) {
        mContentView = LayoutInflater.from(mActivity).inflate(layoutResID, container, false);
    }

    @SuppressWarnings("unchecked")
    protected <VT extends View> VT getViewById(int id) {
        return (VT) mContentView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onUserVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mContentView != null) {
            onUserVisible();
        }
    }
}
