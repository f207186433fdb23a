package com.melvilia.miaokanvideo.utils;

import org.json.JSONObject;

/**
 * Reads the app server's response envelope {"code":200,"msg":"...","data":{...}}.
 */
public class JSONUtils {
    public static final int CODE_OK = 200;

    public static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isResponseOK(String json) {
        JSONObject obj = parse(json);
        return obj != null && obj.optInt("code", -1) == CODE_OK;
    }

    public static String getCode(String json) {
        JSONObject obj = parse(json);
        return obj == null ? "-1" : obj.optString("code", "-1");
    }

    public static String getMessage(String json) {
        JSONObject obj = parse(json);
        return obj == null ? "" : obj.optString("msg");
    }

    /**
     * The response's data object; never null (an empty object when absent or not an object).
     */
    public static JSONObject formatJSONObjectWithData(String json) {
        JSONObject obj = parse(json);
        if (obj != null) {
            JSONObject data = obj.optJSONObject("data");
            if (data != null) return data;
        }
        return new JSONObject();
    }

    /**
     * The raw text of the response's data field ("" when absent).
     */
    public static String getDataString(String json) {
        JSONObject obj = parse(json);
        if (obj == null || obj.isNull("data")) return "";
        Object data = obj.opt("data");
        return data == null ? "" : data.toString();
    }
}
