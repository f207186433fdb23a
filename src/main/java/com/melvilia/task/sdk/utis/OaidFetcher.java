package com.melvilia.task.sdk.utis;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the OAID that Huawei/Honor systems publish in the global settings ("pps_oaid"). The result
 * is "" when the system has none.
 */
public final class OaidFetcher {

    private final OaidCallback callback;

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    public void fetch(Context context) {
        String oaid = null;
        try {
            oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onResult(oaid == null ? "" : oaid);
        }
    }

    public interface OaidCallback {
        void onResult(String oaid);
    }
}
