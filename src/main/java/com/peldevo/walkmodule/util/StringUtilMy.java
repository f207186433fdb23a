package com.peldevo.walkmodule.util;

/**
 * 走路模块的字符串工具：与场景模块共用
 */
public class StringUtilMy {

    public static boolean stringAvalable(String str) {
        return com.peldevo.scenemodule.util.StringUtilMy.stringAvalable(str);
    }
}
