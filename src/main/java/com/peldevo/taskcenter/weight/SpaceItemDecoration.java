package com.peldevo.taskcenter.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目之间的间距（px），第一项前不留
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean vertical = true;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm != null) {
            vertical = lm.canScrollVertically();
        }
        if (position > 0) {
            if (vertical) {
                outRect.top = space;
            } else {
                outRect.left = space;
            }
        }
    }
}
