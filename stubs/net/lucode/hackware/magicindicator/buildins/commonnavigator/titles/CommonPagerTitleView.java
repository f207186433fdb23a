// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title made from any layout. onEnter/onLeave report how far the tab is becoming
 * selected or unselected (0-1); this base changes nothing, subclasses animate their views.
 */
public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    /** Replaces the content with the layout, centred. */
    public void setContentView(int layoutId) {
        View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        removeAllViews();
        LayoutParams lp = new LayoutParams(content.getLayoutParams());
        lp.gravity = Gravity.CENTER;
        addView(content, lp);
    }

    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }
}
