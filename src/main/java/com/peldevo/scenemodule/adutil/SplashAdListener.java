package com.peldevo.scenemodule.adutil;

/**
 * Events of one splash ad shown through ShowSplashUtil.
 */
public interface SplashAdListener {
    void loadSuccess();

    void loadFail();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
