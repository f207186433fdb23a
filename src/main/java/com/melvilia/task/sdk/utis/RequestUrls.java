/*
 * Builds the signed query string used by SDK requests. buildCommonParams collects values from the
 * DyAdApiImpl instance plus the device IDs. signParams URL-encodes every pair into key=value& form
 * and adds a sign that HashUtils computes with the app key over only media_id, user_id when
 * present, device_ids and device_type. appendSignedParams joins the result to a URL with ? or &.
 */
package com.melvilia.task.sdk.utis;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RequestUrls {

    /**
     * A null or empty URL is returned unchanged. Otherwise "…/tasks" becomes
     * "…/tasks?media_id=…&sign=…", and a URL that already has a query gets & instead.
     */
    public static String appendSignedParams(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Map<String, String> params = buildCommonParams(context);
        if (url.contains("?")) {
            url += "&" + signParams(params, DyAdApiImpl.getInstance().getAppKey());
        } else {
            url += "?" + signParams(params, DyAdApiImpl.getInstance().getAppKey());
        }
        return url;
    }

    /**
     * sign always comes last; the other pairs follow HashMap iteration order. The one-argument
     * URLEncoder.encode uses the platform default charset. If anything throws, the error is logged
     * and an empty string is returned.
     */
    public static String signParams(Map<String, String> commonParams, String appKey) {
        try {
            String param = "";
            String sign = "";
            StringBuffer sb = new StringBuffer();
            Iterator<String> iterator = commonParams.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                sb.append(next).append("=").append(URLEncoder.encode(commonParams.get(next))).append("&");
            }

            String mediaId = commonParams.get("media_id");
            String userId = commonParams.get("user_id");
            String deviceType = commonParams.get("device_type");
            String deviceIds = commonParams.get("device_ids");
            Map<String, String> signParams = new HashMap<>();
            signParams.put("media_id", mediaId);
            // user_id is signed only when present, which matches buildCommonParams leaving it out
            // when empty.
            if (!TextUtils.isEmpty(userId)) {
                signParams.put("user_id", userId);
            }
            signParams.put("device_ids", deviceIds);
            signParams.put("device_type", deviceType);
            sign = HashUtils.sign(signParams, appKey);
            sb.append("sign=").append(sign);
            param = sb.toString();
            return param;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("dyadsdk",
                    "签名报错");
        }
        return "";
    }

    /**
     * media_id, device_type, show_type and device_ids are always put; user_id, task_id,
     * app_channel and extra only when non-empty. show_type comes from getTaskType, so it is 0 when
     * no type was ever set or saved.
     */
    public static Map<String, String> buildCommonParams(
            Context context) {
        Map<String, String> params = new HashMap<>();
        String mediaId = DyAdApiImpl.getInstance().getMediaId();
        String userId = DyAdApiImpl.getInstance().getUserId();
        String taskId = DyAdApiImpl.getInstance().getTaskId();
        int showType = DyAdApiImpl.getInstance().getTaskType();
        String channel = DyAdApiImpl.getInstance().getChannel();
        String extra = DyAdApiImpl.getInstance().extra;
        String deviceIds = DeviceIdUtils2.getDeviceIds(context);
        params.put("media_id", mediaId);
        params.put("device_type", "2");
        params.put("show_type", String.valueOf(showType));
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(taskId)) {
            params.put("task_id", taskId);
        }
        params.put("device_ids", deviceIds);
        if (!TextUtils.isEmpty(channel)) {
            params.put("app_channel", channel);
        }
        if (!TextUtils.isEmpty(extra)) {
            params.put("extra", extra);
        }
        return params;
    }

}
