/*
 * Starts a withdrawal, but only on mobile data. Otherwise it shows a toast, posts an empty map to
 * withdraw/click_wifi_status and returns without touching the callback.
 */
package com.melvilia.miaokanvideo.api

import com.blankj.utilcode.util.NetworkUtils
import com.melvilia.miaokanvideo.utils.ToastHelper
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback
import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest

/**
 * 提现
 * @param withdraw_id 提现类型id
 * @param isActive 是否为任务提现
 */
fun applyWithdraw(withdraw_id: Int, isActive: Boolean, callback: MyOkHttpCallback) {
    // 非流量下点击提现
    if (!NetworkUtils.isMobileData()) {
        ToastHelper.showShort("请使用数据网络提现")
        OkRequest.post(mutableMapOf<String, String>(), "withdraw/click_wifi_status", null)
        return
    }

    val params = mutableMapOf<String, String>()
    params["withdraw_id"] = withdraw_id.toString()
    params["type"] = "2"
    // isActive true picks fuli/withdraw_task_do and false picks fuli/withdraw_do, both with
    // withdraw_id and the fixed type 2.
    OkRequest.post(params, when (isActive) {
        true -> "fuli/withdraw_task_do"
        else -> "fuli/withdraw_do"
    }, callback as OkHttpCallback?)
}
