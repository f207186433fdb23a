/*
 * Shows a paged list of task entries for one type, passed as a fragment argument, in a
 * RecyclerView whose adapter is wrapped to show an empty view. initData loads page 1 and replaces
 * the rows, and each load-more gesture fetches the next page and appends it. The isLoading flag
 * drops any request made while another is in flight. currentPage is rolled back when an appended
 * page fails, so the next attempt asks for the same page again. Tapping a row opens its ad detail
 * for the current user.
 */
package com.melvilia.miaokanvideo.ui.mian;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.MelviliaCplGameApi;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.entity.gamecenter.MelviLiaCplEntity;
import com.melvilia.miaokanvideo.ui.GsonUtil;
import com.melvilia.miaokanvideo.ui.mian.adapter.MelviliaCplTaskListAdapter;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter;
import com.melvilia.miaokanvideo.view.recyclerview.EmptyViewHelper;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;
import com.melvilia.miaokanvideo.view.recyclerview.wrapper.EmptyWrapper;
import com.melvilia.task.openapi.DyAdApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class HomeGameListFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Wraps the item adapter so an empty view appears when there are no rows; rows are read and
     * replaced through its item manager.
     */
    private EmptyWrapper<MelviLiaCplEntity.DataBean> convWrapper;
    /**
     * 1-based page of the most recent request; a refresh resets it to 1.
     */
    private int currentPage;
    /**
     * True from sending a request until its onTaskFinish; any call in between returns at once.
     */
    private boolean isLoading;

    public static HomeGameListFragment newInstance(String title, String type) {
        Bundle bundle = new Bundle();
        HomeGameListFragment fragment = new HomeGameListFragment();
        bundle.putString("title", title);
        // The type value is sent with every list request made by this fragment.
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setEnableLoadMore(true);
        EmptyViewHelper emptyViewHelper = new EmptyViewHelper(getActivity());

        convWrapper = new EmptyWrapper<>(new MelviliaCplTaskListAdapter());
        convWrapper.setEmptyView(emptyViewHelper.initEmptyView());
        recyclerView.setAdapter(convWrapper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {
        loadCplListDate(true);
    }

    private void loadCplListDate(final boolean isRefresh) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Example: after pages 1 and 2 loaded, a load-more sets 3 and a refresh sets 1. The
        // pre-increment makes the field and the sent page agree.
        currentPage = isRefresh ? 1 : ++currentPage;
        MelviliaCplGameApi.loadTaskList(currentPage, getArguments().getString("type"), new MyOkHttpCallback() {
            // Set only when the server reports success, so onTaskFinish can tell a failed page
            // apart from a loaded one.
            private boolean pageLoaded;

            @Override
            public void onSuccessNoCode(String response) {
                if (JSONUtils.isResponseOK(response)) {
                    pageLoaded = true;
                    MelviLiaCplEntity gameCenterBean = GsonUtil.jsonToBean(response, MelviLiaCplEntity.class);
                    if (gameCenterBean != null) {
                        // A refresh discards the old rows and a load-more appends. A null parsed
                        // body leaves the list as it was.
                        if (isRefresh) {
                            convWrapper.getItemManager().replaceAllItem(gameCenterBean.getData());
                        } else {
                            convWrapper.getItemManager().addAllItems(gameCenterBean.getData());
                        }
                    }
                }
            }

            @Override
            public void onTaskFinish() {
                isLoading = false;
                // Undoes the increment for a failed load-more: if page 3 failed, currentPage goes
                // back to 2 and the next load-more asks for 3 again.
                if (!isRefresh && !pageLoaded) {
                    currentPage--;
                }
                // Ends the load-more indicator whether the request succeeded or not.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void initListener() {
        convWrapper.setOnItemClickListener(new BaseSimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                MelviLiaCplEntity.DataBean itemData = convWrapper.getDatas().get(position);
                DyAdApi.getDyAdApi().jumpAdDetail(getContext(), UserInfo.getInstance().getUid(), String.valueOf(itemData.getAdvert_id()));
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCplListDate(false);
            }
        });
    }

    @Override
    public void refresh() {
        // Only reloads while attached to an activity. The reload always restarts at page 1.
        if (!isAdded()) {
            return;
        }
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_recycler_view_layout;
    }
}
