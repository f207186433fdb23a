// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, not the library's code.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The tab strip container that follows a ViewPager (see ViewPagerHelper). It keeps the pager's
 * current page, scroll fraction and scroll state, and hands the page events to its navigator
 * (the tab titles), which it shows.
 */
public class MagicIndicator extends FrameLayout {

    private int selectedPosition;
    private float positionOffset;
    private int scrollState;
    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        removeAllViews();
        this.navigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        navigator.onPageSelected(selectedPosition);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
        if (navigator != null) navigator.onPageScrolled(position, positionOffset);
    }

    public void onPageSelected(int position) {
        selectedPosition = position;
        if (navigator != null) navigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
