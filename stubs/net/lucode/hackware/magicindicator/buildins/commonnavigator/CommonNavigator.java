// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of tab titles from its adapter, one per page. As the pager scrolls, the titles are told
 * how selected they are (onEnter) or that they are not (onLeave).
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

    /** Pages position and position + 1 share the selection: 1 - positionOffset and positionOffset. */
    public void onPageScrolled(int position, float positionOffset) {
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            float selected = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            if (selected > 0) title(i).onEnter(i, count, selected, true);
            else title(i).onLeave(i, count, 1f, true);
        }
    }

    public void onPageSelected(int position) {
        onPageScrolled(position, 0);
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) titles.getChildAt(index);
    }
}
