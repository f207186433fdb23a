// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): small working replacement, not the library's code.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one banner page's views. initView is called from the constructor to find the views;
 * updateUI shows one data item.
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
