package com.peldevo.walkmodule.util;

/**
 * 走路模块的 JSON 工具：与场景模块共用
 */
public class GsonUtils {

    public static String toJson(Object object) {
        return com.peldevo.scenemodule.util.GsonUtils.toJson(object);
    }
}
