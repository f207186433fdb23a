package com.peldevo.scenemodule.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the common-parameter JSON into the "b" value carried in page urls and requests:
 * the UTF-8 bytes, Base64 in the url-safe alphabet, on one line.
 */
public class ByteEncryptUtils {
    public static String encryptByteTask(String json) {
        if (json == null) {
            return "";
        }
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
