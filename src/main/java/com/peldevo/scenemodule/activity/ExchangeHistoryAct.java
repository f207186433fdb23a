/*
 * Lists the user's coin exchange records page by page from the logs endpoint, with pull-to-refresh
 * and load-more on a SmartRefreshLayout. initView wires the views and listeners, processLogic
 * starts the first load, and every load goes through getExchangeList. The fields isLock and page
 * are shared by all callers: isLock keeps a second request from starting while one is in flight,
 * and page is the next page to ask for. Each response either resets or extends exchangeHisList,
 * and then one block decides whether the list or the tv_empty text is shown.
 */
package com.peldevo.scenemodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.taskcenter.adapter.CoinExchangeAdapter;
import com.peldevo.taskcenter.model.ExchangeHistoryInfo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryAct extends BaseActivity {
    /**
     * Hidden whenever no records are held, so tv_empty takes its place.
     */
    private SmartRefreshLayout refresh_layout;
    private TextView tv_empty;
    private ProgressBar loading_progressbar;
    /**
     * Backing list handed to the adapter. It is changed in place, and notifyDataSetChanged is
     * called after a callback has updated it.
     */
    List<ExchangeHistoryInfo.DataInfo> exchangeHisList = new ArrayList<>();
    CoinExchangeAdapter exchangeAdapter;
    /**
     * True from the moment getExchangeList starts a request until its success or error callback
     * runs. While it is true, new loads return without sending anything.
     */
    private boolean isLock;
    /**
     * Page number sent with the next request. It starts at 1, a refresh resets it to 1, and it
     * advances only when a page comes back non-empty.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_his;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView back_iv = (ImageView) getViewById(R.id.back_iv);
        refresh_layout = (SmartRefreshLayout) getViewById(R.id.refresh_layout);
        loading_progressbar = (ProgressBar) getViewById(R.id.loading_progressbar);
        tv_empty = (TextView) getViewById(R.id.tv_empty);
        // Starts in the loading state, with the spinner visible and the empty text hidden until
        // the first response decides.
        loading_progressbar.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);
        RecyclerView recy_exchange_history = (RecyclerView) getViewById(R.id.recy_exchange_history);
        recy_exchange_history.setHasFixedSize(true);
        recy_exchange_history.setNestedScrollingEnabled(false);
        recy_exchange_history.setLayoutManager(new LinearLayoutManager(mContext));
        exchangeAdapter = new CoinExchangeAdapter(mContext, exchangeHisList);
        recy_exchange_history.setAdapter(exchangeAdapter);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtil.e("onRefresh");
                // While a request is in flight, the refresh is not queued, and finishRefresh(0)
                // stops the pull indicator at once.
                if (!isLock) getExchangeList(true);
                else refresh_layout.finishRefresh(0);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogUtil.e("onLoadMore");
                // Asks for the current page value, which the last non-empty response already moved
                // one past the page it loaded.
                getExchangeList(false);
            }
        });
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progressbar.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                // Retry keeps the current page rather than resetting it. With isLock set, nothing
                // is sent, and the spinner stays until the pending callback hides it.
                if (!isLock)
                    getExchangeList(false);
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getExchangeList(false);
    }


    /** 获取兑换记录列表*/
    private void getExchangeList(final boolean refresh) {
        // Set before sending and cleared first in both callbacks, so only one request is
        // outstanding at a time.
        if (isLock) return;
        isLock = true;
        if (refresh) {
            // Only the page is reset here. The old rows are cleared in onSuccess, so a failed
            // refresh leaves them on screen.
            page = 1;
        }
        ((PostRequest) OkNetUtils.getBasePostRequest(this, "https://api.example/index.php/channeldh/logs")
                .params("page", page))
                .execute(new NormalTypeCallback<ExchangeHistoryInfo>(ExchangeHistoryInfo.class) {
                    @Override
                    public void onSuccess(final Response<ExchangeHistoryInfo> response) {

                        try {
                            isLock = false;
                            loading_progressbar.setVisibility(View.GONE);
                            // A refresh replaces the rows and a load-more appends to them. Each
                            // path closes its own indicator on the layout.
                            if (refresh) {
                                exchangeHisList.clear();
                                refresh_layout.finishRefresh(0);
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            ExchangeHistoryInfo info = response.body();
                            if (info != null) {
                                if (info.getStatus() == 1) {
                                    List<ExchangeHistoryInfo.DataInfo> list = info.getData();
                                    if (list != null && list.size() > 0) {
                                        // Example: page 1 returns 10 rows, so page becomes 2 and
                                        // the next load-more asks for page 2. If page 2 comes back
                                        // empty, page stays 2 and the next load-more asks for it
                                        // again.
                                        page++;
                                        exchangeHisList.addAll(list);
                                    } else {
                                        // This text only appears if the held list is still empty,
                                        // which the visibility check below decides.
                                        tv_empty.setText("暂无兑换记录");
                                    }
                                } else {
                                    // With a status other than 1, the text invites a tap, and the
                                    // tap calls getExchangeList again.
                                    tv_empty.setText("点击重试");
                                }
                            }
                            // Visibility depends on the total rows held, not on this response, so
                            // an empty later page leaves the earlier rows visible.
                            if (exchangeHisList.size() > 0) {
                                refresh_layout.setVisibility(View.VISIBLE);
                                exchangeAdapter.notifyDataSetChanged();
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                refresh_layout.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<ExchangeHistoryInfo> response) {
                        super.onError(response);
                        // Set before the empty view may be shown below, so the retry text is
                        // already in place.
                        tv_empty.setText("检查网络稍后重试");
                        try {
                            isLock = false;
                            loading_progressbar.setVisibility(View.GONE);
                            if (refresh) {
                                refresh_layout.finishRefresh(0);
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            // Same visibility rule as in onSuccess. On error the list is
                            // untouched, so earlier rows stay visible.
                            if (exchangeHisList.size() > 0) {
                                refresh_layout.setVisibility(View.VISIBLE);
                                exchangeAdapter.notifyDataSetChanged();
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                refresh_layout.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
