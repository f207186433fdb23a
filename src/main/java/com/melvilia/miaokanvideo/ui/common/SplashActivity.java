/*
 * Runs the launch screen: it drops a duplicate launcher start, records page statistics, starts
 * third-party SDKs, and then either asks for user-protocol consent or requests a full-screen
 * splash ad from the AnyThink SDK. The ad callbacks, the consent dialog, the countdown, the skip
 * label and the timeout fallback all lead into goToMainActivity. Its first flag lets the main
 * screen start only once. A shared Handler carries the timeout and countdown runnables, and finish
 * clears and nulls it so that pending ticks are dropped when the screen closes. A second,
 * server-fed path fetches the app's own ad, shows its image and counts down from downtime before
 * moving on.
 */
package com.melvilia.miaokanvideo.ui.common;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.blankj.utilcode.util.ScreenUtils;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.StatisticsApi;
import com.melvilia.miaokanvideo.api.UserInfoApi;
import com.melvilia.miaokanvideo.api.UserRegisterApi;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.config.FragmentIndexConfig;
import com.melvilia.miaokanvideo.entity.SplashAdEntity;
import com.melvilia.miaokanvideo.ui.GsonUtil;
import com.melvilia.miaokanvideo.ui.db_video_record.VideoPlayerDBHelper;
import com.melvilia.miaokanvideo.ui.download.DownloadManager;
import com.melvilia.miaokanvideo.ui.download.DownloadTaskInfo;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.MiaokanBarUtils;
import com.melvilia.miaokanvideo.utils.SPManager;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;
import com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper;
import com.melvilia.miaokanvideo.utils.umeng.UmengUtils;
import com.melvilia.miaokanvideo.view.dialog.UserProtocolDialog;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseCompatActivity {

    public final static String TAG = "SplashActivity";


    /**
     * Built on the thread that constructs the activity, so posted runnables run on the main
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left on the own-ad countdown; downtimeRunnable lowers it by one per tick.
     */
    private int downtime = 3;
    /**
     * Stays true until the first hand-off, so dismiss, timeout, skip and countdown cannot each
     * start the main screen.
     */
    private boolean first = true;

    private ImageView splashAdIv;
    private TextView downtimeTv;

    private ATSplashAd splashAd;


    /**
     * First entry of the open_advert response; it is set before showMelviliaAd reads its fields.
     */
    private SplashAdEntity.DataBean splashBean;

    @Override
    protected void setStatusBar() {
        MiaokanBarUtils.transparentStatusBar(this);
        // 状态栏Fake
        View statusBar = findViewById(R.id.view_status_bar);
        if (null != statusBar) {
            // Sizes the placeholder view to the real status bar height so the layout clears the
            // now transparent bar.
            statusBar.getLayoutParams().height = MiaokanBarUtils.getStatusBarHeight();
        }
    }


    @Override
    public void initView() {
        // A second MAIN/LAUNCHER start while the app already runs creates a non-root instance,
        // which closes at once so the user returns to the existing task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // The timeout runnable checks this before navigating.
        NewsPointApp.currentActivity = this;
        UserRegisterApi.pageStatistics(1);
        UserInfoApi.uploadCustomerLog(null);
        first = true;
        ThirdSdkHelper.splashInit(getApplication());
        // Play records are cleared on every pass through this screen.
        VideoPlayerDBHelper.getInstance().clearAllRecord();
        // Without stored consent the ad is not loaded; the dialog callback does the navigation
        // instead.
        if (showUserProtocol()) {
            return;
        }
        ViewGroup container = findViewById(R.id.splash_container);
        loadSplashAd(this, container);
    }

    private void initAppMode() {
        FragmentIndexConfig.initFragmentNumber(false);
    }

    /**
     * Leaves only while the splash is still current, so a late run after navigation does nothing.
     */
    private final Runnable timeout = () -> {
        if (NewsPointApp.currentActivity instanceof SplashActivity) {
            goToMainActivity();
        }
    };

    private void loadSplashAd() {
        // Gives the request 3 s. Any reply cancels this; success shows the ad and failure arms a
        // shorter 2 s fallback.
        handler.postDelayed(timeout, 3000);
        Map<String, String> params = new HashMap<>();
        OkRequest.post(params, "common/open_advert", new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                handler.removeCallbacks(timeout);
                SplashAdEntity response = GsonUtil.jsonToBean(data, SplashAdEntity.class);
                // A null parse result, null data or an empty list is handled exactly like a
                // network failure.
                if (response == null || response.getData() == null || response.getData().size() == 0) {
                    onFailure("", "");
                } else {
                    splashBean = response.getData().get(0);
                    showMelviliaAd();

                }
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.removeCallbacks(timeout);
                handler.postDelayed(timeout, 2000);
            }

        });
    }

    //显示自有的开屏广告
    private void showMelviliaAd() {
        splashAdIv.setVisibility(View.VISIBLE);
        downtimeTv.setVisibility(View.VISIBLE);
        splashAdIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a download task from the ad fields; pathurl serves as both download path
                // and URL.
                DownloadTaskInfo info = new DownloadTaskInfo();
                info.setDownloadPath(splashBean.getPathurl());
                info.setName(splashBean.getName());
                info.setPackageName(splashBean.getPackageName());
                info.setDownloadUrl(splashBean.getPathurl());
                info.setIconUrl(splashBean.getIcon());
                info.setDescription(splashBean.getDetails());
                info.setTaskInfoId("-1");
                DownloadManager.getInstance().startDownload(info);
                // Disabled after one tap so the same download is not queued twice.
                splashAdIv.setEnabled(false);
            }
        });
        downtimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainActivity();
            }
        });
        GlideUtils.loadImage(getActivity(), splashBean.getIcon(), splashAdIv);
        // The first tick comes 1 s after the ad appears; with downtime at 3 the label reads 3, 2,
        // 1 and then the main screen opens.
        handler.postDelayed(downtimeRunnable, 1000);
    }

    /**
     * Creates the SDK splash ad with a 4000 ms fetch timeout and shows it in container once
     * loaded; dismiss, no-ad and timeout each go to the main screen.
     */
    public  void loadSplashAd(SplashActivity activity, ViewGroup container) {
        LogUtil.i("Ad_at_splash_any"," Load ");
        // 初始化
        splashAd = new ATSplashAd(activity, "YOUR_SPLASH_PLACEMENT_ID", null,  new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                splashAd.show(getActivity(),container);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LogUtil.i("Ad_at_splash_any","onAdShow");

                UserRegisterApi.pageStatistics(2);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                LogUtil.i("Ad_at_splash_any"," onAdDismiss");
                goToMainActivity();
            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtil.i("Ad_at_splash_any"," onNoAdError error_msg" + adError.getFullErrorInfo());

                goToMainActivity();
                UserRegisterApi.pageStatistics(2);
            }

            @Override
            public void onAdLoadTimeout() {
                goToMainActivity();
            }
        },4000);
        // Passes the full screen size so the SDK can fit the ad to the device, plus a
        // click-confirm flag.
        Map<String, Object> localExtra = new HashMap<>();
        // 获取屏幕实际尺寸
        localExtra.put("key_width", ScreenUtils.getScreenWidth());
        localExtra.put("key_height", ScreenUtils.getScreenHeight());
        localExtra.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localExtra);
        // 发起加载
        splashAd.loadAd();
        ATSplashAd.checkSplashDefaultConfigList(activity, "YOUR_SPLASH_PLACEMENT_ID", null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        // Removes every pending timeout and countdown tick before closing; the null check makes a
        // second finish call harmless.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.finish();
    }

    private boolean showUserProtocol() {
        // Consent comes from shared preferences; Umeng is set up on both branches, after the
        // answer in the dialog case.
        if (!SPManager.getValue(SPManager.AGREE_USER_PROTOCOL, false)) {
            (new UserProtocolDialog(getActivity(), result -> {
                UmengUtils.initConfig(getActivity());
                // The answer is stored as given, so a refusal stays false and the dialog returns
                // next launch; either answer still opens the main screen.
                SPManager.putValue(SPManager.AGREE_USER_PROTOCOL, result);
                new StatisticsApi().deviceStatistics(result ? 1 : 2);
                goToMainActivity();

            })).show();
            return true;
        } else {
            UmengUtils.initConfig(getActivity());
            return false;
        }
    }

    public void goToMainActivity() {
        // Later callers return here once the first hand-off has happened.
        if (!first) {
            return;
        }
        ThirdSdkHelper.getInstance().applicationInit();

        first = false;
        initAppMode();
        FragmentIndexConfig.startMainActivity(getActivity(), null);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are swallowed so a key press cannot leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        // A fresh Throwable captures the current call stack for inspection.
        containsXposedBridge(new Throwable());

        return super.onKeyDown(keyCode, event);
    }

    // 判断堆栈信息中是否包含Xposed框架的Hook库
    public static boolean containsXposedBridge(Throwable throwable) {
        // Checks each frame's class name and returns true at the first match; an empty trace gives
        // false.
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (className != null && className.contains("de.robv.android.xposed.XposedBridge")) {
                return true;
            }
        }
        return false;
    }

    private final Runnable downtimeRunnable = new Runnable() {
        @Override
        public void run() {
            downtimeTv.setVisibility(View.VISIBLE);
            // The label is set before the decrement, so it shows the seconds left at the start of
            // this tick.
            downtimeTv.setText("跳过 " + downtime + "秒");
            downtime--;

            // At zero it stops rescheduling and navigates; otherwise it posts itself again 1 s
            // later.
            if (downtime <= 0) {
                goToMainActivity();
            } else {
                handler.postDelayed(downtimeRunnable, 1000);
            }
        }
    };
}
