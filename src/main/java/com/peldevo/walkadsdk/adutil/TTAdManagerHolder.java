package com.peldevo.walkadsdk.adutil;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * The Pangle (TT) manager for the walkadsdk helpers. The app keeps one Pangle init, in
 * com.melvilia.miaokanvideo.utils.zennorio.chuanshanjia.TTAdManagerHolder; this class hands its
 * calls over to it, so both parts share that one init.
 */
public class TTAdManagerHolder {

    /**
     * Throws until the SDK has reported a successful init.
     */
    public static TTAdManager get() {
        return com.melvilia.miaokanvideo.utils.zennorio.chuanshanjia.TTAdManagerHolder.get();
    }

    public static void init(Context context, String appId) {
        com.melvilia.miaokanvideo.utils.zennorio.chuanshanjia.TTAdManagerHolder.init(context, appId);
    }
}
