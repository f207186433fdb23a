// Stand-in for the Pangle (ByteDance) ad SDK, written from this app's calls: not the vendor's code.
package com.bytedance.sdk.openadsdk;

/** What the app asks for in one ad request. */
public class AdSlot {
    private final Builder b;

    private AdSlot(Builder b) {
        this.b = b;
    }

    public String getCodeId() {
        return b.codeId;
    }

    public String getRewardName() {
        return b.rewardName;
    }

    public int getAdCount() {
        return b.adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return b.expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return b.expressHeight;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private String rewardName;
        private String userId;
        private String mediaExtra;
        private int orientation;
        private int imgWidth;
        private int imgHeight;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            supportDeepLink = support;
            return this;
        }

        public Builder setRewardName(String name) {
            rewardName = name;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            mediaExtra = extra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imgWidth = width;
            imgHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
