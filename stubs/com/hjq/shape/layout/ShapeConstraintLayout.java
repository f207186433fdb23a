// Stand-in for ShapeView (com.hjq.shape): small working replacement, not the library's code.
package com.hjq.shape.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout with a rounded-corner background. Set the four corner radii (pixels), then
 * intoBackground() draws the background anew with them, filled with the layout's background
 * colour (white when it has none).
 */
public class ShapeConstraintLayout extends ConstraintLayout {

    private int topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    private Integer solidColor;

    public ShapeConstraintLayout(Context context) {
        super(context);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getTopLeftRadius() {
        return topLeftRadius;
    }

    public void setTopLeftRadius(int radius) {
        topLeftRadius = radius;
    }

    public int getTopRightRadius() {
        return topRightRadius;
    }

    public void setTopRightRadius(int radius) {
        topRightRadius = radius;
    }

    public int getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public void setBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
    }

    public int getBottomRightRadius() {
        return bottomRightRadius;
    }

    public void setBottomRightRadius(int radius) {
        bottomRightRadius = radius;
    }

    public void intoBackground() {
        if (solidColor == null) {
            Drawable bg = getBackground();
            solidColor = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : Color.WHITE;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setCornerRadii(new float[]{
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        setBackground(shape);
    }
}
