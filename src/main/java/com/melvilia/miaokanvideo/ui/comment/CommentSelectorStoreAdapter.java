package com.melvilia.miaokanvideo.ui.comment;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;

/**
 * 应用商店选择列表的一行
 */
public class CommentSelectorStoreAdapter extends BaseSimpleRecyclerAdapter<AppStoreListEntity.DataBean.ListBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_dialog_option;
    }

    @Override
    public void convert(ViewHolder holder, AppStoreListEntity.DataBean.ListBean bean, int position) {
        ((android.widget.TextView) holder.getConvertView()).setText(bean.getName());
    }
}
