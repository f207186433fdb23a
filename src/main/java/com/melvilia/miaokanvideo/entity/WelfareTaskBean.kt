package com.melvilia.miaokanvideo.entity

/**
 * tips has two %d placeholders, so format it with integers, not the Float times.
 */
data class WelfareTaskBean(
    val award: Double,
    val comp_times: Float,
    val desc: String,
    val id: Int,
    var status: Int,
    var status_cn: String, //状态 n=未完成 a=已完成 d=已领取
    val times: Float, // 任务需要次数
    val tips: String, //任务完成提示 第 %d 个视频可获得 %d 元
    val title: String,

    val icon: String,
    var diff: Int, //任务类型 0 非倒计时 1 倒计时
    val supers: Int //0 正常 1 展示商城图标
)
