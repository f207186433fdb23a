/*
 * Shows a list of AppInfo entries as RecyclerView rows inflated from item_appmanage, each row
 * showing the app's icon and name. The adapter keeps the caller's list and reads it on every bind
 * and count, so the caller must notify the adapter after changing that list.
 */
package com.peldevo.taskcenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.model.AppInfo;

import java.util.List;

public class AppinfoAdapter extends RecyclerView.Adapter<AppinfoAdapter.ViewHolder> {
    private Activity activity;
    private List<AppInfo> list;

    public AppinfoAdapter(Activity activity,List<AppInfo> list){
        this.activity = activity;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached to it, so RecyclerView can add
        // and recycle it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_appmanage,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppInfo info = list.get(position);

        // Errors while setting the icon are caught and printed, so a failing drawable still lets
        // the name below be set.
        try {
            // A null icon clears the ImageView, so a recycled row does not keep whatever
            // drawable it showed before.
            if (info.getAppIcon()!=null){
                holder.iv_junk_icon.setImageDrawable(info.getAppIcon());
            } else {
                holder.iv_junk_icon.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.tv_junk_label.setText(""+info.getAppName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up the row's views once per inflated row, so binding does no further lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_junk_icon;
        private TextView tv_junk_label;
        private TextView tv_junk_advice;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_junk_icon = (ImageView) itemView.findViewById(R.id.iv_junk_icon);
            tv_junk_label = (TextView) itemView.findViewById(R.id.tv_junk_label);
            tv_junk_advice = (TextView) itemView.findViewById(R.id.tv_junk_advice);
        }
    }
}
