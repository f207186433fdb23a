package com.melvilia.miaokanvideo.ui.mian.adapter;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.entity.mine.GetCoinEntity;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;

/**
 * 赚金中心的任务行
 */
public class GetCoinTaskAdapter extends BaseSimpleRecyclerAdapter<GetCoinEntity.TaskBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_get_coin_task_layout;
    }

    @Override
    public void convert(ViewHolder holder, GetCoinEntity.TaskBean bean, int position) {
        GlideUtils.loadImage(holder.getContext(), bean.getIcon(), holder.getImageView(R.id.iv_task_icon));
        holder.setText(R.id.tv_task_title, bean.getTitle());
        holder.setText(R.id.tv_task_desc, bean.getDesc());
        holder.setText(R.id.tv_task_award, "+" + bean.getAward());
    }
}
