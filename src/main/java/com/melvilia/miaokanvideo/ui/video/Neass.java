/*
 * Pager tab title that inflates a layout holding a text label and an indicator view, then animates
 * both as the MagicIndicator navigator reports a tab entering or leaving selection. The label's
 * scale and text color, and the indicator's alpha, are all driven by the same percent, which runs
 * from 0 to 1. Colors come from resources and can be swapped with setColor.
 */
package com.melvilia.miaokanvideo.ui.video;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.app.NewsPointApp;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class Neass extends CommonPagerTitleView {

    /**
     * Both colors are resolved from resources through the application context when the view is
     * built. They serve as defaults until setColor replaces them.
     */
    protected int mSelectedColor = NewsPointApp.getContext().getResources().getColor(R.color.wy_style_text_award_color);
    protected int mNormalColor = NewsPointApp.getContext().getResources().getColor(R.color.bind_mobile_color);

    private final View indicatior;
    private final TextView titleView;

    public Neass(Context context) {
        super(context);
        setContentView(R.layout.layout_video_page_indication);
        titleView = findViewById(R.id.tv_game_ad_title);
        indicatior = findViewById(R.id.view_indicator);
    }

    /**
     * Takes color resource IDs, not color values; each ID is looked up and stored. The new colors
     * show on the next onEnter or onLeave call.
     */
    public void setColor(int selectedColor, int normalColor) {
        mSelectedColor = NewsPointApp.getContext().getResources().getColor(selectedColor);
        mNormalColor = NewsPointApp.getContext().getResources().getColor(normalColor);
    }

    /**
     * width is in dp and is converted to pixels, e.g. 80 becomes SizeUtils.dp2px(80); 0 keeps the
     * layout's own width. this(context) runs first, so titleView is already set.
     */
    public Neass(Context context, int width) {
        this(context);
        if (width != 0) {
            titleView.getLayoutParams().width = SizeUtils.dp2px(width);
        }
    }


    public void setTitle(String str) {
        if (titleView == null) {
            return;
        }
        titleView.setText(str);

    }

    /**
     * As enterPercent goes from 0 to 1, the title scales from 1.0 to 1.3, its color blends from
     * normal to selected, and the indicator fades in. At 0.5 the scale is 1.15 and the alpha is
     * 0.5.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        titleView.setScaleX(1.0F + 0.3F * enterPercent);
        titleView.setScaleY(1.0F + 0.3F * enterPercent);
        int color = ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        titleView.setTextColor(color);

        indicatior.setAlpha((float) (1.0F * enterPercent));

    }

    /**
     * Mirrors onEnter: the scale falls from 1.3 back to about 1.0, the color blends from selected
     * to normal, and the indicator fades out. A fully left tab therefore looks like one that never
     * entered.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        titleView.setScaleX(1.3F - 0.29999995F * leavePercent);
        titleView.setScaleY(1.3F - 0.29999995F * leavePercent);

        int color = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        titleView.setTextColor(color);

        indicatior.setAlpha((float) (1.0F - 1.0F * leavePercent));
    }
}
