// Stand-in for zhy OkHttpUtils (com.zhy.http.okhttp): small working replacement over okhttp3, not the library's code.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request ready to send. execute sends it asynchronously: onBefore, then onResponse or
 * onError, then onAfter run on the main thread; parseNetworkResponse runs on the network thread.
 */
public class RequestCall {

    private final Request.Builder builder;
    private final int id;

    public RequestCall(Request.Builder builder) {
        this.builder = builder;
        this.id = 0;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (builder == null) {
                    callback.onError(null, new IllegalArgumentException("url can not be null"), id);
                    callback.onAfter(id);
                    return;
                }
                Request request = builder.build();
                callback.onBefore(request, id);
                utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fail(call, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (call.isCanceled()) {
                                fail(call, new IOException("Canceled!"));
                                return;
                            }
                            if (!response.isSuccessful()) {
                                fail(call, new IOException("request failed, response code: " + response.code()));
                                return;
                            }
                            final T o = callback.parseNetworkResponse(response, id);
                            utils.getDelivery().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(o, id);
                                    callback.onAfter(id);
                                }
                            });
                        } catch (Exception e) {
                            fail(call, e);
                        } finally {
                            response.close();
                        }
                    }

                    private void fail(final Call call, final Exception e) {
                        utils.getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, e, id);
                                callback.onAfter(id);
                            }
                        });
                    }
                });
            }
        });
    }
}
