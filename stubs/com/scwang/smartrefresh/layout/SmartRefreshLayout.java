// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): small working replacement, not the library's code.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view. Pulling the content down while it is at its top shows the header;
 * letting go past the header's height starts a refresh (OnRefreshListener) that lasts until
 * finishRefresh. Pulling up at its end does the same with a footer and OnLoadMoreListener.
 * Load-more is on once a load-more listener is set, unless setEnableLoadMore said otherwise.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View content;
    private ClassicsHeader header;
    private final TextView footer;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetExplicitly = false;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private float offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.DKGRAY);
        footer.setText("上拉加载更多");
        footer.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == footer) continue;
            if (child instanceof ClassicsHeader && header == null) header = (ClassicsHeader) child;
            else if (content == null) content = child;
        }
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != footer && child != header && !(child instanceof ClassicsHeader)) {
            content = child;
        }
    }

    public RefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) removeView(header);
        header = newHeader;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetExplicitly = true;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetExplicitly) enableLoadMore = listener != null;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != REFRESHING) return;
                state = IDLE;
                if (header != null) header.setText("刷新完成");
                animateTo(0);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state != LOADING) return;
                state = IDLE;
                footer.setText("加载完成");
                animateTo(0);
            }
        });
        return this;
    }

    // ---- measuring and layout: content fills the padded area, header above it, footer below.

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int w = 0, h = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(w + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(h + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int edgeSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) header.measure(edgeSpec, wrap);
        footer.measure(edgeSpec, wrap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        applyOffset(offset);
    }

    // ---- touch handling

    private boolean canPullDown() {
        return enableRefresh && state == IDLE && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && state == IDLE && content != null && !content.canScrollVertically(1);
    }

    private boolean startDragIfPulled(float y) {
        float dy = y - downY;
        if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
            dragging = true;
            downY = dy > 0 ? downY + touchSlop : downY - touchSlop;
            if (animator != null) animator.cancel();
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDragIfPulled(ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDragIfPulled(ev.getY())) return true;
                float dy = (ev.getY() - downY) * 0.5f;
                if (dy > 0 && !canPullDown()) dy = 0;
                if (dy < 0 && !canPullUp()) dy = 0;
                applyOffset(dy);
                if (header != null && dy > 0) header.setText(dy >= headerHeight() ? "释放立即刷新" : "下拉可以刷新");
                if (dy < 0) footer.setText(-dy >= footerHeight() ? "释放立即加载" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (offset > 0 && offset >= headerHeight()) {
            state = REFRESHING;
            if (header != null) header.setText("正在刷新...");
            animateTo(headerHeight());
            if (refreshListener != null) refreshListener.onRefresh(this);
        } else if (offset < 0 && -offset >= footerHeight()) {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-footerHeight());
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private int headerHeight() {
        int h = header == null ? 0 : header.getHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        int h = footer.getHeight();
        return h > 0 ? h : (int) (50 * getResources().getDisplayMetrics().density);
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        if (content != null) content.setTranslationY(value);
        if (header != null) header.setTranslationY(value);
        footer.setTranslationY(value);
    }
}
