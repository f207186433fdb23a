package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Short-video author pages.
 */
public class YTVideoOperateApi {

    /**
     * An author's main page counts (fans, follows, likes, videos).
     */
    public static void getUserMainInfo(String uid, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid == null ? "" : uid);
        OkRequest.post(params, "info/index", callback);
    }
}
