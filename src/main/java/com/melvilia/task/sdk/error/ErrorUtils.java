package com.melvilia.task.sdk.error;

import com.melvilia.task.sdk.xutils.common.Callback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/** Messages of a failed download. */
public final class ErrorUtils {

    /** The message shown to the user. */
    public static String getDisplayMessage(Throwable ex) {
        if (ex instanceof Callback.CancelledException) {
            return "下载已取消";
        }
        if (ex instanceof SocketTimeoutException) {
            return "网络超时，请稍后再试";
        }
        if (ex instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (ex instanceof IOException) {
            return "下载失败，请稍后再试";
        }
        return "下载出错";
    }

    /** The technical message, for logs. */
    public static String getErrorMessage(Throwable ex) {
        return ex == null ? "" : ex.toString();
    }
}
