package com.melvilia.miaokanvideo.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.melvilia.miaokanvideo.R;

/**
 * Layout managers and spacing of the app's lists.
 */
public class RecyclerViewUtils {

    /**
     * A vertical list with a transparent gap between items.
     */
    public static void setRecyclerViewDivider(RecyclerView recyclerView, Context context) {
        setRecyclerViewDivider(recyclerView, RecyclerView.VERTICAL, context);
    }

    /**
     * A list in the given orientation (RecyclerView.HORIZONTAL 0 / VERTICAL 1) with a transparent
     * gap between items.
     */
    public static void setRecyclerViewDivider(RecyclerView recyclerView, int orientation, Context context) {
        if (recyclerView == null || context == null) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        DividerItemDecoration divider = new DividerItemDecoration(context,
                orientation == RecyclerView.HORIZONTAL ? DividerItemDecoration.HORIZONTAL : DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_tran_shape);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(divider);
    }

    /**
     * A grid of spanCount columns with spacingDp between the cells (0 for none).
     */
    public static void setGridLayoutManager(RecyclerView recyclerView, int spanCount, float spacingDp) {
        if (recyclerView == null) return;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        if (spacingDp <= 0) return;
        final int spacing = SizeUtils.dp2px(spacingDp);
        final int span = spanCount;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position < 0) return;
                int column = position % span;
                outRect.left = column * spacing / span;
                outRect.right = spacing - (column + 1) * spacing / span;
                if (position >= span) {
                    outRect.top = spacing;
                }
            }
        });
    }
}
