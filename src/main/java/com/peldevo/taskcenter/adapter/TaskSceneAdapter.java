/*
 * Builds the task-center game grid from GamesBean items. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it in.
 * Normal rows load their icon and, on tap, report activity and route either by item id or by the
 * bean's action and value. Chat rows are inflated but not bound. When the RecyclerView uses a
 * GridLayoutManager, a span lookup installed on attach widens certain items to a full row.
 */
package com.peldevo.taskcenter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.CommonClickUtils;
import com.peldevo.taskcenter.util.GlideLoadUtils;

import java.util.List;

public class TaskSceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<TaskCenterBean.TaskDataBean.GamesBean> list;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder, so both must use the same
     * values.
     */
    public int typeChat = 1;
    public int typeNomal = 0;
    public int typeAd = 2;

    public TaskSceneAdapter(Activity activity, List<TaskCenterBean.TaskDataBean.GamesBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is only installed for grid managers; other layout managers place items
        // without it.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items with id 48 or 10001 take the whole row. For example, with a span count
                    // of 4 they return 4 while every other item returns 1, so four normal items
                    // fit on a row.
                    if (list != null && (list.get(position).getItemid() == 48
                            || list.get(position).getItemid() == 10001))
                        return gridManager.getSpanCount();
                    return 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder class, and onBindViewHolder later casts
        // the holder to that class.
        if (viewType == typeNomal) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_taskcenter_scene, parent, false);
            return new ViewHolder(view);
        } else if (viewType == typeChat) {
            View view = LayoutInflater.from(activity).inflate(R.layout.leto_mgc_me_reward_chat, parent, false);
            return new ChatHolder(view);
        } else if (viewType == typeAd) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_press_ad, parent, false);
            return new ViewHolder3(view);
        }
        return new ViewHolder(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int isComment = getItemViewType(position);
        if (isComment == typeNomal) {
            final TaskCenterBean.TaskDataBean.GamesBean bean = list.get(position);

            // Loads the icon through the shared Glide helper into the normal holder's image view.
            GlideLoadUtils.getInstance().glideLoad(activity, bean.getIcon(), ((ViewHolder) holder).itemGameIv);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while reporting or routing is caught and printed, so a bad
                    // item does not crash the tap.
                    try {
                        ActionReportUtil.activeReport(activity);
                        final int action = bean.getAction();
                        final String actionValue = bean.getActionvalue();
                        final int itemId = bean.getItemid();
                        LogUtil.e("action=" + action + "  actionValue=" + actionValue + "  itemId=" + itemId);

                        // Items with action 100 do nothing on tap beyond the activity report
                        // above.
                        if (action == 100) {
                            return;
                        }

                        // Item 44 opens a web page without a header, whose query carries the
                        // common request parameters built by HttpParamUtils.
                        if (itemId == 44) {
                            String url = String.format("http://task_async.taskcenter.example/index.php/guaka?backshow=1&b=%s", HttpParamUtils.initCommonParam(activity));
                            Utils.gotoNoHeaderWebActivity(activity, url, false);
                        } else if (itemId == 42) {
                            // Item 42 opens IdiomGameActivity directly instead of going through
                            // the common click handler.
                            Intent intent = new Intent(activity, IdiomGameActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } else {
                            // All other items are dispatched by their action and action value
                            // through CommonClickUtils.
                            CommonClickUtils.itemCommonClick(activity, bean.getAction(), bean.getActionvalue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (isComment == typeChat) {
            ChatHolder chatHolder = (ChatHolder) holder;
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so the adapter can be created before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only id 48 maps to the chat type. Every other item, including 10001, is a normal row
        // even though it spans the full width.
        if (list.get(position).getItemid() == 48) {
            return typeChat;
        } else if (list.get(position).getItemid() == 48) {
            return typeChat;
        } else {
            return typeNomal;
        }
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView itemGameIv;

        public ViewHolder(View view) {
            super(view);
            itemGameIv = view.findViewById(R.id.item_game_iv);
        }
    }

    private class ViewHolder3 extends RecyclerView.ViewHolder {
        private ViewGroup ad_container;
        private View divider;
        private ViewHolder3(View view) {
            super(view);
            ad_container = view.findViewById(R.id.ad_container);
            divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * Holds the chat layout's views, none of which onBindViewHolder fills in.
     */
    private class ChatHolder extends RecyclerView.ViewHolder {

        TextView leto_chat_tip;
        ProgressBar leto_chat_progress;
        RecyclerView recyclerView;
        View split_space;
        LinearLayout layout_chat_root;

        public ChatHolder(View view) {
            super(view);
            layout_chat_root = view.findViewById(R.id.layout_chat_root);
            leto_chat_tip = view.findViewById(R.id.leto_chat_tip);
            leto_chat_progress = view.findViewById(R.id.leto_chat_progress);
            recyclerView = view.findViewById(R.id.recyclerView);
            split_space = view.findViewById(R.id.split_space);
        }
    }


}
