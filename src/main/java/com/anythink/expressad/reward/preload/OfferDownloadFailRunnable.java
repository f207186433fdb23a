/*
 * Runs on the controller's handler after an offer download fails. It reports the failure with the
 * controller's campaigns and report params, removes pending messages with code 5, then tells the
 * load listener.
 */
package com.anythink.expressad.reward.preload;

import android.text.TextUtils;

final class OfferDownloadFailRunnable implements Runnable {
    final OfferLoadListener listener;
    final String message;

    OfferDownloadFailRunnable(OfferLoadListener offerLoadListener, String str) {
        this.listener = offerLoadListener;
        this.message = str;
    }

    @Override
    public final void run() {
        RewardController.onPreloadFailure(this.message, this.listener.controller.campaigns, this.listener.controller.reportParams);
        if (this.listener.controller.handler != null) {
            this.listener.controller.handler.removeMessages(5);
        }
        // failureNotified is shared with the other failure paths, so the listener is not told of a
        // failure a second time after any of them has already told it.
        if (this.listener.controller.failureNotified || this.listener.controller.loadListener == null) {
            return;
        }
        this.listener.controller.failureNotified = true;
        TextUtils.isEmpty(this.listener.controller.unitId);
        this.listener.controller.loadListener.onLoadFailed("offer resource download failed");
    }
}
