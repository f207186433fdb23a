package com.melvilia.miaokanvideo.ui.mian.adapter;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.entity.gamecenter.MelviLiaCplEntity;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;

/**
 * 游戏任务列表的一行
 */
public class MelviliaCplTaskListAdapter extends BaseSimpleRecyclerAdapter<MelviLiaCplEntity.DataBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_get_coin_task_layout;
    }

    @Override
    public void convert(ViewHolder holder, MelviLiaCplEntity.DataBean bean, int position) {
        GlideUtils.loadImage(holder.getContext(), bean.getIcon(), holder.getImageView(R.id.iv_task_icon));
        holder.setText(R.id.tv_task_title, bean.getTitle());
        holder.setVisible(R.id.tv_task_desc, false);
        holder.setText(R.id.tv_task_award, "+" + bean.getAward());
    }
}
