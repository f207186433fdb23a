/*
 * Shows a list of strings as poster rows in a RecyclerView, one row per entry in mData. Each row
 * inflates the poster item layout. Binding hands the string at that position, with mActiivty as
 * context, to AdUtils.loadImage, which draws it into the row's round image view.
 */
package com.lansalix.ad.replacelib.core

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lansalix.ad.R
import com.lansalix.ad.ui.custom.XzVoiceRoundImageView

class AdPosterAdapter(private val mActiivty: Activity, private val mData: List<String>) : RecyclerView.Adapter<AdPosterAdapter.PosterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.xzvoice_voice_poster_item, parent, false)
        return PosterViewHolder(view)
    }

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int) {
        // Any error while loading one poster is swallowed, so a bad entry leaves that row without
        // a new image instead of crashing the list.
        try {
            val item = mData[position]
            AdUtils.loadImage(mActiivty, item, holder.poster)
        } catch (e: Throwable) {}
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val poster = itemView.findViewById<XzVoiceRoundImageView>(R.id.xz_voice_detail_ad_poster)
    }
}
