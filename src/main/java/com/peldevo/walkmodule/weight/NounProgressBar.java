package com.peldevo.walkmodule.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 步数进度条：圆角进度轨道，轨道上按刻度均分的节点，节点下方是刻度文字（如 0、1500 … 6000）
 */
public class NounProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final List<String> datas = new ArrayList<>();
    private int progress = 0;
    private final float density;

    public NounProgressBar(Context context) {
        this(context, null);
    }

    public NounProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NounProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFE6E6E6);
        progressPaint.setColor(0xFFFFB400);
        dotPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 刻度文字，均分在进度条上
     */
    public void setDatas(List<String> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        invalidate();
    }

    /**
     * 进度百分比 0-100
     */
    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (8 * density + textPaint.getTextSize() * 2 + 8 * density);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barHeight = 8 * density;
        float side = Math.max(barHeight, textPaint.measureText(datas.isEmpty() ? "" : datas.get(datas.size() - 1)) / 2 + 2 * density);
        float left = getPaddingLeft() + side;
        float right = getWidth() - getPaddingRight() - side;
        float top = getPaddingTop() + 4 * density;
        float radius = barHeight / 2;

        rect.set(left, top, right, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            rect.set(left, top, left + (right - left) * progress / 100f, top + barHeight);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }

        int count = datas.size();
        if (count == 0) {
            return;
        }
        float textY = top + barHeight + 4 * density - textPaint.ascent();
        for (int i = 0; i < count; i++) {
            float x = count == 1 ? left : left + (right - left) * i / (count - 1);
            float reachedAt = count == 1 ? 0 : 100f * i / (count - 1);
            dotPaint.setColor(progress >= reachedAt ? 0xFFFF8A00 : 0xFFFFFFFF);
            canvas.drawCircle(x, top + radius, radius * 0.6f, dotPaint);
            canvas.drawText(datas.get(i), x, textY, textPaint);
        }
    }
}
