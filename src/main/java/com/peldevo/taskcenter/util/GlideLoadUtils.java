package com.peldevo.taskcenter.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片；页面已销毁时不加载
 */
public class GlideLoadUtils {

    private static volatile GlideLoadUtils instance;

    private GlideLoadUtils() {
    }

    public static GlideLoadUtils getInstance() {
        if (instance == null) {
            synchronized (GlideLoadUtils.class) {
                if (instance == null) {
                    instance = new GlideLoadUtils();
                }
            }
        }
        return instance;
    }

    public void glideLoad(Activity activity, String url, ImageView imageView) {
        if (activity == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).into(imageView);
    }
}
