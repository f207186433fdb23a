package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;

/**
 * Recommended game (CPL) tasks.
 */
public class RecommendCplApi {

    /**
     * The game window's figures (e.g. how much was paid out over WeChat).
     */
    public static void getGameWindow(OkHttpCallback callback) {
        OkRequest.post(new HashMap<>(), "game/window", callback);
    }
}
