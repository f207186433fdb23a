package com.melvilia.task.sdk.utis;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名工具
 * Request signing: MD5 of the parameters sorted by name ("k1=v1&k2=v2") followed by "&key=appKey".
 */
public final class HashUtils {

    public static String sign(Map<String, String> params, String appKey) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(appKey == null ? "" : appKey);
        return md5(sb.toString());
    }

    /** MD5 hex of the text; used for file names of downloads. */
    public static String hash(String text) {
        try {
            return md5(text == null ? "" : text);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf((text == null ? "" : text).hashCode());
        }
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
