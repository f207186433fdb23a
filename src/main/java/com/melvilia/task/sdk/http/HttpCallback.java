package com.melvilia.task.sdk.http;

/** Result of HttpUtils.request, on the main thread. */
public interface HttpCallback {
    void onSuccess(String result);

    void onFailure(String code, String error);
}
