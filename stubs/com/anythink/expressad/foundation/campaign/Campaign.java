// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.expressad.foundation.campaign;

/** One offer of a reward ad, with the template it is played in. */
public class Campaign {
    private String id;
    private RewardTemplate rewardTemplate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RewardTemplate getRewardTemplate() {
        return rewardTemplate;
    }

    public void setRewardTemplate(RewardTemplate rewardTemplate) {
        this.rewardTemplate = rewardTemplate;
    }

    public static class RewardTemplate {
        private final String templateUrl;

        public RewardTemplate(String templateUrl) {
            this.templateUrl = templateUrl;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }
    }
}
