/*
 * Shared task-center constants: two item ids, an ad SDK version, four action codes and two string
 * identifiers, the last two being non-final statics that any code can reassign.
 */
package com.peldevo.taskcenter.constant;

public class ConstantTask {

    public static final int adItemId=10001; //任务中心广告的itemId
    public static final int chattingItemId=48; //任务中心聊天的itemId

    public static final int sdk_version=3; // 广告sdk的版本

    public static final int videoAction=38; //激励视频
    public static final int laxinAction=102; //拉新
    public static final int aliveAction=103; //拉活
    public static final int shanhuAction=104; // 闪互任务

    public static String updateCoinView="com.yqx.qububao.updateCoinView";
    public static String updateInstallPkg="com.yqx.qububao.updateInstallPkg";
}
