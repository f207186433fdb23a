// Stand-in for the GDT (Tencent ad) SDK, written from this app's calls: not the vendor's code.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

/** Loads, shows a placeholder in the container, counts down once and dismisses. */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandIn.post(() -> {
            if (container == null) {
                listener.onNoAD(new AdError(4001, "no container for splash " + posId));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            container.removeAllViews();
            container.addView(StandIn.placeholder(activity, "开屏广告"),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(0);
            StandIn.post(listener::onADDismissed);
        });
    }
}
