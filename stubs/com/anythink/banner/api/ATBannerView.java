// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

/** The banner view: loadAd fills it with a placeholder and reports it shown. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loading;
    private boolean loaded;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loaded && !destroyed);
    }

    public void loadAd() {
        loading = true;
        StandIn.post(() -> {
            loading = false;
            if (destroyed) {
                return;
            }
            AdError error = StandIn.check(placementId);
            if (error != null) {
                if (listener != null) {
                    listener.onBannerFailed(error);
                }
                return;
            }
            loaded = true;
            removeAllViews();
            addView(StandIn.placeholder(getContext(), "横幅广告"),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) {
                ATAdInfo info = StandIn.newShow(placementId);
                listener.onBannerLoaded();
                listener.onBannerShow(info);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
    }
}
