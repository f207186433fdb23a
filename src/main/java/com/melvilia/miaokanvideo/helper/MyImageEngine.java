/*
 * Adapts the Glide image loader to the Matisse picker's image-engine interface, so the picker grid
 * and its preview pages are drawn through Glide. Every request shows the default_bg drawable while
 * loading and on failure, in place of the placeholder Drawable the picker passes in. Thumbnails
 * are centre-cropped bitmaps. Full images are scaled to the size the picker asks for and fitted
 * inside the view.
 */
package com.melvilia.miaokanvideo.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.melvilia.miaokanvideo.R;
import com.zhihu.matisse.engine.ImageEngine;

public class MyImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
                              Uri uri) {
        // The picker's resize hint is not applied here: the grid cell size comes only from the
        // ImageView, and centerCrop fills the cell and trims the overflow.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg);
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options.centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_bg).error(R.drawable.default_bg);
        // Requesting a bitmap decodes a single frame, so GIF cells look like still thumbnails.
        Glide.with(context).asBitmap().load(uri).apply(options.centerCrop()).into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView,
                          Uri uri) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg);
        // override pins decoding to the requested size, for example 1080x1920. HIGH priority puts
        // this request ahead of thumbnail loads in Glide's queue. fitCenter keeps the whole
        // picture visible, with no cropping.
        Glide.with(context)
                .load(uri)
                .apply(options.override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_bg).error(R.drawable.default_bg);
        // asGif decodes the animated data, unlike the bitmap path that the GIF thumbnail uses.
        Glide.with(context).asGif().load(uri).apply(options.override(resizeX, resizeY).priority(Priority.HIGH).fitCenter()).
                into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }
}
