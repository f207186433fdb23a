// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, not the library's code.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The tab strip container that follows a ViewPager (see ViewPagerHelper). It keeps the pager's
 * current page, scroll fraction and scroll state; the app puts no navigator (tab titles) in it,
 * so it draws nothing of its own.
 */
public class MagicIndicator extends FrameLayout {

    private int selectedPosition;
    private float positionOffset;
    private int scrollState;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
    }

    public void onPageSelected(int position) {
        selectedPosition = position;
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
