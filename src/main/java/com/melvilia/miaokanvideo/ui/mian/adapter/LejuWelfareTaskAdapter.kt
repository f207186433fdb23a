/*
 * Binds the welfare task list: row 0 uses the head layout, and every later row uses the second
 * layout, drawn together as one rounded card group. Each bind logs a task-shown event, then fills
 * in the icon, reward, title, progress text and progress bar, and styles the status button by
 * status. A task with id 2 and status -1 gets a per-second countdown in its button. Timers are
 * kept per task id, so a rebind cancels the old timer, and detaching the row also cancels it.
 * Binding row 0 asks the host to show its guide on that row.
 */
package com.melvilia.miaokanvideo.ui.mian.adapter

import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.ArrayMap
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.melvilia.miaokanvideo.R
import com.melvilia.miaokanvideo.entity.WelfareTaskBean
import com.melvilia.miaokanvideo.utils.glide.GlideUtils
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder
import com.hjq.shape.layout.ShapeConstraintLayout

class LejuWelfareTaskAdapter(val listener: ViewShowListener) : BaseSimpleRecyclerAdapter<WelfareTaskBean>() {


    /**
     * The 17 dp corner radius in pixels, used to round the two ends of the card group.
     */
    private val radiusDp2px = SizeUtils.dp2px(17f)

    /**
     * Layout resource ids double as view types, which separates row 0 from the other rows.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return layoutId
        }
        return R.layout.item_leju_welfare_task_content_layout2
    }


    override fun convert(holder: ViewHolder, t: WelfareTaskBean, position: Int) {
        val constraintLayout = holder.getView(R.id.scl_task_contain) as ShapeConstraintLayout
        if (position != 0) {
            // Rows 1 to last form one card: the first is rounded on top, the last at the bottom,
            // and the middle rows are square. With exactly two items, row 1 is also the last row,
            // so it takes this branch and is rounded on all four corners.
            if (position == datas.size - 1) {
                if (datas.size > 2) {
                    constraintLayout.topLeftRadius = 0
                    constraintLayout.topRightRadius = 0
                } else {
                    constraintLayout.topLeftRadius = radiusDp2px
                    constraintLayout.topRightRadius = radiusDp2px
                }
                constraintLayout.bottomLeftRadius = radiusDp2px
                constraintLayout.bottomRightRadius = radiusDp2px
            } else if (position == 1) {
                constraintLayout.topLeftRadius = radiusDp2px
                constraintLayout.topRightRadius = radiusDp2px
                constraintLayout.bottomLeftRadius = 0
                constraintLayout.bottomRightRadius = 0
            } else {
                constraintLayout.topLeftRadius = 0
                constraintLayout.topRightRadius = 0
                constraintLayout.bottomLeftRadius = 0
                constraintLayout.bottomRightRadius = 0
            }
            // Applies the radii set above to the row's background.
            constraintLayout.intoBackground()
        }

        // This event is logged on every bind, so a row scrolled back into view is reported again.
        val argMap = ArrayMap<String,Any>()
        argMap["task_id"] = t.id
        argMap["task_name"] = t.title
        argMap["statistics_type"] = "任务展示"
        ThinkingDataEvent.eventTrack("event_id_leju_welfare_task",argMap)

        holder.setVisible(R.id.tv_task_type_str, position <= 1)
        holder.setVisible(R.id.iv_head_tip, t.status != 2 && position == 0)
        GlideUtils.loadImage(
            holder.context,
            t.icon,
            holder.getImageView(R.id.iv_item_task_icon)
        )
        if (t.status != 2 && position == 0) {
            holder.setVisible(R.id.iv_head_tip, true)
        } else {
            holder.setVisible(R.id.iv_head_tip, false)
        }

        if (t.id == 2) {
            createTimerCount(holder, t, position)
        }

        GlideUtils.loadAsGifImage(
            holder.context, R.drawable.charge_icon_hand_gif,
            holder.getImageView(R.id.iv_head_tip)
        )
        holder.setText(R.id.tv_task_award, "+${t.award}元")
        holder.setText(R.id.tv_item_task_title, t.title)
        holder.setText(R.id.tv_item_task_desc, t.desc)
        holder.setText(R.id.tv_item_award_badge, t.tips)

        // A zero count prints as "0" instead of the float's "0.0".
        val compTimes = if (t.comp_times == 0f) {
            "0"
        } else {
            t.comp_times
        }

        // Task 4 shows counts in 万 units. Other tasks show whole counts, so 3 done out of 5 gives
        // "3/5".
        val progressBase = if (t.id == 4) {
            "$compTimes"+"万/${t.times.toString()}万"
        } else {
            "${t.comp_times.toInt().toString()}/${t.times.toInt()}"
        }
        val twentyColorSpan = ForegroundColorSpan(getResourcesColor(R.color.color_miaokan_text_powder))
        val complete = if(t.id == 4) {"${compTimes}万"} else {"${t.comp_times.toInt().toString()}"}
        // The completed part is found by text search and then coloured. In "3/5" it sits at index
        // 0, so one character is coloured. indexOf returns the first match.
        val index = progressBase.indexOf(complete)

        val sBuilder = SpannableString(progressBase)
        // The percentage of times completed, truncated: 3 out of 5 gives 60.
        holder.setProgress(R.id.pbar_task_pro, (t.comp_times * 100 / t.times).toInt())
        if (index >= 0) {
            sBuilder.setSpan(
                twentyColorSpan,
                index,
                index + complete.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        holder.setText(R.id.tv_task_progress_tip, sBuilder)

        val taskStatus = holder.getView(R.id.tv_get_award) as TextView
        taskStatus.text = t.status_cn
        // Statuses -1 and 0 share the go-do background. Any status other than -1, 0 or 1 gets the
        // no-task background.
        val res = when (t.status) {
            -1, 0 -> R.drawable.icon_welfare_task_status_go
            1 -> R.drawable.icon_welfare_task_status_complete
            else -> R.drawable.icon_welfare_task_status_no_task
        }
        taskStatus.setBackgroundResource(res)
        holder.setOnClickListener(R.id.tv_get_award, position, onItemContentClickListener)

        if (position == 0) {
            listener.showGuideView(holder.convertView)
        }
    }


    private val arrayMap = ArrayMap<Int, CountDownTimer>()

    private fun createTimerCount(
        myViewHolder: ViewHolder,
        bean: WelfareTaskBean,
        position: Int
    ) {
        // The existing timer for this task id is cancelled first, so each task has at most one
        // running countdown from this adapter.
        val countDownTimer = arrayMap[bean.id]
        countDownTimer?.cancel()

        // Only status -1 counts down. Other statuses stop here, after the cancel.
        if (bean.status != -1) return

        // Shows the remaining time at once instead of waiting for the first tick.
        updateText(myViewHolder, bean.diff, bean)

        // diff holds seconds, and CountDownTimer takes milliseconds.
        val diffMill = (bean.diff * 1000).toLong()
        val timer = object : CountDownTimer(diffMill, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4999 ms shows as 4 s.
                val it = (millisUntilFinished / 1000).toInt()
                updateText(myViewHolder, it, bean)
            }

            override fun onFinish() {
                // Passing zero makes updateText switch the task to status 0.
                updateText(myViewHolder, 0, bean)
            }

        }

        timer.start()
        arrayMap[bean.id] = timer
    }

    /**
     * Cancels the countdown for this row's task. bean.diff keeps the seconds left as of the last
     * tick.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val position = holder.adapterPosition
        // a detached holder may no longer be bound to a valid position
        if (position < 0 || position >= datas.size) return
        val bean = datas[position]
        val countDownTimer = arrayMap[bean.id]
        countDownTimer?.cancel()
    }

    internal fun updateText(
        myViewHolder: ViewHolder,
        millisUntilFinished: Int,
        bean: WelfareTaskBean,
    ) {
        // The argument is in seconds despite its name. Storing it in diff lets a later
        // createTimerCount resume from this value.
        bean.diff = millisUntilFinished
        // Reaching zero ends the wait: status 0 and its label turn the button into a go-do action.
        if (millisUntilFinished == 0) {
            bean.status = 0
            bean.status_cn = "去完成"
            myViewHolder.setText(R.id.tv_get_award, bean.status_cn)
            return
        }
        // Hours are dropped and only mm:ss is shown, so 3725 s becomes 125 after the modulo and
        // displays as "02:05".
        val modulo = millisUntilFinished % 3600
        // 剩余的分钟数
        val minutes = modulo / 60
        val seconds = modulo % 60

        val sb = StringBuilder()
        val minutesText = String.format("%02d", minutes)
        val secondsText = String.format("%02d", seconds)

        myViewHolder.setText(R.id.tv_get_award, sb.append(minutesText).append(":").append(secondsText).toString())
        bean.diff = millisUntilFinished
    }

    override fun getLayoutId(): Int {
        return R.layout.item_leju_welfare_task_content_layout
    }
}
