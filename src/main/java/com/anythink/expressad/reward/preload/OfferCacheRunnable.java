/*
 * Clears the cache tied to the controller's context, then hands the set's campaigns to the
 * controller for caching. A null set, a null list or an empty list ends the run right after the
 * clean-up.
 */
package com.anythink.expressad.reward.preload;

import com.anythink.expressad.foundation.cache.CacheConfig;
import com.anythink.expressad.foundation.cache.CacheManager;
import com.anythink.expressad.foundation.campaign.CampaignSet;

final class OfferCacheRunnable implements Runnable {
    final RewardController controller;
    final CampaignSet campaignSet;

    OfferCacheRunnable(RewardController rewardController, CampaignSet campaignSet) {
        this.controller = rewardController;
        this.campaignSet = campaignSet;
    }

    @Override
    public final void run() {
        // The clean-up comes before the emptiness check, so it happens on every run, even when
        // there is nothing to cache.
        CacheManager.getInstance(CacheConfig.getInstance(this.controller.context)).cleanUp();
        if (this.campaignSet == null || this.campaignSet.campaigns == null || this.campaignSet.campaigns.size() <= 0) {
            return;
        }
        RewardController.cacheOffers(this.controller, this.campaignSet.campaigns);
    }
}
