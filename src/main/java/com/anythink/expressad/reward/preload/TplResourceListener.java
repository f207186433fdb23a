/*
 * Receives one campaign's template download result and pairs it with the offer result through the
 * controller's flags. A loaded template sets templateLoaded and, if the offer has already loaded,
 * posts the preload once. A failed template reports, removes messages with code 5 and notifies the
 * load listener once.
 */
package com.anythink.expressad.reward.preload;

import com.anythink.expressad.foundation.campaign.Campaign;

final class TplResourceListener implements RewardResourceLoader.TemplateCallback {

    final RewardController controller;
    final Campaign campaign;
    final boolean isTemplate;
    final int index;

    TplResourceListener(RewardController rewardController, Campaign campaign, int index) {
        this.controller = rewardController;
        this.campaign = campaign;
        // Always true, so readiness checks made through this listener take the template path.
        this.isTemplate = true;
        this.index = index;
    }

    @Override
    public final void onTemplateLoaded(String str, String str2, String str3) {
        this.controller.templateLoaded = true;
        // The preload starts only once the offer has loaded as well.
        if (!this.controller.offerLoaded || this.controller.preloadStarted || this.controller.handler == null) {
            return;
        }
        this.controller.preloadStarted = true;
        this.controller.handler.post(new TplTempPreloadRunnable(this, str3, str, str2));
    }

    @Override
    public final void onTemplateFailed(String str) {
        // Cleared so that an offer loading afterwards will not start the template preload.
        this.controller.templateLoaded = false;
        RewardController.onPreloadFailure(str, this.controller.campaigns, this.controller.reportParams);
        if (this.controller.handler != null) {
            this.controller.handler.removeMessages(5);
        }
        if (this.controller.loadListener == null || this.controller.failureNotified) {
            return;
        }
        this.controller.failureNotified = true;
        this.controller.loadListener.onLoadFailed("tpl temp resource download failed");
    }
}
