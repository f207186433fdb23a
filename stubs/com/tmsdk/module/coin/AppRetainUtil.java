// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

import com.google.gson.Gson;

/** Records downloaded and installed ad apps. */
public final class AppRetainUtil {
    private static final Gson GSON = new Gson();

    private AppRetainUtil() {
    }

    public static void putDownloadAppToSp(String packageName, AppRetainModel model) {
        put(packageName, model);
    }

    public static void putInstalledAppToSp(String packageName, AppRetainModel model) {
        put(packageName, model);
    }

    private static void put(String packageName, AppRetainModel model) {
        if (packageName == null || packageName.isEmpty() || model == null) {
            return;
        }
        AppRetainSpUtil.getISharePreferenceImp().putString(packageName, GSON.toJson(model));
    }
}
