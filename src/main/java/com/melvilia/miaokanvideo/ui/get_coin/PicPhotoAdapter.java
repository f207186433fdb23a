/*
 * Item adapter for a list of image address strings. GlideUtils loads each string into the iv_photo
 * view of one item layout, using the holder's own context.
 */
package com.melvilia.miaokanvideo.ui.get_coin;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;

public class PicPhotoAdapter extends BaseSimpleRecyclerAdapter<String> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_image__aaa;
    }

    @Override
    public void convert(ViewHolder holder, String data, int position) {
        GlideUtils.loadImage(holder.getContext(), data, holder.getImageView(R.id.iv_photo));
    }
}
