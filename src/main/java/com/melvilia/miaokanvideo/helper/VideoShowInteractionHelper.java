/*
 * Single shared holder for interstitial ad timing: the cooldown in milliseconds, a count, the time
 * of the last show and an allow flag. Creating the instance sets the last show time to now and
 * allows showing. setLastShowAdTime records the current time in memory and in SPManager.
 * showInteractionAd passes the loading work to ATInteractionScreenAdHelper on the current
 * activity.
 */
package com.melvilia.miaokanvideo.helper;

import com.blankj.utilcode.util.TimeUtils;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.utils.SPManager;
import com.melvilia.topon.ATInteractionScreenAdHelper;

public class VideoShowInteractionHelper {
    private long lastShowAdTime;
    private boolean allowShowAd;
    /**
     * 300 * 1000 = 300000 ms, a five-minute default until initInteractionIntervalTime replaces it.
     */
    private int intervalTime = 300 * 1000;//广告时差cd
    private int interactionLength = 5;
    private boolean firstShow = true;

    private static volatile VideoShowInteractionHelper instance;

    private VideoShowInteractionHelper() {
        initLastShowAdTime();
    }

    public static VideoShowInteractionHelper getInstance() {
        // The instance is created on the first call and reused by every later one.
        if (instance == null)
            instance = new VideoShowInteractionHelper();
        return instance;
    }


    public void setLastShowAdTime() {
        lastShowAdTime = TimeUtils.getNowMills();
        // The time is stored as a decimal string of epoch milliseconds.
        SPManager.putValue("last_show_interaction_ad_time", lastShowAdTime + "");
        allowShowAd = true;
        firstShow = false;
    }

    public void initInteractionIntervalTime(int timeMinute, int interactionLength) {
        // Minutes become milliseconds, so 5 gives 300000; the int product overflows above 35791
        // minutes.
        this.intervalTime = timeMinute * 60 * 1000;
        this.interactionLength = interactionLength;
    }

    public int getInterValTime() {
        return this.intervalTime;
    }


    private void initLastShowAdTime() {
        allowShowAd = true;
        lastShowAdTime = TimeUtils.getNowMills();
    }

    public void showInteractionAd() {
        ATInteractionScreenAdHelper.getInstance().loadInteractionAd(NewsPointApp.currentActivity, 0);
    }

    public void setAllowShowAd(boolean allowShowAd) {
        this.allowShowAd = allowShowAd;
    }

}
