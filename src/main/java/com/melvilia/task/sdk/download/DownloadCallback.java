/*
 * Serves as an adapter over the xUtils common and progress callbacks. Every method gets an empty
 * default, so a caller overrides only the events it needs. Two of the library events are turned
 * into simpler ones: a successful result is passed on as a downloaded File, and an error Throwable
 * is converted by ErrorUtils into a display message and an error string for onFailure.
 */
package com.melvilia.task.sdk.download;

import com.melvilia.task.sdk.error.ErrorUtils;
import com.melvilia.task.sdk.xutils.common.Callback;

import java.io.File;

public abstract class DownloadCallback implements Callback.CommonCallback, Callback.ProgressCallback {

    @Override
    public void onStarted() {
    }

    /**
     * Not called by the library itself; DownloadManager2's own callback computes progress and
     * speed and then calls it.
     */
    public void onProgress(int progress, long speed, long currentLength, long totalLength) {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onSuccess(Object o) {
        // The result is cast to File, which assumes the request saved its response to disk.
        onFileDownloaded((File) o);
    }

    public void onFailure(String error, String errorMessage) {

    }

    public void onFileDownloaded(File file) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The first argument passed to onFailure is the user-facing text from ErrorUtils and the
        // second is the error detail.
        String tvMessage = ErrorUtils.getDisplayMessage(ex);
        String error = ErrorUtils.getErrorMessage(ex);
        onFailure(tvMessage, error);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
