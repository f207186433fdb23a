package com.melvilia.miaokanvideo.utils.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;

/**
 * The Kuaishou content SDK behind the video pages, initialised once before the first page.
 */
public class KsUtil {
    private static final String KS_APP_ID = "YOUR_KS_APP_ID";
    private static boolean inited;

    public static synchronized void initKSSDK(Context context) {
        if (inited || context == null) return;
        SdkConfig config = new SdkConfig.Builder()
                .appId(KS_APP_ID)
                .appName(context.getString(R.string.app_name))
                .showNotification(true)
                .debug(AppInfoUtils.isDebug())
                .build();
        inited = KsAdSDK.init(context.getApplicationContext(), config);
        LogUtil.i("KsUtil", "init " + inited);
    }
}
