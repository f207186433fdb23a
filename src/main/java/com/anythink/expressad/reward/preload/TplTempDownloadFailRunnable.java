/*
 * Task posted when a template resource download fails. It reports the message with the
 * controller's campaigns and report params, removes messages with code 5, then calls onLoadFailed
 * unless a failure was already announced or no listener is set.
 */
package com.anythink.expressad.reward.preload;

final class TplTempDownloadFailRunnable implements Runnable {
    final ResourceDownloadCallback callback;
    final String message;

    TplTempDownloadFailRunnable(ResourceDownloadCallback resourceDownloadCallback, String str) {
        this.callback = resourceDownloadCallback;
        this.message = str;
    }

    @Override
    public final void run() {
        RewardController.onPreloadFailure(this.message, this.callback.controller.campaigns, this.callback.controller.reportParams);
        if (this.callback.controller.handler != null) {
            this.callback.controller.handler.removeMessages(5);
        }
        if (this.callback.controller.failureNotified || this.callback.controller.loadListener == null) {
            return;
        }
        // Setting the flag before the call stops later failure paths from notifying again.
        this.callback.controller.failureNotified = true;
        this.callback.controller.loadListener.onLoadFailed("tpl temp resource download failed");
    }
}
