/*
 * Pager tab title that adds a scale change on top of the color blend inherited from
 * ColorTransitionPagerTitleView, so unselected titles shrink to mMinScale.
 */
package com.melvilia.miaokanvideo.ui.video;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带缩放效果的标题，颜色渐变由ColorTransitionPagerTitleView提供
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale of a fully unselected title; with 0.8, a title at enterPercent 0.5 is drawn at 0.9.
     */
    private float mMinScale = 0.8f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 实现自己的动画
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    /**
     * Goes linearly from scale 1 at leavePercent 0 down to mMinScale at leavePercent 1.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setScaleX((mMinScale - 1f) * leavePercent + 1f);
        setScaleY((mMinScale - 1f) * leavePercent + 1f);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * Only the stored value changes; it is used from the next onEnter or onLeave call.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
