package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Game centre task lists.
 */
public class MelviliaCplGameApi {

    /**
     * One page (from 1) of the game tasks of a type.
     */
    public static void loadTaskList(int page, String type, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (type != null) {
            params.put("type", type);
        }
        OkRequest.post(params, "game/index", callback);
    }
}
