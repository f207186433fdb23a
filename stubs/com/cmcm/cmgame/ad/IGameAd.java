// Stand-in for the CMGame mini-game SDK, written from this app's calls: not the vendor's code.
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/** The ads a game page asks the host app for. */
public interface IGameAd {
    void initAd(Activity activity, GameInfo gameInfo, ViewGroup bannerAdContainer, ViewGroup splashAdContainer);

    void loadRewardAd();

    boolean showRewardAd(RewardAdListener listener);

    void loadBannerAd();

    boolean showBannerAd();

    void hideBannerAd();

    void loadInteractionAd();

    boolean showInteractionAd();

    void destroyAd();
}
