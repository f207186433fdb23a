// Stand-in for the Kuaishou (kwad) ad and content SDK, written from this app's calls: not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A loaded feed ad: its view is a placeholder, shown once it is fetched. */
public class KsFeedAd {
    private AdInteractionListener listener;
    private View view;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = StandIn.placeholder(context, "信息流广告");
            StandIn.post(() -> {
                if (listener != null && view.getParent() != null) {
                    listener.onAdShow();
                }
            });
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
