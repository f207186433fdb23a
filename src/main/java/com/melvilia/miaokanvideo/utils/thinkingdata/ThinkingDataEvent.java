package com.melvilia.miaokanvideo.utils.thinkingdata;

import org.json.JSONObject;

import java.util.Map;

/**
 * Event tracking entry points used across the app.
 */
public class ThinkingDataEvent {

    public static void eventTrack(String eventName) {
        ThinkingDataUtil.getInstance().track(eventName, null);
    }

    public static void eventTrack(String eventName, Map<String, ?> properties) {
        JSONObject json = new JSONObject();
        if (properties != null) {
            for (Map.Entry<String, ?> entry : properties.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {
                }
            }
        }
        ThinkingDataUtil.getInstance().track(eventName, json);
    }

    /**
     * Properties given as key, value, key, value...; a trailing key without value is dropped.
     */
    public static void clickEventTrack(String eventName, Object... keyValues) {
        JSONObject json = new JSONObject();
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                try {
                    json.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
                } catch (Exception ignored) {
                }
            }
        }
        ThinkingDataUtil.getInstance().track(eventName, json);
    }

    /**
     * Ad funnel statistic: ad kind (e.g. "激励视频") and step (e.g. "广告请求").
     */
    public static void ATAdStatistic(String adType, String step) {
        clickEventTrack("ad_statistic", "ad_type", adType, "ad_step", step);
    }
}
