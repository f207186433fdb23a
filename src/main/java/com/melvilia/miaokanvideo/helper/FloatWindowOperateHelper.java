/*
 * Singleton that decides when the video floating window is shown or hidden, based on the main tab,
 * the video sub-tab, and whether the float has been switched to the ad type. initFloatWindow must
 * run first: until it sets isInit, the tab handlers, float operations, login and onDestroy return
 * early, though the tab handlers still record their numbers. videoIsShow tracks the last shown
 * state so showFloatingBall is not called twice.
 */
package com.melvilia.miaokanvideo.helper;

import android.app.Activity;

import com.melvilia.miaokanvideo.helper.float_win_video.VideoFloatingManager;
import com.melvilia.miaokanvideo.utils.LogUtil;

public class FloatWindowOperateHelper {
    public static final int VIEW_GONE = 0;
    public static final int VIEW_VISIBLE = 1;
    public static final int RED_PACKET_STATUS_NO = 0;//红包状态  0无 1有
    public static final int RED_PACKET_STATUS_YES = 1;//红包状态  0无 1有

    private static volatile FloatWindowOperateHelper instance;

    /**
     * Starts as video via initConfig; only videoFloatToAdFloat changes it to ad, and only
     * initConfig sets it back.
     */
    private int currentShowFloat;//当前显示的浮窗 1 视频浮窗  2 广告浮窗
    private static final int CURRENT_FLOAT_TYPE_VIDEO = 1;
    private static final int CURRENT_FLOAT_TYPE_AD = 2;

    private int mMainTabNumber;
    private int mVideoFragTabNumber;
    private boolean videoIsShow;
    private boolean isInit;

    private VideoFloatingManager videoFloatingManager;

    private FloatWindowOperateHelper() {
    }

    public static FloatWindowOperateHelper getInstance() {
        if (instance == null) {
            instance = new FloatWindowOperateHelper();
        }
        return instance;
    }

    private void initConfig() {
        this.currentShowFloat = CURRENT_FLOAT_TYPE_VIDEO;
        this.mMainTabNumber = 0;
        this.mVideoFragTabNumber = 0;
        // Cleared here so that onDestroy leaves the helper uninitialised; initFloatWindow sets it
        // true again after the manager is ready.
        this.isInit = false;
    }

    //浮窗初始化
    public void initFloatWindow(Activity activity) {
        initConfig();
        videoFloatingManager = VideoFloatingManager.getInstance();
        videoFloatingManager.initFloatingBall(activity);
        this.isInit = true;
        log("oper_helr__", "init");
    }

    //主页tab切换
    public void mainTabChange(int mMainTabNumber) {
        // Stored before the isInit check, so the tab is already known once initialisation happens.
        this.mMainTabNumber = mMainTabNumber;
        if (!isInit) {
            return;
        }
        if (mMainTabNumber == 0) {//当前主页处于 视频tab
            // Visible only on main tab 0 with sub-tab 0 while the float is still the video type;
            // after the switch to the ad float it is hidden here.
            if (mVideoFragTabNumber == 0 && currentShowFloat == CURRENT_FLOAT_TYPE_VIDEO) {
                operateVideoFloat(VIEW_VISIBLE);
            } else {
                operateVideoFloat(VIEW_GONE);
            }
        } else {
            operateVideoFloat(VIEW_GONE);
        }
    }

    //视频viewPager页面切换
    public void videoFragmentTabChange(int mVideoFragTabNumber) {
        this.mVideoFragTabNumber = mVideoFragTabNumber;
        log("oper_helr__", "视频viewPager页面切换  ");
        if (!isInit) {
            return;
        }
        if (mVideoFragTabNumber == 0) {
            // With the ad float active, returning to sub-tab 0 leaves the float as it was rather
            // than hiding it.
            if (currentShowFloat == CURRENT_FLOAT_TYPE_VIDEO) {
                operateVideoFloat(VIEW_VISIBLE);
            }
        } else {
            operateVideoFloat(VIEW_GONE);
        }
    }

    //切换视频浮窗到广告浮窗
    public void videoFloatToAdFloat() {
        log("oper_helr__", "切换广告浮窗  当前类型 currentShowFloat= " + (currentShowFloat == CURRENT_FLOAT_TYPE_VIDEO ? "视频" : "广告"));
        if (!isInit) {
            return;
        }
        if (currentShowFloat == CURRENT_FLOAT_TYPE_AD) {//如果已经是广告浮窗，不用继续处理
            return;
        }
        currentShowFloat = CURRENT_FLOAT_TYPE_AD;
        // Pauses rather than hides the float; later main-tab changes hide it because
        // currentShowFloat is no longer video.
        videoFloatingManager.pause();//暂停浮窗
    }

    /**
     * 操作视频浮窗 显示或者隐藏
     *
     * @param type VIEW_GONE 隐藏，VIEW_VISIBLE 显示
     */
    public void operateVideoFloat(int type) {
        log("oper_helr__", "操作视频倒计时浮窗    type = " + (type == FloatWindowOperateHelper.VIEW_GONE ? "隐藏" : "显示"));
        if (!isInit) {
            return;
        }
        if (type == FloatWindowOperateHelper.VIEW_VISIBLE) {
            // Main tab 4 also shows the float, whatever the sub-tab; any other main tab ignores
            // the request.
            if (mMainTabNumber == 0) {//当前主页处于 视频tab
                if (mVideoFragTabNumber == 0
                        && !videoIsShow) {//当前视频浮窗没有显示
                    videoFloatingManager.showFloatingBall();//显示浮窗
                    videoIsShow = true;
                }
            } else {
                if (mMainTabNumber == 4 && !videoIsShow) {
                    videoFloatingManager.showFloatingBall();
                    videoIsShow = true;
                }
            }
        } else {
            // Hiding always calls hideFloatingBall, even when the float is already hidden.
            videoIsShow = false;
            videoFloatingManager.hideFloatingBall();//隐藏浮窗
        }
    }

    //登录或者登出
    public void loginOrLogout(boolean isLogin) {
        if (!isInit) {
            return;
        }
        videoFloatingManager.login(isLogin);
    }

    public boolean videoFloatIsShow() {
        log("oper_helr__", "mainTabChange  " + mMainTabNumber);
        // Evaluates as (videoIsShow && main tab 0) || main tab 4, since && binds tighter than ||.
        return (videoIsShow && mMainTabNumber == 0 || mMainTabNumber == 4);
    }

    public void onDestroy() {
        if (!isInit) {
            return;
        }
        initConfig();
        videoIsShow = false;
        if (videoFloatingManager != null) {
            videoFloatingManager.destroy();
        }
        // Clearing the static reference makes the next getInstance build a fresh helper that needs
        // initFloatWindow again.
        instance = null;
    }


    public void log(String tag, String msg) {
        LogUtil.i(tag, msg + " 主页tab = " + (mMainTabNumber == 0 ? "推荐" : "其他") +
                "  推荐tab = " + (mVideoFragTabNumber == 0 ? "关注" : mVideoFragTabNumber == 1 ? "小视频" : "小游戏") + " isInit = " + isInit);
    }
}
