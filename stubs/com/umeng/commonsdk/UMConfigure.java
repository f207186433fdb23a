/*
 * Stand-in for Umeng's analytics start-up (com.umeng.umsdk:common): the served build's bytecode can't
 * be loaded under Robolectric (VerifyError), so this small replacement keeps what the app hands it.
 * Not Umeng's code.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static boolean policyGranted;
    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void preInit(Context context, String appkey, String channelName) {
        appKey = appkey;
        channel = channelName;
        log("preInit " + appkey + " " + channelName);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    /** Starts collecting only after the user granted the privacy policy, as the SDK requires. */
    public static void init(Context context, String appkey, String channelName, int deviceType, String pushSecret) {
        appKey = appkey;
        channel = channelName;
        initialized = policyGranted;
        log("init " + appkey + " " + channelName + " started=" + initialized);
    }

    public static boolean isInit() {
        return initialized;
    }

    static void log(String msg) {
        if (logEnabled) Log.i("UMConfigure", msg);
    }
}
