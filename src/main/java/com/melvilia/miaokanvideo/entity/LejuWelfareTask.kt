/*
 * Welfare task data: integer display and award settings plus three lists of WelfareTaskBean
 * entries.
 */
package com.melvilia.miaokanvideo.entity

data class LejuWelfareTask (
    val is_show_window: Int,
    val superCfg: Int,
    val task_award: Int,
    val task_window: Int,
    val task_one: List<WelfareTaskBean>,
    val task_three: List<WelfareTaskBean>,
    val task_two: List<WelfareTaskBean>
    )
