// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.HashMap;
import java.util.Map;

/** Native ads of one placement: makeAdRequest loads one, getNativeAd hands it out once. */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private int loadedCount;
    private int loadSeq;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loadedCount > 0);
    }

    public void makeAdRequest() {
        loading = true;
        StandIn.post(() -> {
            loading = false;
            AdError error = StandIn.check(placementId);
            if (error != null) {
                if (listener != null) {
                    listener.onNativeAdLoadFail(error);
                }
                return;
            }
            loadedCount++;
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        if (loadedCount <= 0) {
            return null;
        }
        loadedCount--;
        loadSeq++;
        return new NativeAd(placementId, new CustomNativeAd("信息流广告 " + loadSeq, placementId));
    }
}
