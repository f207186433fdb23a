// Stand-in for the GDT (Tencent ad) SDK, written from this app's calls: not the vendor's code.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    public enum AutoPlayPolicy { WIFI, ALWAYS, NEVER }

    private final Builder b;

    private VideoOption2(Builder b) {
        this.b = b;
    }

    public static class Builder {
        private AutoPlayPolicy policy = AutoPlayPolicy.WIFI;
        private boolean autoPlayMuted = true;
        private boolean detailPageMuted;
        private int maxVideoDuration;
        private int minVideoDuration;

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            maxVideoDuration = seconds;
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            minVideoDuration = seconds;
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2(this);
        }
    }
}
