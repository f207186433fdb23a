package com.melvilia.task.sdk.utis;

import org.json.JSONObject;

/** Reads the task server's reply {"status_code":"200","message":...,"data":{...}}. */
public final class ResponseUtils {

    public static boolean isSuccess(String result) {
        try {
            return "200".equals(new JSONObject(result).optString("status_code"));
        } catch (Exception e) {
            return false;
        }
    }

    /** The "data" object, or an empty object when there is none. */
    public static JSONObject getData(String result) {
        try {
            JSONObject data = new JSONObject(result).optJSONObject("data");
            return data == null ? new JSONObject() : data;
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
