package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;

/**
 * "Mine" page requests.
 */
public class MineApi {

    /**
     * Task list of the coin centre.
     */
    public static void getCoinCenterTaskList(OkHttpCallback callback) {
        OkRequest.post(new HashMap<>(), "task/earn_list", callback);
    }
}
