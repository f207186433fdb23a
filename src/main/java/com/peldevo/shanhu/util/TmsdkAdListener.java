/*
 * Callbacks that the ad helpers report to: show, close with a reward-or-click flag, error, load
 * success and cancel.
 */
package com.peldevo.shanhu.util;

public interface TmsdkAdListener {

    /**
     * 展示广告
     */
    void onShow();

    /**
     * 广告关闭，rewardSuccess 表示是否获得奖励（信息流广告中表示是否点击过）
     */
    void onClose(boolean rewardSuccess);

    /**
     * 加载或展示出错
     */
    void onError();

    /**
     * 加载成功
     */
    void onLoadSuccess();

    void onCancel();
}
