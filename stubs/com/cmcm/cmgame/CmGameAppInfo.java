// Stand-in for the CMGame mini-game SDK, written from this app's calls: not the vendor's code.
package com.cmcm.cmgame;

/** The host app's settings for the game SDK. */
public class CmGameAppInfo {
    private final GdtAdInfo gdtAdInfo = new GdtAdInfo();

    public GdtAdInfo getGdtAdInfo() {
        return gdtAdInfo;
    }

    /** The GDT ad ids the games show ads from. */
    public static class GdtAdInfo {
        private String appId = "";
        private String rewardVideoId = "";
        private String bannerId = "";
        private String interId = "";

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public void setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getInterId() {
            return interId;
        }

        public void setInterId(String interId) {
            this.interId = interId;
        }
    }
}
