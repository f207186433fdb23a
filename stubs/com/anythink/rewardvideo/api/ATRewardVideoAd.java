// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/** Reward video of one placement: load fills the placement, show plays one ad through. */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAppDownloadListener downloadListener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
        downloadListener = listener;
    }

    public boolean isAdReady() {
        return StandIn.isReady(placementId);
    }

    public void load() {
        StandIn.post(() -> {
            AdError error = StandIn.check(placementId);
            if (error == null) {
                StandIn.putReady(placementId);
            }
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onRewardedVideoAdFailed(error);
            } else {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        StandIn.post(() -> {
            if (!StandIn.takeReady(placementId)) {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayFailed(new AdError("4003", "no ad ready", ""), StandIn.newShow(placementId));
                }
                return;
            }
            ATAdInfo info = StandIn.newShow(placementId);
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
