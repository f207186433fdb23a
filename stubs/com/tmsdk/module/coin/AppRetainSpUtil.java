// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

import android.content.SharedPreferences;

/** The store of AppRetainModel JSON, keyed by package name. */
public final class AppRetainSpUtil {
    private static final ISharePreference IMP = new ISharePreference() {
        @Override
        public String getString(String key, String def) {
            SharedPreferences sp = TMSDKContext.prefs("tmsdk_app_retain");
            return sp == null ? def : sp.getString(key, def);
        }

        @Override
        public void putString(String key, String value) {
            SharedPreferences sp = TMSDKContext.prefs("tmsdk_app_retain");
            if (sp != null) {
                sp.edit().putString(key, value).apply();
            }
        }
    };

    private AppRetainSpUtil() {
    }

    public static ISharePreference getISharePreferenceImp() {
        return IMP;
    }

    public interface ISharePreference {
        String getString(String key, String def);

        void putString(String key, String value);
    }
}
