package com.melvilia.task.sdk.xutils.http.request;

import com.melvilia.task.sdk.xutils.http.RequestParams;

import okhttp3.Response;

/** One sent request and its reply headers. */
public class UriRequest {
    private final RequestParams params;
    private final Response response;

    public UriRequest(RequestParams params, Response response) {
        this.params = params;
        this.response = response;
    }

    public RequestParams getParams() {
        return params;
    }

    public String getResponseHeader(String name) {
        return response == null ? null : response.header(name);
    }
}
