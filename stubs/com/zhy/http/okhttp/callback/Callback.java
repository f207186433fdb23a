// Stand-in for zhy OkHttpUtils (com.zhy.http.okhttp): small working replacement over okhttp3, not the library's code.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of a RequestCall. parseNetworkResponse turns the HTTP response into T on the network
 * thread; the other methods run on the main thread. id is the request's id (0).
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
