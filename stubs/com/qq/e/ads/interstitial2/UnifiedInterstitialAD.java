// Stand-in for the GDT (Tencent ad) SDK, written from this app's calls: not the vendor's code.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.StandIn;

/** Loads at once; show opens, exposes and then closes the interstitial. */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean open;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void show() {
        if (!loaded || destroyed || open) {
            return;
        }
        open = true;
        StandIn.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            StandIn.post(this::close);
        });
    }

    public void close() {
        if (open) {
            open = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
