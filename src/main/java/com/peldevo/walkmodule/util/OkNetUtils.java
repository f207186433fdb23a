package com.peldevo.walkmodule.util;

import android.content.Context;

import com.lzy.okgo.request.PostRequest;

/**
 * 走路模块的 POST 请求：与场景模块共用同一套公共参数
 */
public class OkNetUtils {

    public static PostRequest getBasePostRequest(Context context, String url) {
        return com.peldevo.scenemodule.util.OkNetUtils.getBasePostRequest(context, url);
    }
}
