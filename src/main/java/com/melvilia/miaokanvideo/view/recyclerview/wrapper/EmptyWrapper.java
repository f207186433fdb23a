package com.melvilia.miaokanvideo.view.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.ItemManager;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;

import java.util.List;

/**
 * 数据为空时显示空布局的包装 Adapter
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final BaseSimpleRecyclerAdapter<T> mInnerAdapter;
    private View mEmptyView;

    public EmptyWrapper(BaseSimpleRecyclerAdapter<T> adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return mEmptyView != null && mInnerAdapter.getItemCount() == 0;
    }

    public ItemManager<T> getItemManager() {
        return mInnerAdapter.getItemManager();
    }

    public List<T> getDatas() {
        return mInnerAdapter.getDatas();
    }

    public void setOnItemClickListener(BaseSimpleRecyclerAdapter.OnItemClickListener listener) {
        mInnerAdapter.setOnItemClickListener(listener);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            if (mEmptyView.getLayoutParams() == null) {
                mEmptyView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(mEmptyView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isEmpty()) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            return 1;
        }
        return mInnerAdapter.getItemCount();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        if (holder.getItemViewType() != ITEM_TYPE_EMPTY) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        if (holder.getItemViewType() != ITEM_TYPE_EMPTY) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }
}
