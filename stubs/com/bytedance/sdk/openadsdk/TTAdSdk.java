// Stand-in for the Pangle (ByteDance) ad SDK, written from this app's calls: not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Init succeeds (at once) when an app id is given; the manager is there after that. */
public final class TTAdSdk {
    private static TTAdManager manager;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            if (callback != null) {
                callback.fail(4000, "app id is empty");
            }
            return;
        }
        manager = new TTAdManager(context.getApplicationContext());
        if (callback != null) {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
