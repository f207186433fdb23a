package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Click statistics of the app's tasks and of new devices.
 */
public class StatisticsApi {

    /**
     * One click of a monitored task: type names the task, status the step (1 shown, 2 clicked).
     */
    public static void statistics(int type, int status) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("status", String.valueOf(status));
        OkRequest.post(params, "common/click", null);
    }

    /**
     * The user's answer to the protocol dialog on a new device: 1 agreed, 2 declined.
     */
    public void deviceStatistics(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        OkRequest.post(params, "common/click3", null);
    }
}
