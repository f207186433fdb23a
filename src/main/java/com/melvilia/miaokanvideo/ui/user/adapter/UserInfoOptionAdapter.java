package com.melvilia.miaokanvideo.ui.user.adapter;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.entity.MineOptionEntity;
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;

/**
 * 个人资料页的一行：标题、当前值，可进入的行显示箭头
 */
public class UserInfoOptionAdapter extends BaseSimpleRecyclerAdapter<MineOptionEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.item_user_info_option_layout;
    }

    @Override
    public void convert(ViewHolder holder, MineOptionEntity entity, int position) {
        holder.setText(R.id.tv_option_title, entity.getTitle());
        holder.setText(R.id.tv_option_desc, entity.getDesc());
        holder.setVisible(R.id.tv_option_arrow, entity.isCanNext());
    }
}
