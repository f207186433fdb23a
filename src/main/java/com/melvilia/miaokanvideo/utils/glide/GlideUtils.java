package com.melvilia.miaokanvideo.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    /**
     * Server image paths may be relative to the host; absolute URLs pass unchanged.
     */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
                || url.startsWith("/") || url.startsWith("content:")) {
            return url;
        }
        return HttpUrl.getUrlWithHost(url);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context) || imageView == null) return;
        Glide.with(context)
                .load(formatUrl(url))
                .apply(new RequestOptions().placeholder(R.drawable.default_bg).error(R.drawable.default_bg))
                .into(imageView);
    }

    public static void loadAsGifImage(Context context, int resId, ImageView imageView) {
        if (!canLoad(context) || imageView == null) return;
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    private static boolean canLoad(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
