/*
 * Shows a list of coin-earning tasks in a RecyclerView, fetched from MineApi through initData. The
 * task adapter is wrapped in an EmptyWrapper that supplies an empty view, and loadMsg puts the
 * parsed task list into that wrapper's item manager. Tapping a row opens that row's path URL
 * through PageJumpUtils.
 */
package com.melvilia.miaokanvideo.ui.get_coin;

import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.MineApi;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.entity.mine.GetCoinEntity;
import com.melvilia.miaokanvideo.ui.GsonUtil;
import com.melvilia.miaokanvideo.ui.mian.adapter.GetCoinTaskAdapter;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.RecyclerViewUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.view.recyclerview.EmptyViewHelper;
import com.melvilia.miaokanvideo.view.recyclerview.wrapper.EmptyWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class GetCoinCenterActivity extends BaseCompatActivity {
    /**
     * Wraps the task adapter; loadMsg fills its data list and the click listener reads it, so it
     * must exist before either runs.
     */
    private EmptyWrapper<GetCoinEntity.TaskBean> emptyWrapper;
    private SmartRefreshLayout smartRefreshLayout;
    private int currentPage;


    @Override
    public String title() {
        return "赚金中心";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_and_title_and_bg;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        RecyclerViewUtils.setRecyclerViewDivider(recyclerView, this);
        EmptyViewHelper emptyViewHelper = new EmptyViewHelper(this);
        // The wrapper, not the inner GetCoinTaskAdapter, is attached to the RecyclerView, so
        // clicks and row data are read through the wrapper.
        emptyWrapper = new EmptyWrapper<>(new GetCoinTaskAdapter());
        emptyWrapper.setEmptyView(emptyViewHelper.initEmptyView());
        recyclerView.setAdapter(emptyWrapper);
    }

    @Override
    public void initData() {
        loadMsg(true);
    }

    private void loadMsg(boolean loadMore) {
        MineApi.getCoinCenterTaskList(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                // If parsing returns null, the current rows stay as they are; otherwise the
                // response's list replaces all rows, so a repeated call does not append.
                GetCoinEntity bean = GsonUtil.jsonToBean(data, GetCoinEntity.class);
                if (bean != null) {
                    emptyWrapper.getItemManager().replaceAllItem(bean.getData());
                }
            }
        });
    }

    @Override
    public void initListener() {
        // initListener dereferences emptyWrapper and smartRefreshLayout, so it depends on initView
        // having run first.
        emptyWrapper.setOnItemClickListener((holder, position) -> {
            // The position indexes the wrapper's data directly, so a tap on row 2 opens the third
            // task's path URL.
            GetCoinEntity.TaskBean taskBean = (GetCoinEntity.TaskBean) emptyWrapper.getDatas().get(position);
            PageJumpUtils.jumpByUrl(getActivity(), taskBean.getPathurl());
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMsg(false);
            }
        });
    }
}
