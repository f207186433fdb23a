package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration funnel statistics: which start step a device reached
 * (0 app, 1/2 splash, 3 main screen, 5 login).
 */
public class UserRegisterApi {

    public static void pageStatistics(int step) {
        Map<String, String> params = new HashMap<>();
        params.put("step", String.valueOf(step));
        OkRequest.post(params, "count/info", null);
    }
}
