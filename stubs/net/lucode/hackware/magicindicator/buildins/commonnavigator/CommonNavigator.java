// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of tab titles from its adapter, one per page. As the pager scrolls, the title being
 * left and the one being entered are told their fractions (onLeave / onEnter).
 */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titles;

    public CommonNavigator(Context context) {
        super(context);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (positionOffset <= 0 || position + 1 >= titles.getChildCount()) return;
        title(position).onLeave(position, titles.getChildCount(), positionOffset, true);
        title(position + 1).onEnter(position + 1, titles.getChildCount(), positionOffset, true);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (i == position) title(i).onEnter(i, titles.getChildCount(), 1f, true);
            else title(i).onLeave(i, titles.getChildCount(), 1f, true);
        }
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) titles.getChildAt(index);
    }
}
