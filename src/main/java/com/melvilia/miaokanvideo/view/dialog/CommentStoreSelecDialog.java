/*
 * Shows a list of store entries in a drop-down popup under a given anchor view, and after closing
 * the popup hands the tapped row to the caller's listener. The popup height grows with the list
 * size up to a cap, and nothing is shown if the activity is finishing.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.ui.comment.AppStoreListEntity;
import com.melvilia.miaokanvideo.ui.comment.CommentSelectorStoreAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;

import java.util.List;

public class CommentStoreSelecDialog {

    public static void showSelectorStoreDialog(Activity activity, View showDialogView, List<AppStoreListEntity.DataBean.ListBean> listData, BaseSimpleRecyclerAdapter.OnItemClickListener clickListener) {
        if (activity.isFinishing()) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_selector_app_store_layout, null);
        // Height in dp is 60 plus 40 per entry, capped at 200: two entries give 140, while four
        // would give 220 and are cut to 200, so longer lists scroll inside the recycler view.
        int contentHeight = 60 + (listData.size() * 40);
        contentHeight = Math.min(200, contentHeight);

        final PopupWindow popupWindow = new PopupWindow(contentView, SizeUtils.dp2px(223), SizeUtils.dp2px(contentHeight), true);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        CommentSelectorStoreAdapter commentSelectorStoreAdapter = new CommentSelectorStoreAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(commentSelectorStoreAdapter);
        commentSelectorStoreAdapter.getItemManager().replaceAllItem(listData);

        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable set together with outside touch lets a tap outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.divider_tran_shape));
        popupWindow.showAsDropDown(showDialogView);

        commentSelectorStoreAdapter.setOnItemClickListener(new BaseSimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The popup is dismissed before the caller's listener runs, so the caller sees it
                // already closed; the holder and position are passed through unchanged.
                popupWindow.dismiss();
                clickListener.onItemClick(holder, position);
            }
        });

    }


}
