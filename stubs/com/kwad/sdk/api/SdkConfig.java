// Stand-in for the Kuaishou (kwad) ad and content SDK, written from this app's calls: not the vendor's code.
package com.kwad.sdk.api;

/** The settings passed to KsAdSDK.init. */
public class SdkConfig {
    private final Builder b;

    private SdkConfig(Builder b) {
        this.b = b;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
