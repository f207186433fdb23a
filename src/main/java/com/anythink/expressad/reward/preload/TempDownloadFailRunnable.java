/*
 * Runs after a template resource download fails. It reports the message with the controller's
 * campaigns and report params, drops messages with code 5, then notifies the load listener once.
 */
package com.anythink.expressad.reward.preload;

final class TempDownloadFailRunnable implements Runnable {
    final ResourceDownloadCallback callback;
    final String message;

    TempDownloadFailRunnable(ResourceDownloadCallback resourceDownloadCallback, String str) {
        this.callback = resourceDownloadCallback;
        this.message = str;
    }

    @Override
    public final void run() {
        RewardController.onPreloadFailure(this.message, this.callback.controller.campaigns, this.callback.controller.reportParams);
        if (this.callback.controller.handler != null) {
            this.callback.controller.handler.removeMessages(5);
        }
        // Checked after reporting, so the report is still made when the listener is skipped or was
        // already told.
        if (this.callback.controller.failureNotified || this.callback.controller.loadListener == null) {
            return;
        }
        this.callback.controller.failureNotified = true;
        this.callback.controller.loadListener.onLoadFailed("Temp resource download failed");
    }
}
