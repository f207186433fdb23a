// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** The titles of a CommonNavigator: how many, and the title view of each (a View that is an IPagerTitleView). */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);
}
