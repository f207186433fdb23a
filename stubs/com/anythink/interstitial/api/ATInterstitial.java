// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

/** Interstitial of one placement: load fills the placement, show shows one ad and closes it. */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean loading;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return StandIn.isReady(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, isAdReady());
    }

    public void load() {
        loading = true;
        StandIn.post(() -> {
            loading = false;
            AdError error = StandIn.check(placementId);
            if (error == null) {
                StandIn.putReady(placementId);
            }
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onInterstitialAdLoadFail(error);
            } else {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        StandIn.post(() -> {
            if (!StandIn.takeReady(placementId)) {
                if (listener != null) {
                    listener.onInterstitialAdVideoError(new AdError("4003", "no ad ready", ""));
                }
                return;
            }
            ATAdInfo info = StandIn.newShow(placementId);
            if (listener == null) {
                return;
            }
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
