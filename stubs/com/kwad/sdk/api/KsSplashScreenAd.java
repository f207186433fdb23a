// Stand-in for the Kuaishou (kwad) ad and content SDK, written from this app's calls: not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A loaded splash: its view is a placeholder that starts and ends showing once fetched. */
public class KsSplashScreenAd {
    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = StandIn.placeholder(context, "开屏广告");
        if (listener != null) {
            StandIn.post(() -> {
                listener.onAdShowStart();
                StandIn.post(listener::onAdShowEnd);
            });
        }
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
