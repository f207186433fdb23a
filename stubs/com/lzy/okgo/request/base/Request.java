// Stand-in for OkGo (com.lzy.okgo): small working replacement over okhttp3, not the library's code.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

/**
 * A request being built: url, headers and params (each param key may hold several values).
 * R is the concrete request type, returned by the builder methods for chaining.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** isReplace (default true): the value replaces earlier values of the key; false adds to them. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null) return (R) this;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(Map<String, String> map, boolean... isReplace) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) params(e.getKey(), e.getValue(), isReplace);
        }
        return (R) this;
    }

    protected Headers buildHeaders() {
        Headers.Builder b = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) b.add(e.getKey(), e.getValue());
        return b.build();
    }

    /** The okhttp request for the current url, headers and params. */
    protected abstract okhttp3.Request generateRequest();

    /**
     * Sends the request asynchronously. callback.onStart runs first (and may still add headers or
     * params), then the request is sent; the body is converted on the network thread, and
     * onSuccess or onError, then onFinish, run on the main thread.
     */
    public void execute(final Callback<T> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start(callback);
        } else {
            OkGo.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    start(callback);
                }
            });
        }
    }

    private void start(final Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliver(callback, Response.<T>error(null, null, e));
            return;
        }
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(call, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (!raw.isSuccessful()) {
                    raw.close();
                    deliver(callback, Response.<T>error(call, raw,
                            new IOException("HTTP " + raw.code() + " " + raw.message())));
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    deliver(callback, Response.success(body, call, raw));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(call, raw, t));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (response.isSuccessful()) callback.onSuccess(response);
                    else callback.onError(response);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
