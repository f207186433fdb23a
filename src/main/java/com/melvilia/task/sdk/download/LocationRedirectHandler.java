/*
 * Follows an HTTP redirect for xUtils by pointing the existing request parameters at the address
 * in the response's Location header. If the header is missing or empty under both spellings tried,
 * the parameters come back unchanged.
 */
package com.melvilia.task.sdk.download;

import android.text.TextUtils;

import com.melvilia.task.sdk.xutils.http.RequestParams;
import com.melvilia.task.sdk.xutils.http.app.RedirectHandler;
import com.melvilia.task.sdk.xutils.http.request.UriRequest;

/**
 * Description: Handler location
 */
public final class LocationRedirectHandler implements RedirectHandler {

    @Override
    public final RequestParams getRedirectParams(UriRequest uriRequest) {
        RequestParams params = uriRequest.getParams();
        // The exact-case header is tried first and the lower-case name only if it is empty, so
        // servers using either spelling are handled.
        String location = uriRequest.getResponseHeader("Location");
        if (TextUtils.isEmpty(location)) {
            location = uriRequest.getResponseHeader("location");
        }
        if (!TextUtils.isEmpty(location)) {
            // The same params object is modified and returned, so settings such as the save path
            // and the executor carry over to the redirected request.
            params.setUri(location);
        }
        return params;
    }
}
