/*
 * Callback that receives the position of the clicked item.
 */
package com.melvilia.miaokanvideo.ui.video.custom.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
