// Stand-in for the Kuaishou (kwad) ad and content SDK, written from this app's calls: not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;

/** SDK entry: init records the config; the load manager answers every request. */
public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static SdkConfig config;
    private static boolean playerPaused;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null) {
            return false;
        }
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void pauseCurrentPlayer() {
        playerPaused = true;
    }

    public static void resumeCurrentPlayer() {
        playerPaused = false;
    }

    static boolean isPlayerPaused() {
        return playerPaused;
    }
}
