// Stand-in for the Pangle (ByteDance) ad SDK, written from this app's calls: not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final Context appContext;

    TTAdManager(Context appContext) {
        this.appContext = appContext;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context != null ? context : appContext);
    }
}
