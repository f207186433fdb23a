/*
 * Tracks an extra reward task that starts when a reward ad is clicked. rewardVideoAdClick opens a
 * check window and records the time. It also registers an install receiver for the package and
 * removes that receiver after 120 s. superTaskComplete reports success if it is called within 90 s
 * of the click. playRewardVideoEnd counts finished reward videos, and at the second one it stops
 * install listening and reports the "任务失败" outcome. Each of these two calls closes the check
 * window, so each counted event needs a new click first.
 */
package com.melvilia.miaokanvideo.helper;

import android.os.Handler;
import android.util.ArrayMap;

import com.blankj.utilcode.util.TimeUtils;
import com.melvilia.miaokanvideo.api.AdAwardApi;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.broadcast.AppPackageReceiver;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.RefreshWelfareDataEvent;
import com.melvilia.miaokanvideo.utils.eventbus.WebRefreshEvent;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;

import java.util.Map;

public class SuperTaskHelper {

    /**
     * Kept only through its getter and setter. Nothing else in this class reads or changes it.
     */
    private int completeCount;

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    /**
     * The single shared instance, created on first request.
     */
    private volatile static SuperTaskHelper helper;

    //应用安装广播
    private AppPackageReceiver appPackageReceiver;
    //当前看激励广告数量
    private int currentAdCount;
    //是否启动额外任务
    private boolean isOpenSuperTaskCheck;
    //额外任务，检查是否在规定时间内安装包
    private long appInstallListenerTime;
    private final Handler mHandle = new Handler();
    private boolean isOpenAppInstallReceiver;

    private SuperTaskHelper() {
    }

    /**
     * The null check runs inside the class lock, so only one instance is ever made.
     */
    public static SuperTaskHelper getHelper() {
        synchronized (SuperTaskHelper.class) {
            if (helper == null) {
                synchronized (SuperTaskHelper.class) {
                    helper = new SuperTaskHelper();
                }
            }
        }
        return helper;
    }

    /**
     * pkg is used only to fill default params when the caller passes none.
     */
    public void superTaskComplete(Map<String, String> params, String pkg) {
        if (!isOpenSuperTaskCheck) {
            return;
        }
        // The window closes before the time check, so a late call still uses up the click.
        isOpenSuperTaskCheck = false;
        // 额外任务完成时间, 距点击时间超过90秒则不执行额外任务.
        if (TimeUtils.getNowMills() - appInstallListenerTime > 90_000) {
            return;
        }
        if (params == null) {
            params = new ArrayMap<>();
            params.put("withdraw_id", pkg);
        }
        // The success callback tracks the event, clears the ad count and asks web pages to
        // refresh.
        AdAwardApi.welfareExtraTaskComplete(params, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                ArrayMap<String, Object> properties = new ArrayMap<>();
                properties.put("type", "任务完成");
                ThinkingDataEvent.eventTrack("event_id_super_task", properties);
                // 成功安装, 激励次数减为0
                currentAdCount = 0;
                EventBusUtils.post(new WebRefreshEvent());
            }
        });
    }

    // 续创任务: 在规定时间内, 看了两次激励广告
    public void playRewardVideoEnd(Map<String, String> params) {
        // Only counts a video that ends while a click's window is open.
        if (!isOpenSuperTaskCheck) {
            return;
        }
        isOpenSuperTaskCheck = false;

        // First video: the count goes 0 → 1 and the method returns. Second video after a new
        // click: the count goes 1 → 2 and the task is reported.
        currentAdCount += 1;
        if (currentAdCount < 2) {
            return;
        }

        // 停止监听应用安装
        AppPackageReceiver.unregisterReceiver(NewsPointApp.getContext(), appPackageReceiver);
        appPackageReceiver = null;

        // params goes out as given. Unlike superTaskComplete, no default is built when params is
        // null.
        AdAwardApi.welfareExtraTaskComplete(params, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                ArrayMap<String, Object> properties = new ArrayMap<>();
                properties.put("type", "任务失败");
                ThinkingDataEvent.eventTrack("event_id_super_task", properties);
                // 激励次数减为0
                currentAdCount = 0;
                EventBusUtils.post(new RefreshWelfareDataEvent());
                EventBusUtils.post(new WebRefreshEvent());
            }
        });
    }

    /**
     * 注册应用安装广播监听
     */
    private void startAppBroadcast(String pkg) {
        // Only one receiver is registered at a time. A repeat click keeps the existing receiver.
        if (appPackageReceiver != null) {
            return;
        }
        appPackageReceiver = AppPackageReceiver.registerInstallAppBroadcastReceiver(NewsPointApp.getContext(), pkg);
    }

    // 额外任务前置条件, 已点击广告, 需在规定时间内安装应用
    // 额外任务: 在规定时间内, 安装应用并看两次激励广告
    // 创建广播
    public void rewardVideoAdClick(String pkg) {
        // Each click reopens the window and restarts the 90 s clock.
        isOpenSuperTaskCheck = true;
        appInstallListenerTime = TimeUtils.getNowMills();
        startAppBroadcast(pkg);
        // Clears any pending removal first, so the 120 s runs from the latest click.
        mHandle.removeCallbacksAndMessages(null);
        mHandle.postDelayed(() -> {
            // 销毁广播
            AppPackageReceiver.unregisterReceiver(NewsPointApp.getContext(), appPackageReceiver);
            appPackageReceiver = null;
        }, 120_000L);
    }
}
