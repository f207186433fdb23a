/*
 * Paging callbacks for setup done, release of a page with its direction, and page selection.
 */
package com.melvilia.miaokanvideo.ui.video.custom.listener;

public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);

}
