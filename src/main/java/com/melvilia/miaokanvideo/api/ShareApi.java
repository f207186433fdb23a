package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;

/**
 * Share task: a completed share earns the share award.
 */
public class ShareApi {

    public static void shareSuccess() {
        OkRequest.post(new HashMap<>(), "task/share", new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
            }
        });
    }
}
