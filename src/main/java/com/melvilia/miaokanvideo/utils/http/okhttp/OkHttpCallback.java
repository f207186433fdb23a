package com.melvilia.miaokanvideo.utils.http.okhttp;

/**
 * Result of one {@link OkRequest}; every method is called on the main thread.
 */
public abstract class OkHttpCallback {

    /**
     * The raw response body of a request the server answered.
     */
    public abstract void onSuccess(String response);

    /**
     * The request failed: a server error code with its message, or {@link OkRequest#CODE_NETWORK_ERROR}.
     */
    public abstract void onFailure(String code, String msg);

    /**
     * Called once after onSuccess or onFailure.
     */
    public void onTaskFinish() {
    }
}
