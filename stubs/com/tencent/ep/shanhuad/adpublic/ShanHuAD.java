// Stand-in for the Tencent ShanHu ad SDK, written from this app's calls: not the vendor's code.
package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;
import android.util.Log;

import com.tencent.qqpim.discovery.AdDisplayModel;

/** SDK entry: init keeps the app's browser; the report calls log each app's progress. */
public final class ShanHuAD {
    private static final String TAG = "ShanHuAD";
    private static Context appContext;
    private static H5Browser browser;
    private static int productId;

    private ShanHuAD() {
    }

    public static void init(Context context, H5Browser h5Browser, int coinProductId) {
        appContext = context == null ? null : context.getApplicationContext();
        browser = h5Browser;
        productId = coinProductId;
    }

    public static void reportStartDownload(AdDisplayModel model) {
        report("start_download", model);
    }

    public static void reportDownloadFinish(AdDisplayModel model) {
        report("download_finish", model);
    }

    public static void reportInstalled(AdDisplayModel model) {
        report("installed", model);
    }

    public static void reportActive(AdDisplayModel model) {
        report("active", model);
    }

    private static void report(String event, AdDisplayModel model) {
        Log.d(TAG, event + " " + (model == null ? "null" : model.packageName) + " product " + productId);
    }
}
