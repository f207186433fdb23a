/*
 * Loads TopOn banner ads into a caller's container at 80% of screen width and two-thirds of that
 * as height. A lazily created singleton holds the layout params that every banner uses.
 * preloadBannerAd only warms the placement. showBannerAd creates a new banner view on each call
 * and, once that view has an ad, destroys any banners already in the container and replaces its
 * children. A banner that is closed is removed from its parent and destroyed.
 */
package com.melvilia.topon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.blankj.utilcode.util.ScreenUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;

public class ATBannerAdHelper {
    /**
     * Computed once in the constructor and shared by every banner this helper creates.
     */
    private final ViewGroup.LayoutParams mLayoutParams;
    private volatile static ATBannerAdHelper helper;

    /**
     * Created on the first call and returned on every later call.
     */
    public static ATBannerAdHelper getInstance() {
        if (helper == null) {
            helper = new ATBannerAdHelper();
        }
        return helper;
    }

    private ATBannerAdHelper() {
        // Example: a screen 1080 pixels wide gives 864 wide and 864 * 2 / 3 = 576 high. The casts
        // and integer division truncate any fraction.
        int screenWidth = (int) (ScreenUtils.getScreenWidth() * 0.8);
        int screenHeight = screenWidth * 2 / 3;
        mLayoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
    }

    /**
     * 【1】预加载Banner广告
     *
     * @param activity env
     */
    public void preloadBannerAd(Activity activity) {
        ATBannerView mBannerView = new ATBannerView(activity);
        mBannerView.setPlacementId("YOUR_TOPON_BANNER_PLACEMENT_ID");
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setLayoutParams(mLayoutParams);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "广告返回");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "加载失败");
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }
        });

        // Skips the request when the placement already reports a ready ad, so the request
        // statistic is logged only for a real load.
        if (mBannerView.checkAdStatus().isReady()) {
            return;
        }
        ThinkingDataEvent.ATAdStatistic("Banner广告", "广告请求");
        mBannerView.loadAd();
    }

    public void showBannerAd(Activity activity, ViewGroup viewGroup) {
        // Both the request and display statistics are logged before it is known whether an ad will
        // load. The real exposure is logged separately in onBannerShow.
        ThinkingDataEvent.ATAdStatistic("Banner广告", "广告请求");
        ThinkingDataEvent.ATAdStatistic("Banner广告", "广告展示");
        final ATBannerView mBannerView = new ATBannerView(activity);
        mBannerView.setPlacementId("YOUR_TOPON_BANNER_PLACEMENT_ID");
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "广告返回");
                // Old banner children are destroyed, not just detached, before the container is
                // cleared and the new view is added with the shared size.
                destroyBanners(viewGroup);
                viewGroup.removeAllViews();
                viewGroup.addView(mBannerView, mLayoutParams);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "加载失败");
                ThinkingDataEvent.clickEventTrack("topon_ad_load_error", "ad_type",
                        "banner_ad", "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());
                LogUtil.i("at_ad_banner", "  failed error " + adError.getCode() + "   " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "广告曝光");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Handles a close that arrives after the view has already left its container. Only
                // an attached view is removed and destroyed.
                if (mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    mBannerView.destroy();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }
        });

        // A ready ad is attached right away. Otherwise it is attached in onBannerLoaded once the
        // load finishes.
        if (mBannerView.checkAdStatus().isReady()) {
            destroyBanners(viewGroup);
            viewGroup.removeAllViews();
            viewGroup.addView(mBannerView, mLayoutParams);
        } else {
            mBannerView.loadAd();
        }
    }

    /**
     * Destroys every ATBannerView child but leaves them attached. Callers remove them afterwards
     * with removeAllViews, so this loop never shifts the child indexes.
     */
    private void destroyBanners(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ATBannerView) {
                ((ATBannerView) child).destroy();
            }
        }
    }

}
