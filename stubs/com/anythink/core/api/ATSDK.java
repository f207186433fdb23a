// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.core.api;

import android.content.Context;

/** SDK entry: init takes the app id and key. */
public final class ATSDK {
    private static boolean inited;
    private static boolean networkLogDebug;
    private static String channel;

    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static void init(Context context, String appId, String appKey) {
        inited = context != null && appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
    }
}
