package com.peldevo.walkadsdk.listener;

/**
 * Events of one ad request made through TTAdUtil, GDTUtil or KsAdInit.
 */
public interface OnAdLoadListenerMy {
    void loadSuccess();

    void loadFail();

    void videoComplete();

    void videoReward();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
