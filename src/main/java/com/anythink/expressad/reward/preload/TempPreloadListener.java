/*
 * Handles the result of the template preload that the offer listener posts once both offer and
 * template have loaded. On success it asks isReady with the listener's template flag and index. A
 * ready result reports success for the runnable's campaigns and fires onLoadSuccess; a not-ready
 * result is treated as a failure. onFailure reports the first string and puts the second into the
 * listener's message. Both paths remove messages with code 5 before notifying, and the shared
 * flags keep each kind of notice from repeating.
 */
package com.anythink.expressad.reward.preload;

import android.text.TextUtils;

final class TempPreloadListener implements RewardResourceLoader.PreloadCallback {

    final TempPreloadRunnable runnable;

    TempPreloadListener(TempPreloadRunnable tempPreloadRunnable) {
        this.runnable = tempPreloadRunnable;
    }

    @Override
    public final void onSuccess(String str, String str2) {
        if (this.runnable.listener.controller.isReady(this.runnable.listener.controller.currentCampaigns, this.runnable.listener.isTemplate, this.runnable.listener.index)) {
            RewardController.onPreloadSuccess(this.runnable.listener.controller.unitId, this.runnable.campaigns, this.runnable.listener.controller.reportExtra, this.runnable.listener.controller.reportParams);
            if (this.runnable.listener.controller.handler != null) {
                this.runnable.listener.controller.handler.removeMessages(5);
            }
            // Returns without a call when another path has already announced success.
            if (this.runnable.listener.controller.loadListener == null || this.runnable.listener.controller.successNotified) {
                return;
            }
            this.runnable.listener.controller.successNotified = true;
            TextUtils.isEmpty(this.runnable.listener.controller.unitId);
            this.runnable.listener.controller.loadListener.onLoadSuccess();
            return;
        }
        // Reports str2 here, unlike onFailure, which reports str.
        RewardController.onPreloadFailure(str2, this.runnable.listener.controller.campaigns, this.runnable.listener.controller.reportParams);
        if (this.runnable.listener.controller.handler != null) {
            this.runnable.listener.controller.handler.removeMessages(5);
        }
        if (this.runnable.listener.controller.loadListener == null || this.runnable.listener.controller.failureNotified) {
            return;
        }
        this.runnable.listener.controller.failureNotified = true;
        TextUtils.isEmpty(this.runnable.listener.controller.unitId);
        this.runnable.listener.controller.loadListener.onLoadFailed("tpl temp preload success but isReady false");
    }

    @Override
    public final void onFailure(String str, String str2) {
        RewardController.onPreloadFailure(str, this.runnable.listener.controller.campaigns, this.runnable.listener.controller.reportParams);
        if (this.runnable.listener.controller.handler != null) {
            this.runnable.listener.controller.handler.removeMessages(5);
        }
        if (this.runnable.listener.controller.loadListener == null || this.runnable.listener.controller.failureNotified) {
            return;
        }
        this.runnable.listener.controller.failureNotified = true;
        this.runnable.listener.controller.loadListener.onLoadFailed("tpl temp preload failed: " + str2);
    }
}
