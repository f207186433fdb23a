/*
 * Wraps the two requests of a two-step account cancellation; nothing here makes the caller send
 * step one before step two.
 */
package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

public class AccountUnSubscribeApi {

    public static void unsubscribeStepOne(final OkHttpCallback okHttpCallback) {
        Map<String, String> params = new HashMap<>();
        OkRequest.post(params, "user/logout_step1", okHttpCallback);
    }

    public static void unsubscribeStepTwo(String code, final OkHttpCallback okHttpCallback) {
        Map<String, String> params = new HashMap<>();
        // The "code" key is left out when StringUtils.isEmpty reports the code empty.
        if (!StringUtils.isEmpty(code)) {
            params.put("code", code);
        }

        OkRequest.post(params, "user/logout_step2", okHttpCallback);
    }
}
