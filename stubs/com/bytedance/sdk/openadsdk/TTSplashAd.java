// Stand-in for the Pangle (ByteDance) ad SDK, written from this app's calls: not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** A loaded splash: its view is a placeholder; once a listener is set it shows and times out. */
public class TTSplashAd {
    private final View view;
    private TTAppDownloadListener downloadListener;

    TTSplashAd(Context context) {
        view = StandIn.placeholder(context, "开屏广告");
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        StandIn.post(() -> {
            listener.onAdShow(view, getInteractionType());
            StandIn.post(listener::onAdTimeOver);
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
