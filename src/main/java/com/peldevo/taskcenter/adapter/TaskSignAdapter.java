/*
 * Draws the sign-in strip from a SignBean, with one fixed-width cell per entry in its info list.
 * Each cell shows the day, a coin or cash reward and an optional multiplier tag. setParams must
 * run before cells are created, because onCreateViewHolder copies the computed width into each new
 * cell. setData only swaps the bean, so the caller has to notify the adapter afterwards. Each bind
 * first resets every view to the unsigned look, then applies the reward type, the multiplier and
 * the signed state in that order, so later steps override earlier ones.
 */
package com.peldevo.taskcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.peldevo.taskcenter.util.ScreenUtils;

import java.text.DecimalFormat;

public class TaskSignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private TaskCenterBean.TaskDataBean.SignBean signBean;
    /**
     * Width in pixels given to each new cell. It stays 0 until setParams runs, and cells inflated
     * before that get a width of 0.
     */
    private int itemWidth = 0;

    public TaskSignAdapter(Context context, TaskCenterBean.TaskDataBean.SignBean signBean) {
        this.context = context;
        this.signBean = signBean;
    }

    /**
     * Subtracts 50 pixels and 8dp from the parent width and splits the rest over col columns with
     * integer division. For example, with a 1080px parent, 8dp converting to 24px and 7 columns,
     * the width is (1080 - 50 - 24) / 7 = 143.
     */
    public void setParams(int parentWidth, int col) {
        this.itemWidth = (parentWidth
                - 50
                - ScreenUtils.dip2px(context, 8.0F)
        ) / col;
    }

    public void setData(TaskCenterBean.TaskDataBean.SignBean signBean) {
        this.signBean = signBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskcenter_signin, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.leto_picture = (ImageView) view.findViewById(R.id.leto_picture);
        viewHolder.leto_line_left = (View) view.findViewById(R.id.leto_line_left);
        viewHolder.leto_line_right = (View) view.findViewById(R.id.leto_line_right);
        viewHolder.leto_picture_coin = (TextView) view.findViewById(R.id.leto_picture_coin);
        viewHolder.leto_picture_rmb = (TextView) view.findViewById(R.id.leto_picture_rmb);
        viewHolder.tv_dayindex = (TextView) view.findViewById(R.id.tv_dayindex);
        viewHolder.leto_ll_video_tag = (LinearLayout) view.findViewById(R.id.leto_ll_video_tag);
        viewHolder.leto_ll_video_tag_arrow = (ImageView) view.findViewById(R.id.leto_ll_video_tag_arrow);
        viewHolder.leto_video_multiple = (TextView) view.findViewById(R.id.leto_video_multiple);
        viewHolder.item_layout_root = (LinearLayout) view.findViewById(R.id.item_layout_root);
        // The width is fixed when the cell is created, so calling setParams later does not resize
        // cells that already exist.
        ViewGroup.LayoutParams lp = viewHolder.item_layout_root.getLayoutParams();
        lp.width = itemWidth;
        viewHolder.item_layout_root.setLayoutParams(lp);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskCenterBean.TaskDataBean.SignBean.InfoBean infoBean = signBean.getInfo().get(position);
        ViewHolder displayViewHolder = (ViewHolder) holder;
        displayViewHolder.tv_dayindex.setText(infoBean.getNum() + "天");
        // These defaults reset the colours, image and tags, because a recycled cell may still show
        // the signed or multiplier look from its last bind.
        displayViewHolder.tv_dayindex.setTextColor(context.getResources().getColor(R.color.color_yellow));
        displayViewHolder.leto_picture.setImageResource(R.drawable.coin_gold);
        displayViewHolder.leto_picture_coin.setTextColor(context.getResources().getColor(R.color.color_light_gold));
        displayViewHolder.leto_picture_rmb.setTextColor(context.getResources().getColor(R.color.color_light_gold));
        displayViewHolder.leto_ll_video_tag.setVisibility(View.INVISIBLE);
        displayViewHolder.leto_ll_video_tag_arrow.setVisibility(View.INVISIBLE);
        displayViewHolder.leto_picture_coin.setVisibility(View.GONE);
        displayViewHolder.leto_picture_rmb.setVisibility(View.GONE);
        displayViewHolder.leto_picture_coin.setText(String.valueOf(infoBean.getAct_min_amount()));
        // Amounts are divided by 10000 and formatted with at most two decimals, so 3000 prints 0.3
        // and 12345 prints 1.23.
        String s1 = new DecimalFormat("#.##").format(infoBean.getShow_min_amount() * 1.0 / 10000.0);
        String s2 = new DecimalFormat("#.##").format(infoBean.getShow_max_amount() * 1.0 / 10000.0);
        displayViewHolder.leto_picture_rmb.setText(s1 + "~" + s2 + "元");

        displayViewHolder.leto_line_left.setVisibility(View.VISIBLE);
        displayViewHolder.leto_line_right.setVisibility(View.VISIBLE);

        // The connector lines are hidden at the outer ends: the left one on the first cell and the
        // right one on the last.
        if (position == 0) {
            displayViewHolder.leto_line_left.setVisibility(View.INVISIBLE);
        }
        if (position == getItemCount() - 1) {
            displayViewHolder.leto_line_right.setVisibility(View.INVISIBLE);
        }
        // Type 1 shows the coin amount with a gold coin; any other type shows the cash range with
        // the red icon.
        if (infoBean.getType() == 1) {
            displayViewHolder.leto_picture_coin.setVisibility(View.VISIBLE);
            displayViewHolder.leto_picture.setImageResource(R.drawable.coin_gold);
        } else {
            displayViewHolder.leto_picture_rmb.setVisibility(View.VISIBLE);
            displayViewHolder.leto_picture.setImageResource(R.drawable.rmb_red);
        }
        // The multiplier tag appears only for values above 1.
        if (infoBean.getIs_bei() > 1) {
            displayViewHolder.leto_ll_video_tag.setVisibility(View.VISIBLE);
            displayViewHolder.leto_ll_video_tag_arrow.setVisibility(View.VISIBLE);
            displayViewHolder.leto_video_multiple.setText(String.valueOf(infoBean.getIs_bei()));
        }

        // A day counts as signed if it comes before sign_day, or equals it while is_sign is not 1.
        // With sign_day 3 and is_sign 0, days 1 to 3 are greyed; with is_sign 1, only days 1 and 2
        // are, and day 3 falls to the check below.
        if (infoBean.getNum() < signBean.getUser().getSign_day() ||
                (infoBean.getNum() == signBean.getUser().getSign_day() && signBean.getUser().getIs_sign() != 1)) {
            displayViewHolder.leto_ll_video_tag.setVisibility(View.INVISIBLE);
            displayViewHolder.leto_ll_video_tag_arrow.setVisibility(View.INVISIBLE);
            displayViewHolder.tv_dayindex.setText("已签");
            displayViewHolder.tv_dayindex.setTextColor(context.getResources().getColor(R.color.color_gray));
            displayViewHolder.leto_picture_coin.setTextColor(context.getResources().getColor(R.color.color_light_gray));
            displayViewHolder.leto_picture_rmb.setTextColor(context.getResources().getColor(R.color.color_light_gray));
            if (infoBean.getType() == 1) {
                displayViewHolder.leto_picture.setImageResource(R.drawable.coin_gray);
            } else {
                displayViewHolder.leto_picture.setImageResource(R.drawable.rmb_gray);
            }
        }
        // The day matching sign_day with is_sign 1 keeps its colours and tag, and only its label
        // changes to the today text.
        if (signBean.getUser().getIs_sign() == 1 && signBean.getUser().getSign_day() == infoBean.getNum()) {
            displayViewHolder.tv_dayindex.setText("今天");
        }
    }


    @Override
    public int getItemCount() {
        // A null bean or null info list gives zero cells, so the adapter can exist before data is
        // loaded.
        return signBean == null || signBean.getInfo() == null ? 0 : signBean.getInfo().size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id stays with a slot rather than with a particular day's
        // data.
        return position;
    }

    /**
     * The fields are assigned in onCreateViewHolder, not in this constructor.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView leto_picture;
        private View leto_line_left;
        private View leto_line_right;
        private TextView leto_picture_coin;
        private TextView leto_picture_rmb;
        private TextView tv_dayindex;
        private LinearLayout leto_ll_video_tag;
        private ImageView leto_ll_video_tag_arrow;
        private TextView leto_video_multiple;
        LinearLayout item_layout_root;

        private ViewHolder(View view) {
            super(view);
        }
    }


}
