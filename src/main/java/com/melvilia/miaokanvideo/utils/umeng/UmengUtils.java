package com.melvilia.miaokanvideo.utils.umeng;

import android.content.Context;

import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.umeng.commonsdk.UMConfigure;

/**
 * Full Umeng start, once the user has agreed to the user protocol (the application only
 * pre-initialises it).
 */
public class UmengUtils {
    public static final String UMENG_APPKEY = "UMENG_APPKEY_PLACEHOLDER";
    private static boolean inited;

    public static synchronized void initConfig(Context context) {
        if (inited || context == null) return;
        inited = true;
        Context app = context.getApplicationContext();
        try {
            UMConfigure.setLogEnabled(AppInfoUtils.isDebug());
            UMConfigure.submitPolicyGrantResult(app, true);
            UMConfigure.init(app, UMENG_APPKEY, AppInfoUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Throwable t) {
            LogUtil.e("UmengUtils", "init failed: " + t);
        }
    }
}
