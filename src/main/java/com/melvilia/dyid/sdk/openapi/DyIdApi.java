package com.melvilia.dyid.sdk.openapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device identity probes of the dyid module: whether the traffic goes through a WiFi proxy and
 * whether USB debugging (adb) is switched on.
 */
public class DyIdApi {
    private static DyIdApi api;

    public static synchronized DyIdApi getApi() {
        if (api == null) {
            api = new DyIdApi();
        }
        return api;
    }

    /**
     * True when a proxy is set, either for the process (http.proxyHost) or for the active network.
     */
    public boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
            return true;
        }
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
            return proxy != null && !TextUtils.isEmpty(proxy.getHost()) && proxy.getPort() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when USB debugging is enabled in the developer settings.
     */
    public boolean enableAdb(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
