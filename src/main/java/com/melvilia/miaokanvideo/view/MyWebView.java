package com.melvilia.miaokanvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView，放在下拉刷新布局里：网页没有滚到顶部时，不让外层布局拦截手势，
 * 以免上滑网页时触发下拉刷新。
 */
public class MyWebView extends WebView {

    private ViewGroup viewGroup;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (viewGroup != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                viewGroup.requestDisallowInterceptTouchEvent(getWebScrollY() > 0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                viewGroup.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
