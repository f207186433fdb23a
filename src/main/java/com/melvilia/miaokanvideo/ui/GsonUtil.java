package com.melvilia.miaokanvideo.ui;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * JSON 转实体，解析失败返回 null
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
