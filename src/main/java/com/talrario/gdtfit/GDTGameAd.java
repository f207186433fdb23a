/*
 * Adapts the game SDK's IGameAd interface to three ad wrappers (reward video, banner and
 * interstitial) tied to one Activity. initAd must run first: it stores the Activity and reads the
 * game name and id plus the app and slot ids from CmGameSdk's GDT ad configuration. Each load
 * method creates its wrapper once and reloads it with those values. Each show method returns false
 * while its wrapper does not exist. destroyAd releases all wrappers and drops the Activity, after
 * which loads and shows do nothing until initAd runs again.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.ad.IGameAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class GDTGameAd implements IGameAd {

	private static final String TAG = "gamesdk_GDTGameAd";

	private Activity mActivity;

	private GDTRewardAd mRewardAd;

	private GDTBannerAd mBannerAd;

	private GDTInterAd mInterAd;

	private String mGameName;
	private String mGameId;
	private String mAppId;
	private String mRewardAdId;
	private String mBannerAdId;

	private ViewGroup mBannerAdContainer;
	private String mInterAdId;

	public GDTGameAd() {

	}

	@Override
	public void initAd(Activity activity, GameInfo gameInfo, ViewGroup bannerAdContainer, ViewGroup splashAdContainer) {
		Log.i(TAG, "initAd");
		mActivity = activity;

		// The Activity is stored before this check; if it is already gone, the ids and banner
		// container keep their earlier values, and later calls bail out on the same check.
		if (isActivityDestroyed()) {
			Log.i(TAG, "initAd error activity is null");
			return;
		}

		mGameName = gameInfo.getName();
		mGameId = gameInfo.getGameId();
		mAppId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getAppId();
		mRewardAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getRewardVideoId();
		mBannerAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getBannerId();
		mInterAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getInterId();
		mBannerAdContainer = bannerAdContainer;
	}

	@Override
	public void loadRewardAd() {
		Log.i(TAG, "loadRewardAd");
		if (isActivityDestroyed()) {
			Log.i(TAG, "loadRewardAd activity destroyed");
			return;
		}

		// Created once and reused; later calls only reload it with the stored ids.
		if (null == mRewardAd) {
			mRewardAd = new GDTRewardAd(mActivity);
		}
		mRewardAd.loadAd(mAppId, mRewardAdId, mGameName, mGameId);
	}

	@Override
	public boolean showRewardAd(RewardAdListener rewardAdListener) {
		if (isActivityDestroyed()) {
			Log.i(TAG, "showRewardAd activity destroyed");
			return false;
		}

		// Short-circuit: returns false without calling showAd when loadRewardAd never created the
		// wrapper.
		boolean showRes = (mRewardAd != null && mRewardAd.showAd(rewardAdListener));
		Log.i(TAG, "showRewardAd and showRes: " + showRes);
		return showRes;
	}

	@Override
	public void loadBannerAd() {
		Log.i(TAG, "loadBannerAd");
		if (isActivityDestroyed()) {
			Log.i(TAG, "loadBannerAd activity destroyed");
			return;
		}

		if (null == mBannerAd) {
			// The container captured in initAd is bound only when the wrapper is first created; a
			// later initAd with a new container does not affect an existing wrapper.
			mBannerAd = new GDTBannerAd(mActivity, mBannerAdContainer);
		}
		mBannerAd.loadAd(mAppId, mBannerAdId, mGameName, mGameId);
	}

	@Override
	public boolean showBannerAd() {
		Log.i(TAG, "showBannerAd");
		if (isActivityDestroyed()) {
			Log.i(TAG, "loadBannerAd activity destroyed");
			// A banner left on screen is dismissed once the host Activity is going away.
			hideBannerAd();
			return false;
		}

		boolean showRes = (mBannerAd != null && mBannerAd.showAd());
		Log.i(TAG, "showBannerAd and showRes: " + showRes);
		return showRes;
	}

	@Override
	public void hideBannerAd() {
		Log.i(TAG, "hideBannerAd");
		if (mBannerAd != null) {
			mBannerAd.dismissAd();
		}
	}

	@Override
	public void loadInteractionAd() {
		Log.i(TAG, "loadInteractionAd");
		if (isActivityDestroyed()) {
			Log.i(TAG, "loadInteractionAd activity destroyed");
			return;
		}

		if (null == mInterAd) {
			mInterAd = new GDTInterAd(mActivity);
		}
		mInterAd.loadAd(mAppId, mInterAdId, mGameName, mGameId);
	}

	@Override
	public boolean showInteractionAd() {
		if (isActivityDestroyed()) {
			Log.i(TAG, "showInteractionAd activity destroyed");
			// Only the banner is dismissed here, as in showBannerAd; the interstitial wrapper is
			// left untouched.
			hideBannerAd();
			return false;
		}

		boolean showRes = (mInterAd != null && mInterAd.showAd());
		Log.i(TAG, "showInteractionAd and showRes: " + showRes);
		return showRes;
	}

	@Override
	public void destroyAd() {
		Log.i(TAG, "destroyAd");
		// With the Activity cleared, every later load or show fails the liveness check.
		mActivity = null;
		if (mRewardAd != null) {
			mRewardAd.destroy();
			mRewardAd = null;
		}
		if (mBannerAd != null) {
			mBannerAd.destroy();
			mBannerAd = null;
		}
		if (mInterAd != null) {
			mInterAd.destroy();
			mInterAd = null;
		}
	}

	/**
	 * Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
	 * isFinishing alone; a null Activity always counts as destroyed.
	 */
	private boolean isActivityDestroyed() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing();
		} else {
			return mActivity == null || mActivity.isFinishing();
		}
	}

}
