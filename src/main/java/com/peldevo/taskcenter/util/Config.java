package com.peldevo.taskcenter.util;

/**
 * 超级奖励（安装视频内 APP）流程的共享状态
 * state：-1 初始；0 已点击广告，安装中；1 已安装；2 已试玩 15 秒，可领取
 */
public class Config {

    public static int state = -1;

    //已安装的包名
    public static String installPkg = "";

    /**
     * 恢复初始化：流程回到 -1，清除已记录的包名。
     * 在弹框关闭、领取完成后调用，进度不跨弹框保留。
     */
    public static void reset() {
        state = -1;
        installPkg = "";
    }
}
