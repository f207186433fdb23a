// Stand-in for zhy OkHttpUtils (com.zhy.http.okhttp): small working replacement over okhttp3, not the library's code.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/** A Callback whose result is the response body as a string. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body() == null ? "" : response.body().string();
    }
}
