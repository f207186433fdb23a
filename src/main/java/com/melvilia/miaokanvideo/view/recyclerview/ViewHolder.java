package com.melvilia.miaokanvideo.view.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 RecyclerView ViewHolder，缓存子 View 的查找结果
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        mConvertView = itemView;
        mContext = itemView.getContext();
    }

    public static ViewHolder createViewHolder(ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    public Context getContext() {
        return mContext;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ViewHolder setProgress(int viewId, int progress) {
        ProgressBar bar = getView(viewId);
        if (bar != null) {
            bar.setProgress(progress);
        }
        return this;
    }

    /**
     * 子 View 点击，回调中带上条目位置和被点击 View 的 id
     */
    public ViewHolder setOnClickListener(final int viewId, final int position,
                                         final BaseSimpleRecyclerAdapter.OnItemContentClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemContentClickListener(ViewHolder.this, position, v.getId());
                }
            });
        }
        return this;
    }
}
