/*
 * Shows red-packet rows whose cooldown is drawn as a progress bar plus a CountdownView, and lets
 * the user tap a ready packet to restart its cooldown. Readiness is kept in each bean's canInvite
 * flag rather than in the holder, so it survives recycling. Bind sets the flag from now_cdtime, a
 * tap clears it, and the countdown's end sets it again. A tap also reports activity and passes the
 * item id to the listener given to setOnInviteListener.
 */
package com.peldevo.taskcenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.weight.ZzHorizontalProgressBar;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.weight.countdownview.CountdownView;

import java.util.List;

public class TaskRedPackageAdapter extends RecyclerView.Adapter<TaskRedPackageAdapter.ViewHolder> {
    private Activity activity;
    private List<TaskCenterBean.TaskDataBean.HongbaosBean> list;
    private OnInviteListener listener;
    private int guest;

    public TaskRedPackageAdapter(Activity activity, List<TaskCenterBean.TaskDataBean.HongbaosBean> list,int guest) {
        this.activity = activity;
        this.list = list;
        this.guest = guest;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_redpackage_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TaskCenterBean.TaskDataBean.HongbaosBean bean = list.get(position);

        final int now_cdtime = bean.getNow_cdtime();
        final int maxcdtime = bean.getCdtime();

        // The bar shows the elapsed part of the cooldown: with cdtime 60 and now_cdtime 20 it
        // shows 40 of 60.
        holder.itemRushPb.setMax(maxcdtime);
        holder.itemRushPb.setProgress(maxcdtime - now_cdtime);

        // Zero remaining time means the packet is ready. A negative value matches neither branch
        // and leaves the row as it was last bound.
        if(now_cdtime==0){
            holder.itemTimerCv.setVisibility(View.GONE);
            holder.itemRushPb.setVisibility(View.GONE);
            bean.setCanInvite(true);
            holder.itemBgIv.setImageResource(R.drawable.tiny_red_pack_fulled);
        }
        else if(now_cdtime>0){
            holder.itemTimerCv.setVisibility(View.VISIBLE);
            holder.itemRushPb.setVisibility(View.VISIBLE);
            holder.itemTimerCv.start(now_cdtime * 1000);
            holder.itemBgIv.setImageResource(R.drawable.tiny_red_pack_un_open);
        }
        // Listeners are set again on every bind, so a recycled holder acts on its current bean and
        // not on the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a packet that is still cooling down are ignored.
                if(bean.isCanInvite()){
                    ActionReportUtil.activeReport(activity);
                    holder.itemRushPb.setVisibility(View.VISIBLE);
                    holder.itemTimerCv.setVisibility(View.VISIBLE);
                    holder.itemBgIv.setImageResource(R.drawable.tiny_red_pack_un_open);
                    holder.itemRushPb.setProgress(0);
                    // Restarts from the full cooldown with the bar at zero, and clears canInvite
                    // so repeated taps do nothing until onEnd runs.
                    holder.itemTimerCv.start(maxcdtime*1000);
                    bean.setCanInvite(false);

                    if(listener!=null){
                        listener.onInvite(bean.getItemid());
                    }
                }

            }
        });

        holder.itemTimerCv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                holder.itemTimerCv.setVisibility(View.GONE);
                holder.itemRushPb.setVisibility(View.GONE);
                holder.itemBgIv.setImageResource(R.drawable.tiny_red_pack_fulled);
                bean.setCanInvite(true);
            }
            @Override
            public void onPregress(int pregress) {
                // Uses the same elapsed-time rule as bind, subtracting the reported value from the
                // full cooldown.
                holder.itemRushPb.setProgress(maxcdtime-pregress);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setOnInviteListener(OnInviteListener listener) {
        this.listener = listener;
    }

    public interface OnInviteListener {
        void onInvite(int itemId);
    }


    /**
     * Holds the countdown, the progress bar and the background image that bind and both listeners
     * update.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CountdownView itemTimerCv;
        private ZzHorizontalProgressBar itemRushPb;
        private ImageView itemBgIv;

        public ViewHolder(View itemView) {
            super(itemView);
            itemTimerCv = (CountdownView) itemView.findViewById(R.id.item_timer_cv);
            itemRushPb = (ZzHorizontalProgressBar) itemView.findViewById(R.id.item_rush_pb);
            itemBgIv = (ImageView) itemView.findViewById(R.id.item_bg_iv);
        }
    }
}
