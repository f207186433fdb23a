// Stand-in for OkGo (com.lzy.okgo): small working replacement over okhttp3, not the library's code.
package com.lzy.okgo.model;

import okhttp3.Call;

/** Outcome of one request: the converted body, or the failure, with the raw okhttp objects. */
public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawCall, rawResponse);
    }

    public static <T> Response<T> error(Call rawCall, okhttp3.Response rawResponse, Throwable exception) {
        return new Response<>(null, exception, rawCall, rawResponse);
    }

    public T body() {
        return body;
    }

    /** HTTP status code, or -1 when no response arrived. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** HTTP status message, or null when no response arrived. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Throwable getException() {
        return exception;
    }
}
