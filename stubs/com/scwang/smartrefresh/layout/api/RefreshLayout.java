// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): small working replacement, not the library's code.
package com.scwang.smartrefresh.layout.api;

/** The refresh container as its listeners see it. */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends a running refresh at once. */
    RefreshLayout finishRefresh();

    /** Ends a running refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();
}
