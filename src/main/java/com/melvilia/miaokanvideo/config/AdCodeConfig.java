package com.melvilia.miaokanvideo.config;

/**
 * TopOn placement ids of the app's ads.
 */
public class AdCodeConfig {
    /**
     * Reward video placement, shared by every reward task.
     */
    public static final String TOP_ON_REWARD_CODE = "YOUR_TOPON_REWARD_PLACEMENT_ID";
}
