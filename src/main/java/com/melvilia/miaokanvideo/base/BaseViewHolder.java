/*
 * Base RecyclerView holder whose bind is a no-op until a subclass overrides it.
 */
package com.melvilia.miaokanvideo.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T item) {
    }
}
