// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

/** Interstitial of one placement: load fills the placement, show shows one ad until the user closes it. */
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
            if (activity == null || activity.isFinishing() || !StandIn.takeReady(placementId)) {
                if (listener != null) {
                    listener.onInterstitialAdVideoError(new AdError("4003", "no ad ready", ""));
                }
                return;
            }
            ATAdInfo info = StandIn.newShow(placementId);
            if (listener == null) {
                return;
            }
            // the ad covers the screen until the user closes it
            android.app.Dialog dialog = new android.app.Dialog(activity);
            android.widget.LinearLayout box = new android.widget.LinearLayout(activity);
            box.setOrientation(android.widget.LinearLayout.VERTICAL);
            box.addView(StandIn.placeholder(activity, "插屏广告"));
            android.widget.TextView close = new android.widget.TextView(activity);
            close.setText("关闭");
            close.setOnClickListener(v -> dialog.dismiss());
            box.addView(close);
            dialog.setContentView(box);
            dialog.setOnDismissListener(d -> listener.onInterstitialAdClose(info));
            dialog.show();
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
        });
    }
}
