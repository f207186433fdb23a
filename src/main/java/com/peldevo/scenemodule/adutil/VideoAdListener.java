package com.peldevo.scenemodule.adutil;

/**
 * Events of one rewarded video shown through ShowVideoUtil.
 */
public interface VideoAdListener {
    void loadSuccess();

    void loadFail();

    void onAdShow();

    void onAdClick();

    void videoReward();

    void videoComplete();

    void videoClose();
}
