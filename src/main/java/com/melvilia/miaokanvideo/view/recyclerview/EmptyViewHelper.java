package com.melvilia.miaokanvideo.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.R;

/**
 * 列表空数据时显示的布局
 */
public class EmptyViewHelper {

    private final Context context;

    public EmptyViewHelper(Context context) {
        this.context = context;
    }

    public View initEmptyView() {
        return initEmptyView(null);
    }

    public View initEmptyView(String tip) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (tip != null) {
            TextView tvTip = emptyView.findViewById(R.id.tv_empty_tip);
            tvTip.setText(tip);
        }
        return emptyView;
    }
}
