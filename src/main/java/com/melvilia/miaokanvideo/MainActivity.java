package com.melvilia.miaokanvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.melvilia.miaokanvideo.api.PhoneApi;
import com.melvilia.miaokanvideo.api.StatisticsApi;
import com.melvilia.miaokanvideo.api.UserRegisterApi;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.config.AppConfig;
import com.melvilia.miaokanvideo.config.ConfigInfoUtil;
import com.melvilia.miaokanvideo.config.FragmentIndexConfig;
import com.melvilia.miaokanvideo.entity.TabHolder;
import com.melvilia.miaokanvideo.entity.TabInfo;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.helper.CheckNetworkHelper;
import com.melvilia.miaokanvideo.helper.FloatWindowOperateHelper;
import com.melvilia.miaokanvideo.helper.VideoShowInteractionHelper;
import com.melvilia.miaokanvideo.helper.main_game_ad.MainGameAdHelper;
import com.melvilia.miaokanvideo.helper.update.UpdateHelper;
import com.melvilia.miaokanvideo.ui.check.AccountBannedActivity;
import com.melvilia.miaokanvideo.ui.check.CheckActivity;
import com.melvilia.miaokanvideo.ui.common.WebViewFragment;
import com.melvilia.miaokanvideo.ui.user.LoginWechatActivity;
import com.melvilia.miaokanvideo.utils.BuglyUtils;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.MotionEventUtil;
import com.melvilia.miaokanvideo.utils.PathUtils;
import com.melvilia.miaokanvideo.utils.PermissionHelper;
import com.melvilia.miaokanvideo.utils.SPManager;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.BottomTabShowEvent;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.LoginEvent;
import com.melvilia.miaokanvideo.utils.eventbus.RedPacketRainShowEvent;
import com.melvilia.miaokanvideo.utils.eventbus.TabSelectedEvent;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataUtil;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;
import com.melvilia.miaokanvideo.utils.zennorio.DYMiniGameUtil;
import com.melvilia.miaokanvideo.view.dialog.NewUserDialogUtils;
import com.melvilia.miaokanvideo.view.dialog.NewUserTaskDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import zennorio.LejuUtilKt;

public class MainActivity extends BaseCompatActivity  {

    public static boolean isShowUvBox = false;
    private List<TabInfo> tabInfoList;
    public final static List<TabHolder> tabHolderList = new ArrayList<>();
    private List<Fragment> fragmentList;
    private LinearLayout bottomTabLayout;
    private int currentPosition = -1;
    private boolean first = true;
    private FloatWindowOperateHelper operateHelper;
    private long firstClick;
    private Fragment currentFragment;
    private Dialog newUserDialog;
    private Handler handler;
    private boolean lastTaskStatus;
    private boolean floatIsInit;

    private boolean isLoadAdResource = false;

    @Override
    public void initBeforeSetContentView() {
        super.initBeforeSetContentView();
        // Runs only for a user who is already logged in.
        if (UserInfo.getInstance().isLogin()) {
            UserInfo.getInstance().login();//必须初始化
        }
    }

    public View getPopupTargetView() {
        return findViewById(R.id.container);
    }

    @Override
    public void initView() {

        // The flag is static, so it is reset here and set again from the config response.
        isShowUvBox = false;
        EventBusUtils.register(this);
        AdControllerHelper.getInstance().preloadAd(this);

        bottomTabLayout = findViewById(R.id.bottom_tab_layout);
        operateHelper = FloatWindowOperateHelper.getInstance();
        operateHelper.initFloatWindow(MainActivity.this);

        requestPermissions();

        initBottomTab();

        CheckNetworkHelper.getInstance().startNetworkCheck();

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageName", getClass().getSimpleName());
        params.put("step", "show_main");
        ThinkingDataEvent.eventTrack("user_register_step_event", params);
        UserRegisterApi.pageStatistics(3);

        MainGameAdHelper.getInstance().initAdContain(findViewById(R.id.game_ad_contain));

        ThinkingDataUtil.getInstance().loginOrOut();

        LejuUtilKt.syncAccount(MainActivity.this);

    }

    private void preloadAdResource() {
        // Ads are preloaded at most once per activity and only for a logged-in user. This method
        // is called from both onTaskFinish and onSuccessNoCode, and again when the config is
        // re-fetched after login; the flag makes the extra calls no-ops.
        if (isLoadAdResource) return;
        if (!UserInfo.getInstance().isLogin()) return;
        AdControllerHelper.getInstance().preloadRewardVideo(MainActivity.this);
        AdControllerHelper.getInstance().preloadBannerAd(this);
        isLoadAdResource = true;
    }

    private void initBottomTab() {
        bottomTabLayout.removeAllViews();
        tabInfoList = FragmentIndexConfig.mainInitTabInfo();
        fragmentList = FragmentIndexConfig.mainInitFragments();
        FragmentIndexConfig.createBottomTabLayout(getActivity(), bottomTabLayout, tabHolderList, fragmentList.size());
        int childCount = bottomTabLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = bottomTabLayout.getChildAt(index);
            childAt.setOnClickListener(view -> {
                int num = (int) view.getTag();
                // Every tab except index 0 requires login; a logged-out tap opens the WeChat login
                // screen and does not switch.
                if (num != 0) {
                    if (!UserInfo.getInstance().isLogin()) {
                        LoginWechatActivity.start(getActivity(), FragmentIndexConfig.getMainTabTitleFromPosition(num));
                        return;
                    }
                }

                // The status bar uses light mode only for the tab whose TabInfo num is 4, not for
                // a fixed position.
                boolean isLightMode = (tabInfoList.get(num).getNum() == 4);
                BarUtils.setStatusBarLightMode(getActivity(), isLightMode);

                changeBottomTab(num);
            });
        }
    }

    public void changeBottomTab(int position) {
        // Re-selecting the current tab does not switch anything; only tab 0 gets a refresh. So a
        // call with the current position, including changeBottomTab(0) on logout while already on
        // tab 0, leaves icons and colours as they are.
        if (this.currentPosition == position) {
            if (position == 0 && fragmentList.get(position) instanceof BaseFragment) {
                ((BaseFragment) fragmentList.get(position)).refresh();
            }
            return;
        }

        MainGameAdHelper.getInstance().show(position == 0);

        Fragment fragment = fragmentList.get(position);
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).refresh();
        }
        switchFragment(fragment);
        int size = tabHolderList.size();

        // 埋点
        if (-1 != currentPosition) {
            // currentPosition still holds the tab being left, because it is updated only at the
            // end of this method. The close event is therefore logged for the previous tab, and
            // skipped on the very first selection (-1).
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("page_name", FragmentIndexConfig.getMainTabTitleFromPosition(currentPosition));
            params.put("close_time", TimeUtils.getNowMills());
            params.put("event_desc", "tab页面停留时长");
            ThinkingDataEvent.eventTrack("event_id_tab_close_time", params);
        }

        // The loop walks tabHolderList and indexes fragmentList and tabInfoList with the same
        // index, so each of them must have at least as many entries as there are holders.
        for (int index = 0; index < size; index++) {
            TabHolder holder = tabHolderList.get(index);
            Fragment fragment1 = fragmentList.get(index);
            if (index == position) {
                holder.tabNameTv.setTextColor(getResources().getColor(R.color.color_miaokan_text_powder));
                if (fragment1 instanceof BaseFragment) {
                    ((BaseFragment) fragment1).onTabSelect(index);

                    // 埋点
                    ArrayMap<String, Object> params = new ArrayMap<>();
                    params.put("page_name", FragmentIndexConfig.getMainTabTitleFromPosition(position));
                    params.put("open_time", TimeUtils.getNowMills());
                    params.put("event_desc", "tab页面停留时长");
                    ThinkingDataEvent.eventTrack("event_id_tab_open_time", params);
                }

            } else {
                holder.tabNameTv.setTextColor(getResources().getColor(R.color.homeBottomTabColorNor));
                if (fragment1 instanceof BaseFragment) {
                    ((BaseFragment) fragment1).onTabUnSelect(index);
                }
            }
            // Tab index 3 is special. While lastTaskStatus is true, its icon is left to
            // changeGifStatus and the continue skips the normal icon update below; otherwise its
            // height is reset to 23 dp first.
            if (index == 3) {
                // 平常状态下，不能每次都改变状态
                if (!lastTaskStatus) {
                    holder.tabIconIv.getLayoutParams().height = SizeUtils.dp2px(23);
                } else {
                    changeGifStatus(position, lastTaskStatus);
                    continue;
                }
            }

            if (index == position) {
                holder.tabIconIv.setImageResource(tabInfoList.get(index).getSelectedIcon());
            } else {
                holder.tabIconIv.setImageResource(tabInfoList.get(index).getNormalIcon());
            }
        }

        operateHelper.mainTabChange(position);

        this.currentPosition = position;
    }

    public void changeGifStatus(boolean isGifStatus) {
        changeGifStatus(currentPosition, isGifStatus);
    }

    /**
     * position表示的是选中的底部菜单
     */
    public void changeGifStatus(int position, boolean isGifStatus) {
        FragmentIndexConfig.changeTaskGifStatus(this, position, isGifStatus);
        lastTaskStatus = isGifStatus;
    }

    /**
     * Fragments are hidden and shown, not replaced, so every tab keeps its state. A fragment is
     * added under its class name the first time it is shown.
     */
    private void switchFragment(Fragment nextFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null != currentFragment) {
            if (nextFragment == currentFragment) {
                return;
            }
            transaction.hide(currentFragment);
        }

        if (nextFragment.isAdded()) {
            transaction.show(nextFragment);
        } else {
            transaction.add(R.id.container_layout, nextFragment, nextFragment.getClass().getName());
        }

        currentFragment = nextFragment;
        // commitAllowingStateLoss lets a switch triggered by an event or a delayed post go through
        // even after the state has been saved.
        transaction.commitAllowingStateLoss();
    }

    private void requestPermissions() {
        if (PermissionHelper.hasPermission(this)) {
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(getActivity(),
                permissions, grantResults);
        // init() is called whatever grantResults contain; the first flag in init() keeps the
        // uploads from running twice.
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int position = intent.getIntExtra("position", -1);
        // -1 means the intent carries no tab to open.
        if (position != -1) {
            changeBottomTab(position);
        }
    }

    private void init() {
        // Device info upload, app list upload, path setup and the config request happen once per
        // activity instance.
        if (first) {
            first = false;
            PhoneApi.uploadDeviceInfo(new MyOkHttpCallback() {
                @Override
                public void onSuccessNoCode(String data) {
                    AppConfig.DEVICE_TYPE_NEW = JSONUtils.formatJSONObjectWithData(data).optInt("show_new");
                }
            });
            PhoneApi.uploadApps();
            PathUtils.initPathConfig(getApplication());
            getUploadConfig();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        CheckActivity.riskControl(getActivity());
        AccountBannedActivity.riskControl(MainActivity.this);

        if (floatIsInit) {
            return;
        }
        handler = new Handler();
        // Runs on the first resume only, guarded by floatIsInit. Tab 0 is selected after a 200 ms
        // delay, and the handler is kept so the back-press teardown can drop the pending post.
        handler.postDelayed(() -> changeBottomTab(0), 200);
        floatIsInit = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unRegister(this);
        super.onDestroy();
    }

    private void getUploadConfig() {
        PhoneApi.getUploadType(new MyOkHttpCallback() {
            @Override
            public void onTaskFinish() {
                preloadAdResource();
            }

            @Override
            public void onSuccessNoCode(String data) {
                JSONObject jsonData = JSONUtils.formatJSONObjectWithData(data);
                ConfigInfoUtil.mainConfigSet(jsonData);

                int levelUpType = jsonData.optInt("level_up_type");
                int videoShowTime = jsonData.optInt("banner_diff", 5);
                int firstCheckTime = jsonData.optInt("window_diff_min", 5);
                int banner_down = jsonData.optInt("banner_down", 0);
                MotionEventUtil.setRatio(banner_down);

                int jiliAdTimes = jsonData.optInt("jili_ad_times", 0);
                int registerVersion = jsonData.optInt("reg_day_type", 0);
                // A value of 0 or less, including a missing jili_ad_times, marks the reward-ad
                // limit as reached.
                AdControllerHelper.getInstance().setOverLimit(jiliAdTimes <= 0 ? true : false);
                AdControllerHelper.getInstance().setAccountType(registerVersion);

                VideoShowInteractionHelper.getInstance().initInteractionIntervalTime(firstCheckTime, videoShowTime);

                newUserDialog = NewUserDialogUtils.showNewUserAwardDialog(getActivity(), jsonData.optInt("new_window_program", 0));

                // gift_box defaults to 1, so isShowUvBox becomes true only when the server
                // explicitly sends 0.
                isShowUvBox = jsonData.optInt("gift_box", 1) == 0;

                if (levelUpType == 2) {
                    new Handler().postDelayed(() -> {
                        BuglyUtils.checkUpdate();
                    }, 2000);
                } else {
                    UpdateHelper.checkUpdateWithDialog(getActivity(), false);
                }

                preloadAdResource();
            }

            @Override
            public void onFailure(String code, String errMsg) {
                UpdateHelper.checkUpdateWithDialog(getActivity(), false);
                // On failure the interaction intervals fall back to 5 and 5, the same defaults
                // used when banner_diff and window_diff_min are absent.
                VideoShowInteractionHelper.getInstance().initInteractionIntervalTime(5, 5);
            }
        });
    }

    private int redPacketFloatWinStatus;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(LoginEvent event) {
        operateHelper.loginOrLogout(event.isLogin());
        ThinkingDataUtil.getInstance().loginOrOut();

        DYMiniGameUtil.setUserId();

        if (event.isLogin()) {
            if (null != newUserDialog && newUserDialog.isShowing()) {
                newUserDialog.dismiss();
            }

            // The new-user task dialog appears only while the showNewUserTaskDialog flag is unset
            // and the user has at least one remaining time.
            if (!SPManager.getValue("showNewUserTaskDialog", false)) {
                UserInfo.WelfareEntity fuli = UserInfo.getInstance().getFuli_window();
                if (null != fuli && fuli.getTimes() > 0) {
                    AdControllerHelper.getInstance().preloadRewardVideo(getActivity());
                    new NewUserTaskDialog(getActivity(), fuli.getAward() + "", fuli.getTimes());
                }
            }

            LejuUtilKt.syncAccount(MainActivity.this);

            UserRegisterApi.pageStatistics(5);
            CheckNetworkHelper.getInstance().startNetworkCheck();

            // 上传应用列表
            PhoneApi.uploadApps();

            // The config is fetched again after login. preloadAdResource was a no-op while logged
            // out, so this is where ads first get preloaded.
            getUploadConfig();
        } else {
            // lastTaskStatus is cleared before switching to tab 0, so tab 3 takes the normal icon
            // path and does not keep the gif state.
            lastTaskStatus = false;
            changeBottomTab(0);
            redPacketFloatWinStatus = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(TabSelectedEvent tabSelectedEvent) {
        changeBottomTab(tabSelectedEvent.getCurrent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(BottomTabShowEvent showEvent) {
        // Visibility is changed only while this activity is the current one.
        if (NewsPointApp.currentActivity instanceof MainActivity) {
            bottomTabLayout.setVisibility(showEvent.isShow() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(RedPacketRainShowEvent event) {
        if (event.isShow) {
            // The statistic is sent only on the change from hidden to shown. Repeated show events
            // do not count again until a hide event or a logout resets the status to 0.
            if (redPacketFloatWinStatus == 0) {
                StatisticsApi.statistics(1, 1);
            }
            redPacketFloatWinStatus = 1;
        } else {
            redPacketFloatWinStatus = 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. firstClick starts at 0, so the first press always
        // shows the toast; a second press 1500 ms later exits, one 2500 ms later shows the toast
        // again. Teardown runs only on that second press, before super.
        if (System.currentTimeMillis() - firstClick > 2000) {
            firstClick = System.currentTimeMillis();
            ToastHelper.showShort("再按一次退出");
        } else {
            operateHelper.onDestroy();
            CheckNetworkHelper.getInstance().onDestroy();

            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            MainGameAdHelper.getInstance().onDestroy();
            AdControllerHelper.getInstance().onDestroy();

            EventBusUtils.unRegister(this);
            super.onBackPressed();
        }

    }

    /**
     * 启动方法
     *
     * @param context
     * @param intent
     */
    public static void start(Context context, Intent intent) {
        // A null intent becomes a plain launch of this activity; a non-null intent is started
        // exactly as given.
        if (intent == null) {
            intent = new Intent(context, MainActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * 布局文件
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean getLightModel() {
        return false;
    }
}
