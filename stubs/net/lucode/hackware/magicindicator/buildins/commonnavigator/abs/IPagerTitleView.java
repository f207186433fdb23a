// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title of a CommonNavigator: told how far it is becoming selected (onEnter) or unselected (onLeave), 0-1. */
public interface IPagerTitleView {
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
