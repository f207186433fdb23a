// Stand-in for the Pangle (ByteDance) ad SDK, written from this app's calls: not the vendor's code.
package com.bytedance.sdk.openadsdk;

/** The settings the app passes to TTAdSdk.init. */
public class TTAdConfig {
    private final Builder b;

    private TTAdConfig(Builder b) {
        this.b = b;
    }

    public String getAppId() {
        return b.appId;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean useTextureView;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private boolean allowShowPageWhenScreenLock;
        private boolean debug;
        private boolean supportMultiProcess;
        private int[] directDownloadNetworkType = new int[0];

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            useTextureView = use;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            allowShowNotify = allow;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            supportMultiProcess = support;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            directDownloadNetworkType = types == null ? new int[0] : types.clone();
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
