// Stand-in for GuideView (com.binioter.guideview): small working replacement, not the library's code.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay on the activity's window: the screen dimmed, the target view left clear in a
 * rounded hole, the components placed beside it. A tap anywhere closes it.
 */
public class Guide {

    private static final int ANCHOR_LEFT = 1, ANCHOR_TOP = 2, ANCHOR_RIGHT = 3, ANCHOR_BOTTOM = 4;
    private static final int FIT_START = 16, FIT_END = 32;

    private final View target;
    private final int alpha;
    private final int corner;
    private final List<Component> components;
    private MaskView mask;

    Guide(GuideBuilder b) {
        target = b.targetView;
        alpha = b.alpha;
        corner = b.highTargetCorner;
        components = new ArrayList<>(b.components);
    }

    /** Shows the guide over the activity; nothing happens for a null or finishing activity. */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || mask != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : components) {
            View v = c.getView(inflater);
            if (v != null) {
                v.setTag(c);
                mask.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (mask == null) return;
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) parent.removeView(mask);
        mask = null;
    }

    private class MaskView extends FrameLayout {

        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            dim.setColor(alpha << 24);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        /** The target's bounds in this view's coordinates. */
        private void findHole() {
            hole.setEmpty();
            if (target == null) return;
            int[] t = new int[2];
            int[] me = new int[2];
            target.getLocationInWindow(t);
            getLocationInWindow(me);
            float left = t[0] - me[0];
            float top = t[1] - me[1];
            hole.set(left, top, left + target.getWidth(), top + target.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            findHole();
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = (Component) v.getTag();
                int w = v.getMeasuredWidth();
                int h = v.getMeasuredHeight();
                float x, y;
                int anchor = c.getAnchor();
                if (anchor == ANCHOR_LEFT || anchor == ANCHOR_RIGHT) {
                    x = anchor == ANCHOR_LEFT ? hole.left - w : hole.right;
                    y = fit(c.getFitPosition(), hole.top, hole.bottom, h);
                } else if (anchor == ANCHOR_TOP || anchor == ANCHOR_BOTTOM) {
                    y = anchor == ANCHOR_TOP ? hole.top - h : hole.bottom;
                    x = fit(c.getFitPosition(), hole.left, hole.right, w);
                } else {
                    x = fit(c.getFitPosition(), hole.left, hole.right, w);
                    y = hole.centerY() - h / 2f;
                }
                int left = (int) (x + c.getXOffset());
                int top = (int) (y + c.getYOffset());
                v.layout(left, top, left + w, top + h);
            }
        }

        private float fit(int fit, float start, float end, int size) {
            if (fit == FIT_START) return start;
            if (fit == FIT_END) return end - size;
            return (start + end - size) / 2f;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            if (!hole.isEmpty()) canvas.drawRoundRect(hole, corner, corner, clear);
            canvas.restoreToCount(layer);
            super.dispatchDraw(canvas);
        }
    }
}
