package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with rounded ends: a light track and an orange fill of
 * progress / max of the width.
 */
public class ZzHorizontalProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#FFE9D6"));
        progressPaint.setColor(Color.parseColor("#FF7F24"));
    }

    public void setMax(int max) {
        this.max = Math.max(max, 0);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (max > 0 && progress > 0) {
            rect.set(left, top, left + w * Math.min(progress, max) / max, top + h);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
