// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/** SDK context: init keeps the application context; the device GUID is made once and kept. */
public final class TMSDKContext {
    private static final String TAG = "TMSDK";
    /** The coin product this stand-in serves. */
    private static final int COIN_PRODUCT_ID = 1;

    private static Context appContext;
    private static boolean logEnable;
    private static String serverAddress;

    private TMSDKContext() {
    }

    public static void setTMSDKLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean init(Context context, AbsTMSConfig config) {
        if (context == null || config == null) {
            return false;
        }
        String address = config.getServerAddress();
        if (address == null || address.isEmpty()) {
            return false;
        }
        appContext = context.getApplicationContext();
        serverAddress = address;
        if (logEnable) {
            Log.d(TAG, "init, server " + address);
        }
        return true;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static int getCoinProductId() {
        return COIN_PRODUCT_ID;
    }

    public static String getGUID() {
        if (appContext == null) {
            return "";
        }
        SharedPreferences sp = appContext.getSharedPreferences("tmsdk_context", Context.MODE_PRIVATE);
        String guid = sp.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    static SharedPreferences prefs(String name) {
        return appContext == null ? null : appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
