package com.melvilia.miaokanvideo.ui.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melvilia.miaokanvideo.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 大图预览：每页一张图片，点击图片关闭预览页
 */
public class SamplePreviewPagerAdapter extends PagerAdapter {

    private final ArrayList<String> urls;

    public SamplePreviewPagerAdapter(ArrayList<String> urls) {
        this.urls = urls == null ? new ArrayList<>() : urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GlideUtils.loadImage(container.getContext(), urls.get(position), imageView);
        imageView.setOnClickListener(v -> {
            if (v.getContext() instanceof android.app.Activity) {
                ((android.app.Activity) v.getContext()).onBackPressed();
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
