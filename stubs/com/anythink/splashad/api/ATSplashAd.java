// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

import java.util.HashMap;
import java.util.Map;

/** Splash of one placement: loads, shows a placeholder in the container, then dismisses. */
public class ATSplashAd {
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private final int fetchAdTimeout;
    private final Map<String, Object> localExtra = new HashMap<>();

    /** defaultRequestInfo: the app passes null (no fallback network). */
    public ATSplashAd(Context context, String placementId, Object defaultRequestInfo, ATSplashAdListener listener, int fetchAdTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Object defaultRequestInfo) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public boolean isAdReady() {
        return StandIn.isReady(placementId);
    }

    public void loadAd() {
        StandIn.post(() -> {
            AdError error = StandIn.check(placementId);
            if (error != null) {
                if (listener != null) {
                    listener.onNoAdError(error);
                }
                return;
            }
            StandIn.putReady(placementId);
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        StandIn.post(() -> {
            if (container == null || !StandIn.takeReady(placementId)) {
                if (listener != null) {
                    listener.onNoAdError(new AdError("4003", "no ad ready", ""));
                }
                return;
            }
            ATAdInfo info = StandIn.newShow(placementId);
            container.removeAllViews();
            container.addView(StandIn.placeholder(activity, "开屏广告"),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdShow(info);
                StandIn.post(() -> listener.onAdDismiss(info, null));
            }
        });
    }
}
