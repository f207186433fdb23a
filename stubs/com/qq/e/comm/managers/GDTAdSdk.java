// Stand-in for the GDT (Tencent ad) SDK, written from this app's calls: not the vendor's code.
package com.qq.e.comm.managers;

import android.content.Context;

/** SDK entry: init keeps the app id. */
public final class GDTAdSdk {
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        if (context != null && id != null && !id.isEmpty()) {
            appId = id;
        }
    }
}
