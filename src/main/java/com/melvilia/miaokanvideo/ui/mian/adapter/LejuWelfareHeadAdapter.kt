/*
 * Binds a horizontal row of reward boxes, one per BoxBean, joined by step connector images whose
 * look depends on each box's status and on its right neighbour's status. A status 1 box can be
 * opened: it shakes while its row is attached, and a tap plays an opening animation and then
 * reports the tap to the item-content listener. Each bind first removes the attach listener kept
 * in the row's tag, then adds a new one, so listeners never pile up on recycled rows.
 */
package com.melvilia.miaokanvideo.ui.mian.adapter

import android.util.ArrayMap
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.melvilia.miaokanvideo.R
import com.melvilia.miaokanvideo.entity.BoxBean
import com.melvilia.miaokanvideo.utils.MyAnimationUtil
import com.melvilia.miaokanvideo.utils.glide.GlideUtils
import com.melvilia.miaokanvideo.view.recyclerview.BaseSimpleRecyclerAdapter
import com.melvilia.miaokanvideo.view.recyclerview.ViewHolder

class LejuWelfareHeadAdapter : BaseSimpleRecyclerAdapter<BoxBean>() {

    /**
     * Widths come from 80% of the screen width, not from the measured list. On a 1080 px screen
     * that is 864, which gives a left step of 54 and middle steps of 81.
     */
    private val recyclerWidth = (ScreenUtils.getScreenWidth() * 0.8).toInt()

    private val leftStepWidth = recyclerWidth / 16
    private val midStepWidth = recyclerWidth * 3 / 32

    /**
     * Replaces the whole list. Null or empty input leaves the adapter empty, and the list is still
     * refreshed.
     */
    override fun setDatas(datas: MutableList<BoxBean>?) {
        cancelAllTimers()
        getDatas().clear()
        if (!datas.isNullOrEmpty()) {
            getDatas().addAll(datas)
        }
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_leju_welfare_head_layout
    }

    private val animationMap = ArrayMap<Int, View>()

    override fun convert(holder: ViewHolder, t: BoxBean, position: Int) {
        val stvLeft = holder.getView(R.id.stv_step_left) as TextView
        val stvMid = holder.getView(R.id.stv_step_mid) as ImageView
        val stvRight = holder.getView(R.id.stv_step_right) as ImageView
        val tvCount = holder.getView(R.id.tv_step_count) as TextView

        val ivBox = holder.getView(R.id.iv_box) as ImageView

        // The tag holds the listener added on this row's previous bind. Removing it stops the old
        // box's shake from firing for the new data.
        if (holder.itemView.tag != null) {
            holder.itemView.removeOnAttachStateChangeListener(holder.itemView.tag as OnAttachStateChangeListener)
        }

        // Only the first row draws the left lead-in, and the indicator marks rows with status 0.
        holder.setVisible(R.id.stv_step_left, position == 0)
        holder.setVisible(R.id.stv_step_indicator, t.status == 0)

        // Both connectors are reset to the plain middle shape first, because recycled rows keep
        // whatever the previous item set.
        stvRight.background = null
        stvRight.setImageResource(R.drawable.shape_welfare_box_step_bg_mid)
        stvMid.setImageResource(R.drawable.shape_welfare_box_step_bg_mid)

        if (position == 0) {
            stvLeft.layoutParams.width = leftStepWidth
        }
        stvMid.layoutParams.width = midStepWidth
        stvRight.layoutParams.width = midStepWidth

        // The last row hides its right connector, and its middle piece ends the track. It uses the
        // right-end icon when this box's status is not 0, and the plain right-end shape otherwise.
        if (position == datas.size - 1) {
            stvRight.visibility = View.INVISIBLE
            if (t.status != 0) {
                stvMid.setImageResource(R.drawable.icon_welfare_box_step_right)
            } else {
                stvMid.setImageResource(R.drawable.shape_welfare_box_step_bg_right)
            }
        } else {
            stvRight.visibility = View.VISIBLE
            // When the next box's status is not 0, both connectors take the filled middle icon.
            // When only this box's status is not 0, the middle becomes the right-end icon. When
            // both are 0, the right connector gets a plain background.
            if (datas[position + 1].status != 0) {
                stvRight.setImageResource(R.drawable.icon_welfare_box_step_mid)
                stvMid.setImageResource(R.drawable.icon_welfare_box_step_mid)
            } else if (t.status != 0) {
                stvMid.setImageResource(R.drawable.icon_welfare_box_step_right)
            } else {
                stvRight.setBackgroundResource(R.drawable.shape_welfare_box_step_bg_mid)
            }
        }

        tvCount.text = "${position + 1}次"

        // Status 2 shows the opened picture, while statuses 0 and 1 show the closed one.
        ivBox.setImageResource(getBoxImage(position, t.status != 2))

        if (t.status == 1) {
            ivBox.setOnClickListener {
                // The tap sets status to 0 before the animation starts. Taps during the 800 ms
                // wait therefore return here and are not reported twice.
                if (t.status != 1) {
                    return@setOnClickListener
                } else {
                    t.status = 0
                    //启动加载动图
                    GlideUtils.loadAsGifImage(
                        holder.context,
                        getBoxOpenGifImage(position),
                        holder.getImageView(R.id.iv_box)
                    )
                }
                // After the animation, status goes back to 1 and the closed picture returns. The
                // listener receives the clicked view's id.
                tvCount.postDelayed({
                    t.status = 1
                    ivBox.setImageResource(getBoxImage(position, true))
                    mOnItemContentClickListener?.onItemContentClickListener(
                        holder,
                        position,
                        it.id
                    )
                }, 800)
            }
        } else {
            // a rebound row drops the tap of the box it showed before, so an opened box stays opened
            ivBox.setOnClickListener(null)
        }

        // The shake runs only while the row is attached and only for status 1 boxes. Detaching
        // clears it.
        val mOnAttachStateChangeListener = object : OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
                MyAnimationUtil.clearAnimation(ivBox)
            }

            override fun onViewAttachedToWindow(v: View?) {
                if (t.status == 1) {
                    MyAnimationUtil.startShakeAnimation(ivBox, 150)
                }
            }
        }
        holder.itemView.addOnAttachStateChangeListener(mOnAttachStateChangeListener)
        holder.itemView.tag = mOnAttachStateChangeListener
    }

    private fun cancelAllTimers() {
    }
}
