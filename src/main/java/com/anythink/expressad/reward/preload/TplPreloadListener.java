/*
 * Handles the result of the preload started from the template listener, reaching the controller
 * through the runnable's resourceListener. A successful preload counts only if isReady passes for
 * that listener's template flag and index. Success is then reported with the controller's own
 * campaigns. Failures, and successes that are not ready, report to the controller, remove messages
 * with code 5 and notify the load listener once.
 */
package com.anythink.expressad.reward.preload;

import android.text.TextUtils;

final class TplPreloadListener implements RewardResourceLoader.PreloadCallback {

    final TplTempPreloadRunnable runnable;

    TplPreloadListener(TplTempPreloadRunnable tplTempPreloadRunnable) {
        this.runnable = tplTempPreloadRunnable;
    }

    @Override
    public final void onSuccess(String str, String str2) {
        if (this.runnable.resourceListener.controller.isReady(this.runnable.resourceListener.controller.currentCampaigns, this.runnable.resourceListener.isTemplate, this.runnable.resourceListener.index)) {
            // The campaigns come from the controller because this runnable is built from the
            // template callback's three strings, not from a campaign list.
            RewardController.onPreloadSuccess(this.runnable.resourceListener.controller.unitId, this.runnable.resourceListener.controller.campaigns, this.runnable.resourceListener.controller.reportExtra, this.runnable.resourceListener.controller.reportParams);
            if (this.runnable.resourceListener.controller.handler != null) {
                this.runnable.resourceListener.controller.handler.removeMessages(5);
            }
            if (this.runnable.resourceListener.controller.loadListener == null || this.runnable.resourceListener.controller.successNotified) {
                return;
            }
            this.runnable.resourceListener.controller.successNotified = true;
            TextUtils.isEmpty(this.runnable.resourceListener.controller.unitId);
            this.runnable.resourceListener.controller.loadListener.onLoadSuccess();
            return;
        }
        // The not-ready case reports str2, while onFailure reports str and adds str2 to the
        // listener message.
        RewardController.onPreloadFailure(str2, this.runnable.resourceListener.controller.campaigns, this.runnable.resourceListener.controller.reportParams);
        if (this.runnable.resourceListener.controller.handler != null) {
            this.runnable.resourceListener.controller.handler.removeMessages(5);
        }
        if (this.runnable.resourceListener.controller.loadListener == null || this.runnable.resourceListener.controller.failureNotified) {
            return;
        }
        // This text is the same as the not-ready text in the Temp listener, so the message alone
        // does not show which path failed.
        this.runnable.resourceListener.controller.failureNotified = true;
        this.runnable.resourceListener.controller.loadListener.onLoadFailed("tpl temp preload success but isReady false");
    }

    @Override
    public final void onFailure(String str, String str2) {
        RewardController.onPreloadFailure(str, this.runnable.resourceListener.controller.campaigns, this.runnable.resourceListener.controller.reportParams);
        if (this.runnable.resourceListener.controller.handler != null) {
            this.runnable.resourceListener.controller.handler.removeMessages(5);
        }
        if (this.runnable.resourceListener.controller.loadListener == null || this.runnable.resourceListener.controller.failureNotified) {
            return;
        }
        this.runnable.resourceListener.controller.failureNotified = true;
        this.runnable.resourceListener.controller.loadListener.onLoadFailed("tpl temp preload failed: " + str2);
    }
}
