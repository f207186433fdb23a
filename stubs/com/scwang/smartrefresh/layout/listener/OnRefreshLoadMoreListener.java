// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): small working replacement, not the library's code.
package com.scwang.smartrefresh.layout.listener;

/** Both pull directions in one listener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
