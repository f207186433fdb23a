/*
 * Lists coin-exchange history records, one row per ExchangeHistoryInfo.DataInfo, each showing the
 * coins, the amount and the edit time. There is a single view type: every row is inflated from
 * layout_coinexchange_title and wrapped in ViewHolder0, which onBindViewHolder relies on when it
 * casts.
 */
package com.peldevo.taskcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.taskcenter.model.ExchangeHistoryInfo;

import java.util.List;

public class CoinExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ExchangeHistoryInfo.DataInfo> orderList;
    private Context context;

    public CoinExchangeAdapter(Context context, List<ExchangeHistoryInfo.DataInfo> orderList) {
        this.context = context;
        this.orderList = orderList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_coinexchange_title,
                parent, false);
        return new ViewHolder0(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ExchangeHistoryInfo.DataInfo itembean = orderList.get(position);
        // The cast holds because onCreateViewHolder only ever returns ViewHolder0.
        ViewHolder0 holder0 = (ViewHolder0) holder;
        // Prefixing with an empty string turns the values into text, and a null value prints as
        // "null".
        holder0.item_tv_coinnum.setText(""+itembean.getCoins());
        holder0.item_tv_yuan.setText(""+itembean.getAmount());
        holder0.item_tv_time.setText(""+itembean.getEdittime());
        // The divider is hidden on every row, so the layout's separator never shows in this list.
        holder0.item_devider.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    private class ViewHolder0 extends RecyclerView.ViewHolder {
        private TextView item_tv_coinnum, item_tv_yuan, item_tv_time;
        private View item_devider;

        private ViewHolder0(View view) {
            super(view);
            item_tv_coinnum = view.findViewById(R.id.item_tv_coinnum);
            item_tv_yuan = view.findViewById(R.id.item_tv_yuan);
            item_tv_time = view.findViewById(R.id.item_tv_time);
            item_devider = view.findViewById(R.id.item_devider);
        }
    }


}
