package com.melvilia.miaokanvideo.utils.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.http.HttpHeaderUtil;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs to the app server. The path is resolved with {@link HttpUrl#getUrlWithHost(String)};
 * the signed device header goes along as "headerInfo" (Base64 JSON, as the web pages get it).
 * The callback (may be null) runs on the main thread.
 */
public class OkRequest {
    public static final String TAG = "OkRequest";
    public static final String CODE_NETWORK_ERROR = "-1";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void post(Map<String, String> params, String path, final OkHttpCallback callback) {
        final String url = HttpUrl.getUrlWithHost(path);
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .header("headerInfo", HttpHeaderUtil.getHeaderInfoJsonStringBase64())
                    .post(body.build())
                    .build();
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "bad url " + url);
            deliverFailure(callback, CODE_NETWORK_ERROR, e.getMessage());
            return;
        }
        LogUtil.i(TAG, "POST " + url + " " + params);
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, url + " failed: " + e);
                deliverFailure(callback, CODE_NETWORK_ERROR, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverFailure(callback, CODE_NETWORK_ERROR, "网络连接失败，请稍后重试");
                    return;
                } finally {
                    response.close();
                }
                LogUtil.i(TAG, url + " -> " + response.code() + " " + text);
                if (!response.isSuccessful()) {
                    deliverFailure(callback, String.valueOf(response.code()), "服务器繁忙，请稍后重试");
                    return;
                }
                final String body = text;
                if (callback != null) {
                    MAIN.post(() -> {
                        try {
                            callback.onSuccess(body);
                        } finally {
                            callback.onTaskFinish();
                        }
                    });
                }
            }
        });
    }

    private static void deliverFailure(final OkHttpCallback callback, final String code, final String msg) {
        if (callback == null) return;
        MAIN.post(() -> {
            try {
                callback.onFailure(code, msg);
            } finally {
                callback.onTaskFinish();
            }
        });
    }
}
