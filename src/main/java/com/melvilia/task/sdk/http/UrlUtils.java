package com.melvilia.task.sdk.http;

import com.melvilia.task.sdk.utis.DyAdApiImpl;
import com.melvilia.task.sdk.utis.RequestUrls;

/**
 * 页面地址
 * Address of an H5 page of the task SDK: a path ("home", "participates", "tasks/12") under the H5
 * host, or a full URL, with the signed common parameters appended.
 */
public final class UrlUtils {

    public static final String H5_HOST = "https://h5.adtask.example/";

    public static String buildUrl(String path) {
        String url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = path;
        } else {
            url = H5_HOST + path;
        }
        return RequestUrls.appendSignedParams(DyAdApiImpl.getInstance().context, url);
    }
}
