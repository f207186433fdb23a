// Stand-in for the Kuaishou (kwad) ad and content SDK, written from this app's calls: not the vendor's code.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/** Answers every request with a filled ad (or page) for the scene's position. */
public class KsLoadManager {
    KsLoadManager() {
    }

    private static boolean noPos(KsScene scene) {
        return scene == null || scene.getPosId() <= 0;
    }

    private static int count(KsScene scene) {
        return Math.max(1, scene.getAdNum());
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StandIn.post(() -> {
            if (noPos(scene)) {
                listener.onError(40003, "no ad position");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsRewardVideoAd());
            }
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        StandIn.post(() -> {
            if (noPos(scene)) {
                listener.onError(40003, "no ad position");
                return;
            }
            List<KsInterstitialAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsInterstitialAd());
            }
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        StandIn.post(() -> {
            if (noPos(scene)) {
                listener.onError(40003, "no ad position");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StandIn.post(() -> {
            if (noPos(scene)) {
                listener.onError(40003, "no ad position");
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return noPos(scene) ? null : new KsContentPage(scene.getPosId());
    }

    public KsHorizontalFeedPage loadHorizontalNewsFeedPage(KsScene scene) {
        return noPos(scene) ? null : new KsHorizontalFeedPage(scene.getPosId());
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
