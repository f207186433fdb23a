/*
 * Takes the result of loading an offer's campaigns and picks the controller's next step. For a
 * template load it posts a template preload, but only if the template has arrived too. Otherwise
 * it posts a preload for each campaign with a template URL and checks readiness for the rest. The
 * controller flags offerLoaded, templateLoaded, preloadStarted, successNotified and
 * failureNotified are shared with the template listener and the posted tasks. They keep repeat
 * notices of the same kind from reaching the load listener.
 */
package com.anythink.expressad.reward.preload;

import android.text.TextUtils;

import com.anythink.expressad.foundation.campaign.Campaign;

import java.util.Iterator;
import java.util.List;

final class OfferLoadListener implements RewardResourceLoader.OfferCallback {
    final RewardController controller;
    /**
     * Chooses the template branch in onOfferLoaded and is passed to isReady together with index.
     */
    final boolean isTemplate;
    final Campaign campaign;
    final int index;

    OfferLoadListener(RewardController rewardController, boolean isTemplate, Campaign campaign, int index) {
        this.controller = rewardController;
        this.isTemplate = isTemplate;
        this.campaign = campaign;
        this.index = index;
    }

    @Override
    public final void onOfferLoaded(String str, String str2, String str3, List<Campaign> list) {
        // Set before the branch so that a template callback arriving later sees the offer as
        // loaded.
        this.controller.offerLoaded = true;
        if (this.isTemplate) {
            // Whichever of offer and template finishes second starts the preload. preloadStarted
            // blocks a second start if both report.
            if (this.controller.templateLoaded && !this.controller.preloadStarted && this.controller.handler != null) {
                this.controller.preloadStarted = true;
                this.controller.handler.post(new TempPreloadRunnable(this, str3, str2, list));
            }
        } else {
            // Each campaign is handled on its own, so one call can post several preload tasks or
            // run several readiness checks. An empty list does nothing.
            Iterator<Campaign> it = list.iterator();
            while (it.hasNext()) {
                Campaign campaign = it.next();
                // Campaigns with a template are preloaded first; the rest are checked for readiness right away.
                if (campaign != null && campaign.getRewardTemplate() != null && !TextUtils.isEmpty(campaign.getRewardTemplate().getTemplateUrl()) && this.controller.handler != null) {
                    this.controller.handler.post(new OfferPreloadRunnable(this, campaign, str, str2, str3, list));
                } else {
                    RewardController rewardController = this.controller;
                    if (rewardController.isReady(rewardController.currentCampaigns, this.isTemplate, this.index)) {
                        RewardController.onPreloadSuccess(this.controller.unitId, list, this.controller.reportExtra, this.controller.reportParams);
                        if (this.controller.handler != null) {
                            this.controller.handler.removeMessages(5);
                        }
                        // successNotified stops onLoadSuccess from firing again when later
                        // campaigns in the same loop are also ready.
                        if (this.controller.loadListener != null && !this.controller.successNotified) {
                            this.controller.successNotified = true;
                            TextUtils.isEmpty(this.controller.unitId);
                            this.controller.loadListener.onLoadSuccess();
                        }
                    } else {
                        // The not-ready case reports str2 as the failure message.
                        RewardController.onPreloadFailure(str2, this.controller.campaigns, this.controller.reportParams);
                        if (this.controller.handler != null) {
                            this.controller.handler.removeMessages(5);
                        }
                        if (this.controller.loadListener != null && !this.controller.failureNotified) {
                            this.controller.failureNotified = true;
                            TextUtils.isEmpty(this.controller.unitId);
                            this.controller.loadListener.onLoadFailed("Have no temp but isReady false");
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onOfferFailed(String str) {
        // Cleared so that a later template callback will not start the preload.
        this.controller.offerLoaded = false;
        // With no listener or handler the failure is dropped without a report, because the report
        // is made only inside the posted task.
        if (this.controller.loadListener == null || this.controller.handler == null) {
            return;
        }
        this.controller.handler.post(new OfferDownloadFailRunnable(this, str));
    }
}
