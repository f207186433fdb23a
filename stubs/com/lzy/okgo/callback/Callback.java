// Stand-in for OkGo (com.lzy.okgo): small working replacement over okhttp3, not the library's code.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Result callback of a request. onStart, onSuccess/onError and onFinish run on the main thread,
 * in that order; convertResponse runs on the network thread.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
