/*
 * Hosts the video tab: a pager of child fragments from FragmentIndexConfig with a MagicIndicator
 * title strip bound to it, plus a login-for-reward banner shown to logged-out users. initView
 * builds the pager, adapter, navigator and banner. initListener wires the banner click and page
 * selection, and must run after initView because it uses loginGetAwardView. Page selection tells
 * every child BaseFragment whether it is the selected one and notifies FloatWindowOperateHelper.
 * EventBus login and tab-change events arrive on the main thread from registration in initView
 * until onDestroyView.
 */
package com.melvilia.miaokanvideo.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.LittleVideoFragmentApi;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.config.FragmentIndexConfig;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.entity.video.LittleFloatListEntity;
import com.melvilia.miaokanvideo.helper.FloatWindowOperateHelper;
import com.melvilia.miaokanvideo.ui.mian.KsVideoFragment;
import com.melvilia.miaokanvideo.ui.user.LoginWechatActivity;
import com.melvilia.miaokanvideo.ui.video.adapter.CurrencyFragmentAdapter;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.LoginEvent;
import com.melvilia.miaokanvideo.utils.eventbus.VideoTabChangeEvent;
import com.melvilia.miaokanvideo.utils.umeng.UmengEvent;
import com.melvilia.miaokanvideo.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTabFragment extends BaseFragment implements LittleVideoFragmentApi.IFloatClickListener {
    /**
     * Public so other classes can read or set it; a login event resets it to -1.
     */
    public int newUserDialogStatus = -1;

    private View loginGetAwardView;
    private NoScrollViewPager viewPager;
    /**
     * Reassigned in initView to the configured list. The adapter, the navigator and the page
     * listener all read this field, and onPageSelected casts every entry to BaseFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private Handler handler = new Handler();

    /**
     * Attaches an empty Bundle as the fragment's arguments.
     */
    public static VideoTabFragment newInstance() {
        Bundle args = new Bundle();
        VideoTabFragment fragment = new VideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setStatusBar();
        // From here until unregistration in onDestroyView, login and changeTab can be called on
        // the main thread.
        EventBusUtils.register(this);
        MagicIndicator tabLayout = (MagicIndicator) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        // fragmentList is set before the adapter and navigator are built, so both see the
        // configured list.
        fragmentList = FragmentIndexConfig.videoTabInitFragmentList();
        CurrencyFragmentAdapter adapter = new CurrencyFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                Neass titleView = new Neass(context);
                titleView.setTitle(String.valueOf(adapter.getPageTitle(index)));
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }
        });
        tabLayout.setNavigator(navigator);
        // Binding the indicator to the pager lets page scrolling drive each title's onEnter and
        // onLeave.
        ViewPagerHelper.bind(tabLayout, viewPager);
        boolean isLogin = UserInfo.getInstance().isLogin();
        loginGetAwardView = findViewById(R.id.ll_login_get_award);
        // The banner shows only when the user is not logged in at the time the view is built.
        loginGetAwardView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
        // Tapping the banner logs an analytics event and opens LoginWechatActivity.
        loginGetAwardView.setOnClickListener(v -> {
            UmengEvent.onUnLoginGetAwardBoxClick();
            LoginWechatActivity.start(getActivity(), "登录有礼");
        });
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    BaseFragment baseFragment = (BaseFragment) fragmentList.get(i);
                    if (i == position) {
                        baseFragment.onTabSelect(i);
                    } else {
                        baseFragment.onTabUnSelect(i);
                    }
                }
                FloatWindowOperateHelper.getInstance().videoFragmentTabChange(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        viewPager.addOnPageChangeListener(listener);
        viewPager.setCurrentItem(0);
    }

    /**
     * Returns 0 if called before initView has set viewPager.
     */
    public int getCurrentPosition() {
        if (viewPager == null) {
            return 0;
        }
        return viewPager.getCurrentItem();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_tab_fragment;
    }

    @Override
    public void onTabSelect(int position) {
        super.onTabSelect(position);
    }

    @Override
    public void onTabUnSelect(int position) {
        super.onTabUnSelect(position);
    }

    @Override
    public void refreshList(List<LittleFloatListEntity.DataBean.BubbleBean> data) {
    }

    /**
     * On any login change the pager jumps back to page 0, and swiping is enabled only for a
     * logged-in user. Logging in hides the banner; logging out shows it and hides the coin view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        viewPager.setCurrentItem(0);
        viewPager.setPagerEnabled(UserInfo.getInstance().isLogin());
        if (event.isLogin()) {
            newUserDialogStatus = -1;
            loginGetAwardView.setVisibility(View.GONE);
        } else {
            loginGetAwardView.setVisibility(View.VISIBLE);
            findViewById(R.id.cl_click_get_coin).setVisibility(View.GONE);
        }
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(VideoTabChangeEvent event) {
        int currentPage = event.getCurrentPage();
        // Pages at or beyond the child count are ignored, e.g. page 3 when there are three
        // children.
        if (currentPage < fragmentList.size()) {
            viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    public void fictionClick() {

    }

    /**
     * Acts only when page 0 is showing and that child is a KsVideoFragment, in which case the
     * refresh is forwarded to it. On any other page nothing happens.
     */
    @Override
    public void refresh() {
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            if (viewPager.getCurrentItem() == 0) {
                Fragment fragment = fragmentList.get(0);
                if (fragment instanceof KsVideoFragment) {
                    ((KsVideoFragment) fragment).refresh();
                }
            }
        }
    }

    /**
     * Unregisters from EventBus and drops pending handler messages before the view goes, so that
     * no event or callback reaches the torn-down views.
     */
    @Override
    public void onDestroyView() {
        EventBusUtils.unRegister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }
}
