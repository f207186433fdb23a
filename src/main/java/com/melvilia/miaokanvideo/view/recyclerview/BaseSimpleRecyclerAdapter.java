package com.melvilia.miaokanvideo.view.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的简单列表 Adapter。viewType 即布局 id：默认取 getLayoutId()，
 * 子类可在 getItemViewType 中返回别的布局 id。
 */
public abstract class BaseSimpleRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected List<T> mDatas = new ArrayList<>();
    private final ItemManager<T> itemManager = new ItemManager<>(this);

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemContentClickListener mOnItemContentClickListener;

    public abstract int getLayoutId();

    public abstract void convert(ViewHolder holder, T t, int position);

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public ItemManager<T> getItemManager() {
        return itemManager;
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int pos = position;
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, pos);
            }
        });
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.mOnItemContentClickListener = onItemContentClickListener;
    }

    public OnItemContentClickListener getOnItemContentClickListener() {
        return mOnItemContentClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public interface OnItemContentClickListener {
        void onItemContentClickListener(ViewHolder holder, int position, int viewType);
    }
}
