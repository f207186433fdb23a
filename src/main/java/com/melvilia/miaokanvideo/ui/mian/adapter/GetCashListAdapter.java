package com.melvilia.miaokanvideo.ui.mian.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.entity.getcash.HighAwardBean;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现页的任务分组列表：每行一个分组标题和一排应用下载任务（CashTaskListAdapter）。
 * 每行、每个任务的 View 都以自己的 ViewHolder 作 tag，下载进度更新时据此找到对应的行。
 */
public class GetCashListAdapter extends RecyclerView.Adapter<GetCashListAdapter.BaseAppDownloadViewHolder> {

    private final List<TaskGroup> groups = new ArrayList<>();
    private OnTaskClickListener onTaskClickListener;

    @NonNull
    @Override
    public BaseAppDownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_cash_task_group, parent, false);
        return new BaseAppDownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAppDownloadViewHolder holder, int position) {
        TaskGroup group = groups.get(position);
        holder.setText(R.id.tv_group_title, group.title);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        CashTaskListAdapter adapter = new CashTaskListAdapter(group.tasks, onTaskClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /** 一个任务分组 */
    public static class TaskGroup {
        public final String title;
        public final List<HighAwardBean> tasks;

        public TaskGroup(String title, List<HighAwardBean> tasks) {
            this.title = title;
            this.tasks = tasks == null ? new ArrayList<>() : tasks;
        }
    }

    public interface OnTaskClickListener {
        void onTaskClick(HighAwardBean bean);
    }

    /** 分组行；itemView 的 tag 即本 holder */
    public static class BaseAppDownloadViewHolder extends ViewHolder {
        public BaseAppDownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setTag(this);
        }
    }

    /** 一排应用下载任务 */
    public static class CashTaskListAdapter extends RecyclerView.Adapter<CashTaskListAdapter.AppDownloadViewHolder> {

        private final List<HighAwardBean> tasks;
        private final OnTaskClickListener listener;

        public CashTaskListAdapter(List<HighAwardBean> tasks, OnTaskClickListener listener) {
            this.tasks = tasks;
            this.listener = listener;
        }

        @NonNull
        @Override
        public AppDownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_cash_task_app, parent, false);
            return new AppDownloadViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AppDownloadViewHolder holder, int position) {
            HighAwardBean bean = tasks.get(position);
            GlideUtils.loadImage(holder.getContext(), bean.getIcon(), holder.getImageView(R.id.iv_app_icon));
            holder.setText(R.id.tv_app_name, bean.getAppName());
            holder.setText(R.id.tv_app_award, "+" + bean.getAward());
            holder.setText(R.id.tv_get_award, "去下载");
            holder.setVisible(R.id.tv_get_award, true);
            holder.setVisible(R.id.group_download_view, false);
            // 下载进度更新时按 tag 上的任务匹配包名
            holder.getView(R.id.pbar_task_pro).setTag(bean);
            holder.getView(R.id.tv_get_award).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTaskClick(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        /** 任务行；itemView 的 tag 即本 holder */
        public static class AppDownloadViewHolder extends ViewHolder {
            public AppDownloadViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setTag(this);
            }
        }
    }
}
