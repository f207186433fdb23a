/*
 * Sets up app-wide services once, only in the main process, and tracks when the app goes to the
 * background so that a hot-start splash ad can be shown on return. onCreate stores the singleton,
 * then runs analytics pre-init, path config, Sugar, lifecycle callbacks, utility and database
 * init. onTrimMemory with TRIM_MEMORY_UI_HIDDEN sets isBackGround and records the time. The next
 * qualifying onActivityResumed reads that flag and time to decide whether to launch
 * InterAdActivity. currentActivity and showAdAwardActivity are static and readable from anywhere.
 */
package com.melvilia.miaokanvideo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.melvilia.miaokanvideo.MainActivity;
import com.melvilia.miaokanvideo.api.UserRegisterApi;
import com.melvilia.miaokanvideo.helper.XPos_check;
import com.melvilia.miaokanvideo.ui.common.InterAdActivity;
import com.melvilia.miaokanvideo.ui.common.SplashActivity;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.ui.db.DaoManager;
import com.melvilia.miaokanvideo.ui.task.NewUserTaskActivity;
import com.melvilia.miaokanvideo.utils.AppInfoUtils;
import com.melvilia.miaokanvideo.utils.PathUtils;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.zennorio.xzzq_video.XzzqVideoKtUtilKt;
import com.melvilia.topon.ATSplashAdHelper;
import com.orm.SugarContext;
import com.umeng.commonsdk.UMConfigure;

public class NewsPointApp extends Application {

    /**
     * Assigned at the start of onCreate in every process, so getApp returns null and getContext
     * throws before onCreate has run.
     */
    private static NewsPointApp app;
    public static Activity currentActivity;
    public static Activity showAdAwardActivity;//可以出广告的activity
    /**
     * Time in milliseconds of the last UI-hidden trim, used to measure how long the app stayed in
     * the background.
     */
    private long lastTrimTime;
    /**
     * True from a UI-hidden trim until an activity other than InterAdActivity or SplashActivity
     * resumes.
     */
    private boolean isBackGround;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Non-main processes keep only the static app reference and skip all of the setup below.
        if (ProcessUtils.isMainProcess()) {

        } else {
            return;
        }
        UMConfigure.preInit(app, "UMENG_APPKEY_PLACEHOLDER", AppInfoUtils.getChannel());
        //给文件路径赋值
        PathUtils.initPathConfig(this);

        SugarContext.init(this);

        registerActivityLifecycle();
        Utils.init(this);
        DaoManager.getInstance().initDB(this);
        UserRegisterApi.pageStatistics(0);

        XzzqVideoKtUtilKt.init(app);

        XPos_check.disableHooks();
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        SugarContext.terminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {//进入后台
            isBackGround = true;
            // Read back in onActivityResumed to require more than one minute in the background
            // before the ad is shown.
            lastTrimTime = TimeUtils.getNowMills();
            ATSplashAdHelper.getInstance().checkSplashAdCheck(currentActivity, true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    public static NewsPointApp getApp() {
        return app;
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    /**
     * 注册activity生命周期监听回调
     */
    private void registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Updated on every resume and never cleared on stop or destroy, so it keeps the
                // most recently resumed activity even after that activity is gone.
                currentActivity = activity;
                if (activity instanceof MainActivity || activity instanceof WebViewActivity||activity instanceof NewUserTaskActivity) {//可以出开屏广告的activity
                    showAdAwardActivity = activity;
                }
                if (isBackGround) {
                    // Resuming the ad or splash screen itself leaves isBackGround set, so the
                    // check runs again when a normal screen resumes.
                    if (NewsPointApp.currentActivity instanceof InterAdActivity || NewsPointApp.currentActivity instanceof SplashActivity) {
                        return;
                    } else {
                        isBackGround = false;
                        ThinkingDataEvent.ATAdStatistic("热开屏广告", "广告触发");
                        // 1 * 60 * 1000 is 60000 ms. Backgrounded at 10000 and resumed at 75000
                        // gives 65000, so needShow is true. Resumed at 70000 gives exactly 60000,
                        // which is not greater, so it is false.
                        boolean needShow = TimeUtils.getNowMills() - lastTrimTime > 1 * 60 * 1000;
                        boolean splashAdCheck = ATSplashAdHelper.getInstance().checkSplashAdCheck(activity, false);
                        // All three conditions must hold. The excluded WebViewActivity is the one
                        // from the task SDK package, not the app's own WebViewActivity imported
                        // above.
                        if (needShow && splashAdCheck && !(activity instanceof com.melvilia.task.sdk.WebViewActivity)) {
                            Intent intent = new Intent(activity, InterAdActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

}
