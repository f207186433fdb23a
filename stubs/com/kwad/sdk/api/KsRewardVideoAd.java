// Stand-in for the Kuaishou (kwad) ad and content SDK, written from this app's calls: not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;

/** A loaded reward video: showing it plays through, rewards and dismisses the page. */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        void onVideoSkipToEnd(long playDuration);
    }
}
