// Stand-in for the Tencent coin-task SDK (TMSDK), written from this app's calls: not the vendor's code.
package com.tmsdk.module.coin;

/** Checks ad requests and resolves them to positions. */
public final class AdConfigManager {
    private static final int DEFAULT_AD_NUM = 1;

    private AdConfigManager() {
    }

    /** Returns the request when it is usable (a slot id and a positive timeout), else null. */
    public static AdConfig checkParam(AdConfig config, long timeoutMillis) {
        if (config == null || config.slotId <= 0 || timeoutMillis <= 0) {
            return null;
        }
        if (config.params.getInt(AdConfig.AD_KEY.AD_NUM.name(), 0) <= 0) {
            config.params.putInt(AdConfig.AD_KEY.AD_NUM.name(), DEFAULT_AD_NUM);
        }
        return config;
    }

    public static AdRequestData getSimplePositionAdConfig(AdConfig config) {
        if (config == null) {
            return null;
        }
        AdRequestData data = new AdRequestData();
        data.positionId = config.slotId;
        data.adNum = config.params.getInt(AdConfig.AD_KEY.AD_NUM.name(), DEFAULT_AD_NUM);
        data.channelNo = config.params.getString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), "");
        return data;
    }
}
