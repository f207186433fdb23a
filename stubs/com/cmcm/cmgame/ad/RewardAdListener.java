// Stand-in for the CMGame mini-game SDK, written from this app's calls: not the vendor's code.
package com.cmcm.cmgame.ad;

/** How a game learns what became of the reward ad it asked for. */
public interface RewardAdListener {
    void onAdShow();

    void onAdClick();

    void onReward();

    void onAdClose();
}
