/*
 * Initializes the ad SDK and gates access to its TTAdManager behind a static flag. init builds a
 * config from the app id, app name, debug state and a stored download preference, then starts
 * TTAdSdk.init. The flag turns true only in the asynchronous success callback, so get() throws
 * until that callback has run, and it keeps throwing after a failed init.
 */
package com.melvilia.miaokanvideo.utils.zennorio.chuanshanjia;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.SPManager;

/**
 * 保存穿山甲SDK的初始化状态，初始化成功后通过get()获取TTAdManager
 * <p>
 * 注意：TTAdSdk在init后，使用TTAdSdk.getAdManager()获取TTAdManager
 */

public class TTAdManagerHolder {

    /**
     * Set only by the success callback; after a failure it stays false, so a later init call tries
     * again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String id) {
        doInit(context, id);
    }

    //穿山甲广告sdk的初始化操作
    private static void doInit(Context context, String id) {
        // The flag guards only completed inits: two calls made before the first success both reach
        // TTAdSdk.init.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, id), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    sInit = true;
                }

                @Override
                public void fail(int code, String msg) {

                }
            });
        }
    }

    private static TTAdConfig buildConfig(Context context, String id) {
        LogUtil.i("TTinit    ", id + "");
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(id)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)
                .debug(AppInfoUtils.isDebug()) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .supportMultiProcess(true);
        // A stored value of 1, which is also the default when the key is unset, passes -10 as the
        // only network type; any other value passes 4 and 5.
        if (SPManager.getValue("showAppDownSureDialog", 1) == 1)
            builder.directDownloadNetworkType(-10);
        else builder.directDownloadNetworkType(4, 5);
        return builder.build();
    }
}
