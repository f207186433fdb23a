/*
 * Stand-in for Umeng's event counting (com.umeng.analytics, part of com.umeng.umsdk:common, whose served
 * bytecode can't be loaded under Robolectric): logs the events the app sends once Umeng is started.
 * Not Umeng's code.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attrs) {
        if (!UMConfigure.isInit() || eventId == null) return;
        Log.i("MobclickAgent", eventId + (attrs == null ? "" : " " + attrs));
    }

    public static void reportError(Context context, String error) {
        if (UMConfigure.isInit()) Log.w("MobclickAgent", "error: " + error);
    }
}
