package com.melvilia.miaokanvideo.ui.video.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 视频页的视图工具
 */
public class TikUtils {

    private TikUtils() {
    }

    /**
     * 把 View 从它的父布局中移除（没有父布局时什么也不做）
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
