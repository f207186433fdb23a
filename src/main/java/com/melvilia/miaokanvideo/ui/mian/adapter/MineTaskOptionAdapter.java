package com.melvilia.miaokanvideo.ui.mian.adapter;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.entity.MineOptionEntity;
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;

/**
 * “我的”页的功能入口宫格
 */
public class MineTaskOptionAdapter extends BaseSimpleRecyclerAdapter<MineOptionEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_task_option_layout;
    }

    @Override
    public void convert(ViewHolder holder, MineOptionEntity entity, int position) {
        holder.setText(R.id.tv_option_title, entity.getTitle());
        String desc = entity.getDesc();
        holder.setVisible(R.id.tv_option_desc, desc != null && !desc.isEmpty());
        holder.setText(R.id.tv_option_desc, desc);
    }
}
