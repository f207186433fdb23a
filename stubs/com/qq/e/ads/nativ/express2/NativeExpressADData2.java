// Stand-in for the GDT (Tencent ad) SDK, written from this app's calls: not the vendor's code.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.StandIn;

/** One express ad of the second generation: render builds its placeholder view. */
public class NativeExpressADData2 {
    private final Context context;
    private View adView;
    private AdEventListener adEventListener;
    private MediaEventListener mediaListener;
    private boolean destroyed;

    NativeExpressADData2(Context context) {
        this.context = context;
    }

    public void setAdEventListener(AdEventListener listener) {
        adEventListener = listener;
    }

    public void setMediaListener(MediaEventListener listener) {
        mediaListener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void render() {
        StandIn.post(() -> {
            if (adEventListener == null) {
                return;
            }
            if (destroyed) {
                adEventListener.onRenderFail();
                return;
            }
            adView = StandIn.placeholder(context, "信息流广告");
            adEventListener.onRenderSuccess();
            adEventListener.onExposed();
        });
    }

    public void destroy() {
        destroyed = true;
        adView = null;
    }
}
