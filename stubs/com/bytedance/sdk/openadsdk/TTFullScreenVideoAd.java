// Stand-in for the Pangle (ByteDance) ad SDK, written from this app's calls: not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A loaded full-screen video; the app sets no listener on it, so showing it only marks it shown. */
public class TTFullScreenVideoAd {
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        shown = true;
    }
}
