// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/** One loaded native ad: rendered through the app's renderer (or as a placeholder). */
public class NativeAd {
    private final String placementId;
    private final CustomNativeAd material;
    private ATNativeEventListener listener;
    private boolean destroyed;

    NativeAd(String placementId, CustomNativeAd material) {
        this.placementId = placementId;
        this.material = material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        if (destroyed || adView == null) {
            return;
        }
        View view = renderer != null ? renderer.createView(adView.getContext(), 0) : null;
        if (view == null) {
            view = StandIn.placeholder(adView.getContext(), material.getTitle());
        } else {
            renderer.renderAdView(view, material);
        }
        adView.removeAllViews();
        adView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void prepare(ATNativeAdView adView) {
        if (destroyed || adView == null) {
            return;
        }
        ATAdInfo info = StandIn.newShow(placementId);
        StandIn.post(() -> {
            if (listener != null && !destroyed) {
                listener.onAdImpressed(adView, info);
            }
        });
    }

    /** Releases the ad (the name is the SDK's). */
    public void destory() {
        destroyed = true;
        listener = null;
    }
}
