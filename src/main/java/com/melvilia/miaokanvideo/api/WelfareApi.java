package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Welfare task awards.
 */
public class WelfareApi {

    /**
     * Claims the award of task id; afterDays (may be null) names the day of a multi-day task.
     */
    public static void getTaskAward(OkHttpCallback callback, int id, String afterDays) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        if (!StringUtils.isEmpty(afterDays)) {
            params.put("after_days", afterDays);
        }
        OkRequest.post(params, "cash/taskaward", callback);
    }
}
