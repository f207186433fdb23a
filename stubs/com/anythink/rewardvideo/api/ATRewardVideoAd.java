// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/**
 * Reward video of one placement: load fills the placement, show plays one ad as a view over the
 * activity for a short play time, then rewards and closes. A tap on the playing video is a click on
 * the ad, which downloads the ad's app (a package named after the placement); once that package is
 * installed (PACKAGE_ADDED), the download listener hears of it.
 */
public class ATRewardVideoAd {
    private static final long PLAY_MILLIS = 1000;
    private static final long APK_BYTES = 1 << 20;
    private static String lastDownload;
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAppDownloadListener downloadListener;
    private boolean downloaded;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** The package of the ad app downloaded last, which the device may then install. */
    public static String lastDownload() {
        return lastDownload;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
        downloadListener = listener;
    }

    public boolean isAdReady() {
        return StandIn.isReady(placementId);
    }

    public void load() {
        StandIn.post(() -> {
            AdError error = StandIn.check(placementId);
            if (error == null) {
                StandIn.putReady(placementId);
            }
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onRewardedVideoAdFailed(error);
            } else {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        StandIn.post(() -> {
            if (!StandIn.takeReady(placementId)) {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayFailed(new AdError("4003", "no ad ready", ""), StandIn.newShow(placementId));
                }
                return;
            }
            ATAdInfo info = StandIn.newShow(placementId);
            if (listener == null) {
                return;
            }
            ViewGroup screen = (ViewGroup) activity.getWindow().getDecorView();
            View video = StandIn.placeholder(activity, "激励视频");
            video.setOnClickListener(v -> click(activity, info));
            screen.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onRewardedVideoAdPlayStart(info);
            StandIn.post(() -> {
                screen.removeView(video);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }, PLAY_MILLIS);
        });
    }

    /** The user taps the playing video: each tap is a click; the first downloads the ad's app. */
    private void click(Context context, ATAdInfo info) {
        listener.onRewardedVideoAdPlayClicked(info);
        if (downloaded || downloadListener == null) {
            return;
        }
        downloaded = true;
        String app = "com.ad." + placementId.toLowerCase(java.util.Locale.ROOT);
        String file = app + ".apk";
        downloadListener.onDownloadStart(info, APK_BYTES, 0, file, app);
        downloadListener.onDownloadFinish(info, APK_BYTES, file, app);
        lastDownload = app;
        Context device = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        device.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (app.equals(intent.getData().getSchemeSpecificPart())) {
                    device.unregisterReceiver(this);
                    downloadListener.onInstalled(info, file, app);
                }
            }
        }, filter);
    }
}
