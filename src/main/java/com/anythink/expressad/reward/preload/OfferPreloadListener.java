/*
 * Handles the result of preloading one campaign on the offer path, reaching the controller through
 * the runnable and its offer listener. A successful preload must still pass isReady with the
 * listener's template flag and index. If it passes, success is reported for the runnable's
 * campaigns; if not, it is treated as a failure. Each outcome removes messages with code 5, and
 * successNotified or failureNotified keeps the load listener from hearing the same kind of notice
 * twice.
 */
package com.anythink.expressad.reward.preload;

import android.text.TextUtils;

final class OfferPreloadListener implements RewardResourceLoader.PreloadCallback {

    final OfferPreloadRunnable runnable;

    OfferPreloadListener(OfferPreloadRunnable offerPreloadRunnable) {
        this.runnable = offerPreloadRunnable;
    }

    @Override
    public final void onSuccess(String str, String str2) {
        // When the campaigns are ready, str and str2 play no part. When they are not ready, str2
        // becomes the reported message.
        if (this.runnable.listener.controller.isReady(this.runnable.listener.controller.currentCampaigns, this.runnable.listener.isTemplate, this.runnable.listener.index)) {
            RewardController.onPreloadSuccess(this.runnable.listener.controller.unitId, this.runnable.campaigns, this.runnable.listener.controller.reportExtra, this.runnable.listener.controller.reportParams);
            if (this.runnable.listener.controller.handler != null) {
                this.runnable.listener.controller.handler.removeMessages(5);
            }
            if (this.runnable.listener.controller.loadListener == null || this.runnable.listener.controller.successNotified) {
                return;
            }
            this.runnable.listener.controller.successNotified = true;
            TextUtils.isEmpty(this.runnable.listener.controller.unitId);
            this.runnable.listener.controller.loadListener.onLoadSuccess();
            return;
        }
        // Reached when the preload worked but isReady says no, so it takes the same reporting
        // route as onFailure.
        RewardController.onPreloadFailure(str2, this.runnable.listener.controller.campaigns, this.runnable.listener.controller.reportParams);
        if (this.runnable.listener.controller.handler != null) {
            this.runnable.listener.controller.handler.removeMessages(5);
        }
        if (this.runnable.listener.controller.loadListener == null || this.runnable.listener.controller.failureNotified) {
            return;
        }
        this.runnable.listener.controller.failureNotified = true;
        TextUtils.isEmpty(this.runnable.listener.controller.unitId);
        this.runnable.listener.controller.loadListener.onLoadFailed("Preload success but isReady false");
    }

    @Override
    public final void onFailure(String str, String str2) {
        // str is reported, while str2 is added to the text given to the load listener.
        RewardController.onPreloadFailure(str, this.runnable.listener.controller.campaigns, this.runnable.listener.controller.reportParams);
        if (this.runnable.listener.controller.handler != null) {
            this.runnable.listener.controller.handler.removeMessages(5);
        }
        if (this.runnable.listener.controller.loadListener == null || this.runnable.listener.controller.failureNotified) {
            return;
        }
        this.runnable.listener.controller.failureNotified = true;
        TextUtils.isEmpty(this.runnable.listener.controller.unitId);
        this.runnable.listener.controller.loadListener.onLoadFailed("Preload failed: " + str2);
    }
}
