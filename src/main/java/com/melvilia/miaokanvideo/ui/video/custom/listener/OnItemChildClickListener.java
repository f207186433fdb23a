/*
 * Callback that receives the position of the item whose child view was clicked.
 */
package com.melvilia.miaokanvideo.ui.video.custom.listener;

public interface OnItemChildClickListener {
    void onItemChildClick(int position);
}
