/*
 * Hosts the main screen: a bottom tab bar whose tabs swap fragments in one container, plus
 * one-time startup work. initView registers for EventBus events and builds the tabs from
 * FragmentIndexConfig, and a click on a tab other than 0 needs a logged-in user. changeBottomTab
 * is the one path for every tab change, whether from clicks, onNewIntent, the first onResume or
 * events. init runs at most once, from the permission check or the permission result; it uploads
 * device info and fetches config that picks how to check for updates.
 */
package com.melvilia.miaokanvideo;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvilia.miaokanvideo.api.PhoneApi;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.config.AppConfig;
import com.melvilia.miaokanvideo.config.ConfigInfoUtil;
import com.melvilia.miaokanvideo.config.FragmentIndexConfig;
import com.melvilia.miaokanvideo.entity.TabHolder;
import com.melvilia.miaokanvideo.entity.TabInfo;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.helper.update.UpdateHelper;
import com.melvilia.miaokanvideo.ui.check.CheckActivity;
import com.melvilia.miaokanvideo.ui.user.LoginWechatActivity;
import com.melvilia.miaokanvideo.utils.BuglyUtils;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.PathUtils;
import com.melvilia.miaokanvideo.utils.PermissionHelper;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.BottomTabShowEvent;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.LoginEvent;
import com.melvilia.miaokanvideo.utils.eventbus.TabSelectedEvent;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.umeng.UmengEvent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainAuditActivity extends BaseCompatActivity {

    /**
     * Holds one child view per tab; its children are rebuilt in initBottomTab.
     */
    private LinearLayout bottomTabLayout;

    /**
     * Parallel to fragmentList and tabInfoList: index i in each list is the same tab.
     */
    private final List<TabHolder> tabHolderList = new ArrayList<>();
    private List<Fragment> fragmentList;
    /**
     * Starts at -1 so the first changeBottomTab(0) is not taken as a re-tap on the home tab, which
     * would only refresh it and return.
     */
    private int currentPosition = -1;
    /**
     * Null until the first switch, so that switch hides nothing.
     */
    private Fragment currentFragment;

    /**
     * Static, so its value outlives this activity; initView resets it to false.
     */
    public static boolean mainGuideIsShow = false;

    private Handler handler;
    /**
     * Makes the delayed selection of the default tab in onResume happen only once.
     */
    private boolean floatIsInit;
    private List<TabInfo> tabInfoList;

    /**
     * Guard for init: it may be reached from both requestPermissions and
     * onRequestPermissionsResult, but its body must run only once.
     */
    private boolean first = true;

    @Override
    public void initBeforeSetContentView() {
        super.initBeforeSetContentView();
        // A logged-in user gets UserInfo.login() before the layout is set.
        if (UserInfo.getInstance().isLogin()) {
            UserInfo.getInstance().login();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mainGuideIsShow = false;
        EventBusUtils.register(this);
        PathUtils.initPathConfig(getApplication());
        bottomTabLayout = findViewById(R.id.bottom_tab_layout);
        // Runs init now only if permission is already granted; otherwise it waits for
        // onRequestPermissionsResult.
        requestPermissions();
        CheckActivity.riskControl(this);
        initBottomTab();
    }

    /**
     * 初始化底部tab
     */
    private void initBottomTab() {
        // Clears old tab views so calling this again does not add a second set.
        bottomTabLayout.removeAllViews();
        tabInfoList = FragmentIndexConfig.mainInitTabInfo();
        fragmentList = FragmentIndexConfig.mainInitFragments();

        FragmentIndexConfig.createBottomTabLayout(getActivity(), bottomTabLayout, tabHolderList, fragmentList.size());
        int childCount = bottomTabLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            bottomTabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Relies on each tab view's tag being its Integer position; any other tag
                    // fails this cast.
                    int position = (int) view.getTag();
                    UmengEvent.onMainTabClick(position);

                    // Tab 0 opens without login; any other tab opens WeChat login and stays on the
                    // current tab.
                    if (position != 0) {
                        boolean isLogin = UserInfo.getInstance().isLogin();
                        if (!isLogin) {
                            LoginWechatActivity.start(getActivity(), null);
                            return;
                        }
                    }

                    changeBottomTab(position);
                }
            });
        }
    }

    //设置底部tab样式
    public void changeBottomTab(int position) {
        //首页点击刷新
        if (currentPosition == position && position == 0) {
            // A second tap on the home tab refreshes it instead of switching, and the styling
            // below is skipped.
            BaseFragment baseFragment = (BaseFragment) fragmentList.get(position);
            if (baseFragment != null) {
                baseFragment.refresh();
            }
            return;
        }

        // Home gets a transparent bar; every other tab gets the dark theme colour.
        bottomTabLayout.setBackgroundResource(position == 0 ? R.color.transparent : R.color.color_theme_dark);

        //切换fragment
        switchFragment(fragmentList.get(position));

        // Loops over tabHolderList but indexes fragmentList and tabInfoList, so both must be at
        // least as long, and each fragment must be a BaseFragment or the cast throws. A re-tap on
        // a non-home tab, e.g. 2 when currentPosition is 2, still runs this loop and calls
        // onTabSelect(2) again, though switchFragment changes nothing.
        for (int index = 0; index < tabHolderList.size(); index++) {
            TabHolder tabHolder = tabHolderList.get(index);

            //底部切换事件
            BaseFragment baseFragment = (BaseFragment) fragmentList.get(index);

            if (index == position) {
                tabHolder.tabNameTv.setTextColor(getResources().getColor(R.color.homeBottomTabColorSel));
                baseFragment.onTabSelect(index);
            } else {
                tabHolder.tabNameTv.setTextColor(getResources().getColor(R.color.homeBottomTabColorNor));
                baseFragment.onTabUnSelect(index);
            }

            if (index == position) {
                tabHolder.tabIconIv.setImageResource(tabInfoList.get(index).getSelectedIcon());
            } else {
                tabHolder.tabIconIv.setImageResource(tabInfoList.get(index).getNormalIcon());
            }
        }

        // Updated last, so the re-tap check above compares against the tab shown before this call.
        currentPosition = position;
    }

    /**
     * 切换 Fragment
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Fragments are hidden and shown, not replaced, so each one keeps its view and state
        // between tab changes.
        if (currentFragment != null) {
            if (targetFragment == currentFragment) {
                return;
            } else {
                fragmentTransaction.hide(currentFragment);
            }
        }

        if (targetFragment.isAdded()) {
            fragmentTransaction.show(targetFragment);
        } else {
            // Added on first use under its class name as tag, so two fragments of the same class
            // would share a tag.
            fragmentTransaction.add(R.id.container_layout, targetFragment, targetFragment.getClass().getName());
        }
        currentFragment = targetFragment;
        // Unlike commit(), this does not throw when called after the activity state is saved, such
        // as from the delayed Runnable or an event; the change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void requestPermissions() {
        if (PermissionHelper.hasPermission(this)) {
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(getActivity(), permissions, grantResults);
        // Runs init whatever the grant results are; the first flag keeps it to one run.
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An Intent without a "position" extra goes to tab 0.
        int position = intent.getIntExtra("position", 0);
        changeBottomTab(position);
    }

    private void init() {
        if (!first) {
            return;
        }
        first = false;
        PhoneApi.uploadDeviceInfo(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                JSONObject jObj = JSONUtils.formatJSONObjectWithData(data);
                // optInt gives 0 when "show_new" is missing or not a number.
                AppConfig.DEVICE_TYPE_NEW = jObj.optInt("show_new");
            }
        });

        PathUtils.initPathConfig(getApplication());
        getUploadConfig();
        if (!UserInfo.getInstance().isLogin()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckActivity.riskControl(getActivity());
        // On the first resume the home tab is picked after 200 ms, not right away.
        if (!floatIsInit) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeBottomTab(0);
                }
            }, 200);
            floatIsInit = true;
        }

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

    /**
     * 获取配置并检查更新
     */
    private void getUploadConfig() {
        PhoneApi.getUploadType(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                JSONObject jObj = JSONUtils.formatJSONObjectWithData(data);
                // Passes the whole config object to ConfigInfoUtil before the update type is read
                // from it.
                ConfigInfoUtil.mainConfigSet(jObj);

                int levelUpType = jObj.optInt("level_up_type");
                // Type 2 checks via Bugly after 2 s; any other value, and a failed request, use
                // UpdateHelper's dialog with false.
                if (levelUpType == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BuglyUtils.checkUpdate();
                        }
                    }, 2000);
                } else {
                    UpdateHelper.checkUpdateWithDialog(MainAuditActivity.this.getActivity(), false);
                }
            }

            @Override
            public void onFailure(String errMsgCode, String errMsg) {
                UpdateHelper.checkUpdateWithDialog(MainAuditActivity.this.getActivity(), false);
            }

            @Override
            public void onTaskFinish() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(LoginEvent loginEvent) {
        // After a logout, goes back to home, the only tab that does not need login.
        if (!loginEvent.isLogin()) {
            changeBottomTab(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(TabSelectedEvent events) {
        changeBottomTab(events.getCurrent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(BottomTabShowEvent events) {
        // Acts only while this activity is NewsPointApp.currentActivity, so events from other
        // screens do not change this bar.
        if (NewsPointApp.currentActivity instanceof MainAuditActivity) {
            bottomTabLayout.setVisibility(events.isShow() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK, which needs them to finish share and login
        // flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Time of the last back press that only showed the exit hint; 0 at first, so the first press
     * always shows the hint.
     */
    private long firstClick;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms leaves; e.g. presses at t and t+1500 exit, while t and
        // t+2500 show the hint twice.
        if (System.currentTimeMillis() - firstClick > 2000) {
            firstClick = System.currentTimeMillis();
            ToastHelper.showShort("再按一次退出");
            return;
        }

        if (handler != null) {
            // Drops the pending 200 ms tab selection so it cannot run after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        EventBusUtils.unRegister(this);
        super.onBackPressed();
    }
}
