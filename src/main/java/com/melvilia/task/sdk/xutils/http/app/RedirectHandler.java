package com.melvilia.task.sdk.xutils.http.app;

import com.melvilia.task.sdk.xutils.http.RequestParams;
import com.melvilia.task.sdk.xutils.http.request.UriRequest;

/** Gives the parameters of the request that follows a 3xx reply. */
public interface RedirectHandler {
    RequestParams getRedirectParams(UriRequest request) throws Throwable;
}
