package com.melvilia.miaokanvideo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the request header: the non-empty fields (except "sign") sorted by key, joined as
 * key=value&..., followed by key=SIGN_KEY, MD5 in upper-case hex.
 */
public class SignUtil {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static String getSignWithMap(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key == null || "sign".equals(key) || value == null || value.isEmpty()) {
                    continue;
                }
                sb.append(key).append('=').append(value).append('&');
            }
        }
        sb.append("key=").append(SIGN_KEY);
        return md5(sb.toString());
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
