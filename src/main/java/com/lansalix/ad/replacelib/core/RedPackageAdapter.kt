/*
 * A RecyclerView adapter that shows sponsor name, title and logo for each entry of a fixed list.
 * Every bound row gets a MoreAdItemClickListener built from the adapter, the holder and the
 * position.
 */
package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lansalix.ad.R
import com.lansalix.ad.bean.response.HomeRedPackageBean
import com.lansalix.ad.ui.custom.XzVoiceRoundImageView

class RedPackageAdapter(
    private val activity: Activity,
    private val beans: List<HomeRedPackageBean.DataBean>
) : RecyclerView.Adapter<RedPackageAdapter.RedPackageViewHolder>() {
    /**
     * Set from outside. The adapter never reads it itself, but it passes itself to each item click
     * listener.
     */
    var listener : OnMoreAdItemClickListener? = null
    override fun onBindViewHolder(holder: RedPackageViewHolder, position: Int) {
        // Views are found with findViewById on every bind, because the holder keeps no view
        // references.
        val bean = beans[position]
        holder.itemView.findViewById<TextView>(R.id.item_title).text = bean.sponsorName
        holder.itemView.findViewById<TextView>(R.id.item_sub_title).text = bean.title
        AdUtils.loadImage(activity,bean.sponsorLogo, holder.itemView.findViewById<XzVoiceRoundImageView>(R.id.item_icon))
        // The listener keeps the position from bind time and is replaced each time the row is
        // bound again.
        holder.itemView.setOnClickListener(MoreAdItemClickListener(this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedPackageViewHolder {
       // Passing the parent applies the XML layout params, and attachToRoot is false because
       // RecyclerView attaches item views itself.
       val view =  LayoutInflater.from(parent.context).inflate(R.layout.xzvoice_item_more_ad,parent,false)
        return RedPackageViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count is the size of the list given to the constructor; the adapter offers no way to
        // change that list.
        return beans.size
    }

    class RedPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
