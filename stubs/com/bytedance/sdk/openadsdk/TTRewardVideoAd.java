// Stand-in for the Pangle (ByteDance) ad SDK, written from this app's calls: not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A loaded reward video: showing it plays it through, rewards and closes. A user who wants the app a
 * video shows taps its download bar while it plays (userTapsDownloadBar, for the next video shown).
 */
public class TTRewardVideoAd {
    private static boolean tapBar;

    public static void userTapsDownloadBar() {
        tapBar = true;
    }

    /** Ad type of a plain (not playable) reward video. */
    private static final int REWARD_VIDEO_AD_TYPE_NORMAL = 0;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public int getRewardVideoAdType() {
        return REWARD_VIDEO_AD_TYPE_NORMAL;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            if (tapBar) {
                tapBar = false;
                listener.onAdVideoBarClick();
            }
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, slot.getRewardName(), 0, "");
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
