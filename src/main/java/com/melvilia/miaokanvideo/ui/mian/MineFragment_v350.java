/*
 * Shows the current user's "mine" page: a header with avatar, nickname, ID, fan and follow counts,
 * cash and coin balances, a looping banner, a four-column grid of task options and two tabs of
 * video lists. Three network loads feed it. loadUserVideoInfo fills the counts and tab titles,
 * loadUserInfo saves the profile into the UserInfo singleton before redrawing the header, and
 * loadMineIndex keeps page data in `data`, which drives the banner, balances and message badge.
 * initView registers for EventBus and builds the views, initData runs the first two loads,
 * onResume redraws from the cached profile and reloads page data, and a login event reruns
 * initData.
 */
package com.melvilia.miaokanvideo.ui.mian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.StringUtils;
import com.bx.adsdk.AdSdk;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.UserInfoApi;
import com.melvilia.miaokanvideo.api.YTVideoOperateApi;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.config.ListOptionUtil;
import com.melvilia.miaokanvideo.entity.MineOptionEntity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.entity.mine.MineBannerEntity;
import com.melvilia.miaokanvideo.entity.userinfo.MineIndexEntity;
import com.melvilia.miaokanvideo.entity.userinfo.UserInfoEntity;
import com.melvilia.miaokanvideo.ui.GsonUtil;
import com.melvilia.miaokanvideo.ui.app.SystemMsgActivity;
import com.melvilia.miaokanvideo.ui.app.SystemSettingActivity;
import com.melvilia.miaokanvideo.ui.mian.adapter.MineBannerViewHolder;
import com.melvilia.miaokanvideo.ui.mian.adapter.MineTaskOptionAdapter;
import com.melvilia.miaokanvideo.ui.third_act.XiaomanActivity;
import com.melvilia.miaokanvideo.ui.user.UserInfoActivity;
import com.melvilia.miaokanvideo.ui.video.adapter.CommonPagerAdapter;
import com.melvilia.miaokanvideo.ui.video.custom.VideoTypeListFragment;
import com.melvilia.miaokanvideo.ui.video.custom.bean.UserMainBean;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.RecyclerViewUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.LoginEvent;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyGsonCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.view.recyclerview.wrapper.EmptyWrapper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment_v350 extends BaseFragment implements View.OnClickListener {
    private ImageView ivPortrait;
    private TextView nicknameTv;
    private TextView tvUserId, tvFansCount, tvFollowCount, tvCurrentBalance, tvCurrentCoin;
    private TextView msgBadge;
    private ConvenientBanner<MineBannerEntity.BannerBean> convenientBanner;
    private EmptyWrapper<MineOptionEntity> taskOptionWrapper;
    /**
     * Handed to the banner once in initHeadView; updateBannerView refills this same list in place
     * and then notifies the banner, so the field must not be reassigned.
     */
    private final List<MineBannerEntity.BannerBean> mBannerBeans = new ArrayList<>();
    /**
     * Static copy of the last loaded cash value, rewritten on each successful page-data load; null
     * until the first one.
     */
    public static String money;
    private UserMainBean userMainBean;
    private TabLayout mTabLayout;
    /**
     * Static flag, true when the last page-data load reported a nonzero unread message count;
     * setBadgeStatus reads it.
     */
    public static boolean isShowBadge = false;
    /**
     * True until the first onResume; while it is true, onTabSelect skips its reloads.
     */
    private boolean first = true;

    /**
     * Set by either logged-in load on success and never cleared; onClick refuses to open the
     * profile page while it is false.
     */
    private boolean inited;//是否已有接口成功返回数据

    public static MineFragment_v350 newInstance() {
        // The argument bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();

        MineFragment_v350 fragment = new MineFragment_v350();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_v350;
    }

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroyView, so each created view registers exactly
        // once.
        EventBusUtils.register(this);
        initHeadView();
    }

    private void initHeadView() {
        setStatusBar();
        ivPortrait = (ImageView) findViewById(R.id.iv_mine_portrait);
        nicknameTv = (TextView) findViewById(R.id.tv_user_nickname);
        msgBadge = (TextView) findViewById(R.id.tv_mine_msg_badge);
        tvUserId = (TextView) findViewById(R.id.tv_mine_user_id);
        tvFansCount = (TextView) findViewById(R.id.tv_fans_count);
        tvFollowCount = (TextView) findViewById(R.id.tv_follow_count);
        tvCurrentBalance = (TextView) findViewById(R.id.tv_current_balance);
        tvCurrentCoin = (TextView) findViewById(R.id.tv_current_coin);
        convenientBanner = (ConvenientBanner) findViewById(R.id.cb_mine_head);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view_task_option);
        // Four columns with zero spacing, one row for a four-option list.
        RecyclerViewUtils.setGridLayoutManager(recyclerView, 4, 0.0f);
        taskOptionWrapper = new EmptyWrapper<>(new MineTaskOptionAdapter());
        recyclerView.setAdapter(taskOptionWrapper);
        // The position of each entry in this list decides its action in initListener's switch, so
        // reordering the list changes what each tile opens.
        taskOptionWrapper.getItemManager().replaceAllItem(ListOptionUtil.initMineOption());

        // Exposure reported when the header is built, under the same id that the click on grid
        // position 2 reports.
        AdSdk.exposure(UserInfo.getInstance().getUid(), "6416", "", "");

        // Bound to mBannerBeans while it is still empty; pages appear only after updateBannerView
        // fills the list.
        convenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public MineBannerViewHolder createHolder(View itemView) {
                        return new MineBannerViewHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_mine_head_banner_layout;
                    }
                }, mBannerBeans).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(true)
                .setPageIndicator(new int[]{R.drawable.banner_home_indi_nor, R.drawable.banner_home_indi_checked});

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        List<Fragment> mFragmentData = new ArrayList<>();
        ViewPager vp = (ViewPager) findViewById(R.id.view_pager);
        // Tab 0 lists liked videos and tab 1 lists the user's own videos; updateTabText relies on
        // this order.
        mFragmentData.add(VideoTypeListFragment.newInstance("喜欢", UserInfo.getInstance().getUid()));
        mFragmentData.add(VideoTypeListFragment.newInstance("视频", UserInfo.getInstance().getUid()));
        vp.setAdapter(new CommonPagerAdapter(getChildFragmentManager(), mFragmentData));
        // Creates one tab per adapter page, which is why getTabAt(0) and getTabAt(1) can later
        // return non-null.
        mTabLayout.setupWithViewPager(vp);

        setOnClickListener(findViewById(R.id.iv_mine_sys_setting));
        setOnClickListener(findViewById(R.id.iv_mine_sys_msg));
        setOnClickListener(findViewById(R.id.view_user_info));
        setOnClickListener(findViewById(R.id.tv_withdraw));
        setOnClickListener(findViewById(R.id.tv_detail));
    }

    /**
     * Null until loadMineIndex succeeds; both update methods return early while it is null.
     */
    private MineIndexEntity.DataBean data;//我的页面数据

    /**
     * banner配置
     */
    private void updateBannerView() {
        if (data == null) return;

        List<MineBannerEntity.BannerBean> banner = this.data.getBanner();
        // A missing or empty banner list stops auto-scrolling and hides the banner instead of
        // showing blank pages.
        if (banner == null || banner.size() == 0) {
            convenientBanner.stopTurning();
            convenientBanner.setVisibility(View.GONE);
            return;
        }
        convenientBanner.setVisibility(View.VISIBLE);
        mBannerBeans.clear();
        mBannerBeans.addAll(banner);
        convenientBanner.notifyDataSetChanged();

        // Auto-rotates every 3000 ms only when there are at least two pages; a single page stays
        // still.
        if (banner.size() > 1) {
            convenientBanner.startTurning(3000);
        }
    }

    private void setOnClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Before the first onResume the tab selection triggers no reload, because onResume loads
        // page data itself.
        if (first) return;
        loadMineIndex();
        loadUserVideoInfo();
    }

    @Override
    public void initData() {
        // Video counts load whatever the login state; the profile loads only when logged in.
        loadUserVideoInfo();
        loadUserInfo();
    }

    /**
     * 拉取我的页面数据
     */
    private void loadMineIndex() {
        // When logged out no request is sent, and `data` keeps whatever it held before.
        if (!UserInfo.getInstance().isLogin()) {
            return;
        }
        new UserInfoApi().getMoneyInfo(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String jsonData) {
                // A response that arrives after the fragment is detached is dropped, so no view or
                // resource is touched.
                if (!isAdded()) return;
                inited = true;
                MineIndexEntity entity = new Gson().fromJson(jsonData, MineIndexEntity.class);
                // getData may return null, which leaves both update methods below as no-ops.
                data = entity.getData();

                updateBannerView();
                updateCoinInfo();
            }
        });
    }

    private void updateCoinInfo() {
        if (data == null) return;

        BaseCompatActivity.setText(tvCurrentBalance, String.valueOf(data.getCash()));
        // Gold may arrive as a string or a number; a JSON number in an Object field is parsed by
        // Gson as a Double, and intValue truncates it, e.g. 12.7 becomes 12.
        Object gold = data.getGold();
        if (gold instanceof String) {
            BaseCompatActivity.setText(tvCurrentCoin, String.valueOf(gold));
        } else {
            BaseCompatActivity.setText(tvCurrentCoin, ((Double) gold).intValue());
        }
        money = String.valueOf(data.getCash());
        // The badge shows for any nonzero count, e.g. 3 unread messages makes it visible and 0
        // hides it.
        isShowBadge = data.getMsg_num() != 0;
        setBadgeStatus();
    }

    /**
     * 拉取视频信息
     */
    private void loadUserVideoInfo() {
        YTVideoOperateApi.getUserMainInfo(UserInfo.getInstance().getUid(), new MyGsonCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                // A null parse result leaves the counts and tab titles unchanged.
                userMainBean = GsonUtil.jsonToBean(response, UserMainBean.class);
                if (userMainBean != null) {
                    BaseCompatActivity.setText(tvFansCount, userMainBean.getFans_cnt());
                    BaseCompatActivity.setText(tvFollowCount, userMainBean.getFocus_cnt());
                    updateTabText();
                }
            }
        });
    }

    private void loadUserInfo() {
        if (!UserInfo.getInstance().isLogin()) {
            return;
        }
        new UserInfoApi().getUserInfo(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String jsonData) {
                if (!isAdded()) return;
                inited = true;
                UserInfoEntity entity = new Gson().fromJson(jsonData, UserInfoEntity.class);
                UserInfoEntity.UserInfoBean userInfoBean = entity.getData();
                // Copies the server id into the uid field before the entity is stored, so UserInfo
                // sees a uid.
                userInfoBean.setUid(userInfoBean.getId());

                UserInfo.getInstance().setAvatar(userInfoBean.getHeaderpic());
                // Must run before updateUserInfo, which reads the profile back from the singleton,
                // not from this response.
                UserInfo.getInstance().setUserInfoForEntity(entity);
                UserInfo.getInstance().saveUserChannel(entity.getData().getChannel());
                updateUserInfo();
            }
        });
    }

    public void updateTabText() {
        TabLayout.Tab likeTab = mTabLayout.getTabAt(0);
        TabLayout.Tab videoTab = mTabLayout.getTabAt(1);
        // If either tab is missing, neither title changes.
        if (likeTab != null && videoTab != null) {
            likeTab.setText("喜欢 " + userMainBean.getLike_cnt());
            videoTab.setText("视频 " + userMainBean.getVideo_cnt());
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        UserInfo userInfo = UserInfo.getInstance();
        // Reads the cached profile, so onResume can redraw the header without waiting for a
        // request.
        UserInfoEntity.UserInfoBean bean = userInfo.getUserInfoEntity().getData();

        GlideUtils.loadImage(getContext(), bean.getHeaderpic(), ivPortrait);
        String nickName = bean.getNickname();
        // An empty or null nickname falls back to the default nickname string resource.
        nickName = StringUtils.isEmpty(nickName) ? getString(R.string.text_deff_user_nickname) : nickName;
        BaseCompatActivity.setText(nicknameTv, nickName);
        BaseCompatActivity.setText(tvUserId, "ID:" + userInfo.getUid());
    }

    /**
     * 设置徽标状态
     */
    private void setBadgeStatus() {
        msgBadge.setVisibility(isShowBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here lets later tab selections trigger reloads.
        if (first) {
            first = false;
        }
        // The header is redrawn from the cache first, then page data reloads; the badge is applied
        // from the static flag now and again when the response arrives.
        updateUserInfo();
        loadMineIndex();
        setBadgeStatus();
    }

    @Override
    public void initListener() {
        taskOptionWrapper.setOnItemClickListener((viewHolder, position) -> {
            // Each tap is tracked with the tapped option's title before the action runs.
            ThinkingDataEvent.clickEventTrack("mine_options_click", "title",
                    ((MineOptionEntity) taskOptionWrapper.getDatas().get(position)).getTitle());
            // Positions follow the order of ListOptionUtil.initMineOption; any position outside 0
            // to 3 only gets tracked.
            switch (position) {
                case 0:
                    PageJumpUtils.jumpByUrl(getActivity(), "miaokanvideo://thirdsdk?adtype=dy_ad_list");
                    break;
                case 1:
                    PageJumpUtils.jumpByUrl(getContext(), HttpUrl.WEB_URL_INVITE);
                    break;
                case 2:
                    BaseCompatActivity.launcherActivity(XiaomanActivity.class);
                    // Click reported under the same id as the exposure in initHeadView.
                    AdSdk.click(UserInfo.getInstance().getUid(), "6416", "", "");
                    break;
                case 3:
                    PageJumpUtils.jumpByUrl(getActivity(), HttpUrl.LUCKY_GET);
                    break;
            }
        });
    }

    /**
     * 刷新我的界面
     *
     * @param event 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(LoginEvent event) {
        // Only login events reload; logout events are ignored.
        if (event.isLogin()) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching a fragment whose views are being
        // destroyed.
        EventBusUtils.unRegister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // A repeated tap within the double-click window is ignored.
        if (BaseCompatActivity.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_mine_sys_msg:
                startActivity(new Intent(getActivity(), SystemMsgActivity.class));
                break;
            case R.id.iv_mine_sys_setting:
                startActivity(new Intent(getActivity(), SystemSettingActivity.class));
                break;
            case R.id.view_user_info:
                // The profile page opens only after at least one profile or page-data request has
                // succeeded.
                if (!inited) {
                    ToastHelper.showShort("个人信息请求失败，请稍后再试");
                    return;
                }
                UserInfoActivity.start(getActivity(), null);
                break;
            case R.id.tv_withdraw://提现
                PageJumpUtils.jumpByUrl(getContext(), HttpUrl.GET_WITHDRAW_URL);
                break;
            case R.id.tv_detail://明细
                PageJumpUtils.jumpByUrl(getContext(), HttpUrl.GET_WATTLE_URL);
                break;
            default:
                break;
        }
    }
}
