package com.melvilia.miaokanvideo.utils;

/**
 * String helpers of the app.
 */
public class StringUtils {
    /**
     * True for null, "" and the literal "null" that Gson/JSON leaves for missing values.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".contentEquals(str);
    }
}
