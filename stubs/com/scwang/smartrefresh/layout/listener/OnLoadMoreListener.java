// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): small working replacement, not the library's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the content up past its end and lets go. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
