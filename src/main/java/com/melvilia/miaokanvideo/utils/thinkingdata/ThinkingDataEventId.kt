/*
 * Compile-time string constants naming analytics events and event keys, grouped by feature:
 * withdrawals, video red packets, the welfare tab, the login page, tab open and close times, and
 * task or reward dialogs. There is no logic here, and const values are inlined where they are
 * used, so changing a string means recompiling the callers. The values welfare_chest and my each
 * appear twice, so two names can report the same event.
 */
package com.melvilia.miaokanvideo.utils.thinkingdata

// 预约提现_正常_未完成
const val EVENT_ID_USER_WITHDRAW_NORMAL_UN_COMPLETE = "event_id_user_withdraw_normal_un_complete"
// 预约提现_活跃_未完成
const val EVENT_ID_USER_WITHDRAW_ACTIVE_UN_COMPLETE = "event_id_user_withdraw_active_un_complete"
// 预约提现_正常
const val EVENT_ID_USER_WITHDRAW_NORMAL = "event_id_user_withdraw_normal"
// 预约提现_活跃
const val EVENT_ID_USER_WITHDRAW_ACTIVE = "event_id_user_withdraw_active"
// 今日首次激活APP事件
const val EVENT_ID_ACTIVE_OPEN = "event_id_active_open"
// 视频流红包icon
const val EVENT_ID_VIDEO_FLOAT_CLICK = "event_id_video_float_click"
// 视频流红包获得红包
const val EVENT_ID_VIDEO_FLOAT_GET_COIN = "event_id_video_float_window_coin"
// 我的任务选项点击事件
const val EVENT_ID_MINE_TASK_OPTION_CLICK = "event_id_mine_task_option_click"
// 个人页面金币点击
const val EVENT_ID_MINE_BTN_COIN_CLICK = "my"

// 签到
const val WELFARE_CHEST = "welfare_chest" //福利宝箱
/**
 * Same string as WELFARE_CHEST, so both names report one event.
 */
const val EVENT_ID_LEJU_WELFARE_BOX = "welfare_chest"

//福利tab
const val NEW_WELFARE = "new_welfare" // 新人福利
/**
 * Welfare-tab values are short keys, unlike the event_id_ prefixed names.
 */
const val WITHDRAWAL_MONEY = "withdrawal_money" // 金币提现
const val WITHDRAWAL_CASH = "withdrawal_cash" // 现金提现
const val WITHDRAWAL_VICTORY = "withdrawal_victory" // 胜利提现
const val WITHDRAWAL_FAIL = "withdrawal_fail" // 提现失败
const val VIDEO_REDBAG = "video_redbag" // 短视频领红包

// login_page卡片点击
const val LOGIN_PAGE = "login_page"

//Tab打开时长
const val MY = "my";
const val EVENT_ID_TAB_OPEN_TIME = "event_id_tab_open_time"
const val EVENT_ID_TAB_CLOSE_TIME = "event_id_tab_close_time"

//新人任务弹窗埋点
const val EVENT_ID_NEW_USER_TASK_DIALOG = "event_id_new_user_task_dialog"

//领取激励视频弹窗埋点
const val EVENT_ID_REWARD_VIDEO_PLAY = "event_id_reward_video_play"

//新用户登录弹窗埋点
const val EVENT_ID_NEW_USER_LOGIN_DIALOG = "event_id_new_user_login_dialog"

//浏览完成后开启任务看视频获取金币
const val EVENT_ID_LEJU_WELFARE_TASK = "event_id_leju_welfare_task"

// 自定义的超级任务
const val EVENT_ID_SUPER_TASK = "event_id_super_task"
