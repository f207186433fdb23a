package com.melvilia.task.sdk.xutils;

import android.os.Handler;
import android.os.Looper;

import com.melvilia.task.sdk.xutils.common.Callback;
import com.melvilia.task.sdk.xutils.http.RequestParams;
import com.melvilia.task.sdk.xutils.http.app.RedirectHandler;
import com.melvilia.task.sdk.xutils.http.request.UriRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET tasks over OkHttp: a download to RequestParams' save path (result File) or a plain request
 * (result String). Redirects go through the params' RedirectHandler when one is set.
 */
public final class HttpManager {

    private static final int MAX_REDIRECTS = 5;

    private final OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
    private final ExecutorService defaultExecutor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        Task<T> task = new Task<>(params, callback);
        Executor executor = params.getExecutor() != null ? params.getExecutor() : defaultExecutor;
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback<T>) callback).onWaiting();
        }
        executor.execute(task);
        return task;
    }

    private final class Task<T> implements Runnable, Callback.Cancelable {
        private RequestParams params;
        private final Callback.CommonCallback<T> callback;
        private volatile boolean cancelled;
        private volatile Call call;

        Task(RequestParams params, Callback.CommonCallback<T> callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
            Call c = call;
            if (c != null && params.isCancelFast()) {
                c.cancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            try {
                if (callback instanceof Callback.ProgressCallback) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ((Callback.ProgressCallback<T>) callback).onStarted();
                        }
                    });
                }
                Response response = execute();
                final Object result;
                try {
                    if (params.getSaveFilePath() != null) {
                        result = save(response.body());
                    } else {
                        ResponseBody body = response.body();
                        result = body == null ? "" : body.string();
                    }
                } finally {
                    response.close();
                }
                checkCancelled();
                post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        callback.onSuccess((T) result);
                        callback.onFinished();
                    }
                });
            } catch (final Throwable ex) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            callback.onCancelled(ex instanceof Callback.CancelledException
                                    ? (Callback.CancelledException) ex
                                    : new Callback.CancelledException("cancelled"));
                        } else {
                            callback.onError(ex, false);
                        }
                        callback.onFinished();
                    }
                });
            }
        }

        private Response execute() throws Throwable {
            for (int i = 0; ; i++) {
                checkCancelled();
                Request request = new Request.Builder().url(params.getUri()).get().build();
                call = client.newCall(request);
                Response response = call.execute();
                if (response.isRedirect() && i < MAX_REDIRECTS) {
                    RedirectHandler handler = params.getRedirectHandler();
                    RequestParams next = null;
                    if (handler != null) {
                        next = handler.getRedirectParams(new UriRequest(params, response));
                    } else {
                        String location = response.header("Location");
                        if (location != null) {
                            params.setUri(response.request().url().resolve(location).toString());
                            next = params;
                        }
                    }
                    response.close();
                    if (next == null) {
                        throw new IOException("redirect without location");
                    }
                    params = next;
                    continue;
                }
                if (!response.isSuccessful()) {
                    int code = response.code();
                    response.close();
                    throw new IOException("HTTP " + code);
                }
                return response;
            }
        }

        private File save(ResponseBody body) throws IOException {
            if (body == null) {
                throw new IOException("empty body");
            }
            File target = new File(params.getSaveFilePath());
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File temp = new File(target.getAbsolutePath() + ".tmp");
            final long total = body.contentLength();
            long current = 0;
            long lastPost = 0;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    checkCancelled();
                    out.write(buffer, 0, len);
                    current += len;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 300) {
                        lastPost = now;
                        loading(total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            loading(total < 0 ? current : total, current);
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot save " + target);
            }
            return target;
        }

        private void loading(final long total, final long current) {
            if (callback instanceof Callback.ProgressCallback) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ((Callback.ProgressCallback<T>) callback).onLoading(total, current, true);
                    }
                });
            }
        }

        private void checkCancelled() {
            if (cancelled) {
                throw new Callback.CancelledException("cancelled");
            }
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
