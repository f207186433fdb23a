package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;

/**
 * Cash page: daily sign-in award.
 */
public class GetCashApi {

    public static void getSignAward(OkHttpCallback callback) {
        OkRequest.post(new HashMap<>(), "cash/sign", callback);
    }
}
