// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text tab title whose colour blends from mNormalColor to mSelectedColor as the tab becomes
 * selected (onEnter) and back as it leaves (onLeave). Both start as the text's own colour.
 */
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    protected int mNormalColor;
    protected int mSelectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        mNormalColor = getCurrentTextColor();
        mSelectedColor = getCurrentTextColor();
    }

    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }
}
