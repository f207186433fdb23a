package com.lansalix.ad.replacelib.core

import java.io.Serializable

/** The clicked ad creative. */
data class AdCreativeInfo(
    val logId: Int,
    val titleId: String?,
    val sloganId: String?,
    val pageId: String?,
    val adId: Int,
    val fromPage: Int,
    /** 1: open the landing page, otherwise open/install/download the app. */
    val clickType: Int,
    val appPackageName: String,
    val appName: String,
    val downloadUrl: String,
    val downloadFromDetail: Int,
    val iconUrl: String?
)

/** A download handed to Speech_MyDownloadService. */
class DownloadFileInfo(
    val downloadUrl: String,
    val appName: String,
    val iconUrl: String?,
    val logId: Int
) : Serializable

/** Click on a row of RedPackageAdapter. */
class MoreAdItemClickListener(
    private val adapter: RedPackageAdapter,
    private val holder: RedPackageAdapter.RedPackageViewHolder,
    private val position: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        if (now - AdUtils.getLastClickTime(v) > 800L) {
            AdUtils.setLastClickTime(v, now)
            val pos = holder.adapterPosition.takeIf { it >= 0 } ?: position
            adapter.listener?.onItemClick(pos)
        }
    }
}
