/*
 * Builds the profile tab: portrait, nickname and ID, coin totals, a banner carousel, a grid of
 * task shortcuts, and buttons that open settings, messages, wallet, coin record and withdraw
 * pages. Two server calls feed it. The user-info request, run from initData and after a login
 * event, stores the profile in the UserInfo singleton and redraws the header. The money-info
 * request, run on each resume and on later tab selections, replaces data and redraws the banner,
 * coins and message badge. Both callbacks return early when the fragment is detached, and both set
 * inited, which the profile button checks.
 */
package com.melvilia.miaokanvideo.ui.mian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.StringUtils;
import com.bx.adsdk.AdSdk;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.UserInfoApi;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.config.ListOptionUtil;
import com.melvilia.miaokanvideo.entity.MineOptionEntity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.entity.mine.MineBannerEntity;
import com.melvilia.miaokanvideo.entity.userinfo.MineIndexEntity;
import com.melvilia.miaokanvideo.entity.userinfo.UserInfoEntity;
import com.melvilia.miaokanvideo.ui.app.SystemMsgActivity;
import com.melvilia.miaokanvideo.ui.app.SystemSettingActivity;
import com.melvilia.miaokanvideo.ui.mian.adapter.MineBannerViewHolder;
import com.melvilia.miaokanvideo.ui.mian.adapter.MineTaskOptionAdapter;
import com.melvilia.miaokanvideo.ui.user.UserInfoActivity;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.RecyclerViewUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.LoginEvent;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.utils.zennorio.DYMiniGameUtil;
import com.melvilia.miaokanvideo.view.recyclerview.wrapper.EmptyWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zennorio.LejuUtilKt;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Latest cash value as text, written after each money-info response and readable from other
     * classes.
     */
    public static String money;
    /**
     * Whether the message badge shows. It is static, so the value from the last response is
     * reapplied on resume before a new one arrives.
     */
    public static boolean isShowBadge;

    private ImageView ivPortrait;
    private TextView nicknameTv, tvCurrentCoin, tvTodayCoin, tvUserId;
    private TextView msgBadge;
    private ConvenientBanner<MineBannerEntity.BannerBean> convenientBanner;
    private ViewGroup fmAdContain;
    private EmptyWrapper<MineOptionEntity> taskOptionWrapper;
    /**
     * Last money-info payload. It stays null until the first successful response, and until then
     * the update methods return without changes.
     */
    private MineIndexEntity.DataBean data;
    private ImageView ivWelfareGuide;
    /**
     * The same list instance is handed to the banner in setPages, so updateBannerView refills it
     * in place and then notifies the banner.
     */
    private final List<MineBannerEntity.BannerBean> mBannerBeans = new ArrayList<>();
    /**
     * True until the first onResume. While it is true, onTabSelect skips its load because onResume
     * issues one.
     */
    private boolean first = true;
    /**
     * Set by either successful request; the profile button refuses to open until then.
     */
    private boolean inited;

    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so login events only reach the
        // fragment while its views exist.
        EventBusUtils.register(this);
        initHeadView();
    }

    private void initHeadView() {
        setStatusBar();
        fmAdContain = (ViewGroup) findViewById(R.id.fm_ad_contain);
        ImageView withdrawTipView = (ImageView) findViewById(R.id.tv_withdraw_tip);
        ivPortrait = (ImageView) findViewById(R.id.iv_mine_portrait);
        ivWelfareGuide = (ImageView) findViewById(R.id.iv_mine_welfare_guide);
        nicknameTv = (TextView) findViewById(R.id.tv_user_nickname);
        msgBadge = (TextView) findViewById(R.id.tv_mine_msg_badge);
        tvUserId = (TextView) findViewById(R.id.tv_mine_user_id);
        tvTodayCoin = (TextView) findViewById(R.id.tv_today_get);
        tvCurrentCoin = (TextView) findViewById(R.id.tv_my_coin);
        convenientBanner = (ConvenientBanner) findViewById(R.id.cb_mine_head);
        RecyclerView taskOptionRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_task_option);
        // Four-column grid. The option list is filled once here and is not reloaded elsewhere in
        // this class.
        RecyclerViewUtils.setGridLayoutManager(taskOptionRecyclerView, 4, 0);
        taskOptionWrapper = new EmptyWrapper<>(new MineTaskOptionAdapter());
        taskOptionRecyclerView.setAdapter(taskOptionWrapper);
        taskOptionWrapper.getItemManager().replaceAllItem(ListOptionUtil.initMineOption());
        GlideUtils.loadAsGifImage(getActivity(), R.drawable.charge_icon_hand_gif, withdrawTipView);
        // Reports an ad exposure for the current uid each time the header is built.
        AdSdk.exposure(UserInfo.getInstance().getUid(), "6416", "", "");
        // Banner pages are built from mBannerBeans, which starts empty. The indicator uses the
        // normal image for unselected pages and the checked image for the current one.
        convenientBanner.setPages(new CBViewHolderCreator() {

            @Override
            public MineBannerViewHolder createHolder(View itemView) {
                return new MineBannerViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_mine_head_banner_layout;
            }
        }, mBannerBeans).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setCanLoop(true)
                .setPageIndicator(new int[]{R.drawable.banner_home_indi_nor, R.drawable.banner_home_indi_checked});
        setOnClickListener(findViewById(R.id.iv_mine_sys_setting));
        setOnClickListener(findViewById(R.id.iv_mine_sys_msg));
        setOnClickListener(findViewById(R.id.view_user_info));
        setOnClickListener(findViewById(R.id.tv_withdraw));
        setOnClickListener(findViewById(R.id.view_my_coin));
        setOnClickListener(findViewById(R.id.view_today_get));
        setOnClickListener(ivWelfareGuide);
    }

    private void updateBannerView() {
        // Nothing to show before the first money-info response.
        if (data == null) return;
        List<MineBannerEntity.BannerBean> list = data.getBanner();
        // With no banners, the carousel is stopped and hidden so it takes no space.
        if (list == null || list.size() == 0) {
            convenientBanner.stopTurning();
            convenientBanner.setVisibility(View.GONE);
            return;
        }
        convenientBanner.setVisibility(View.VISIBLE);
        mBannerBeans.clear();
        mBannerBeans.addAll(list);
        convenientBanner.notifyDataSetChanged();
        // Auto-scrolls every 3000 ms, but only when there is more than one page to cycle through.
        if (list.size() > 1) convenientBanner.startTurning(3000);
    }

    private void setOnClickListener(View view) {
        if (view != null) view.setOnClickListener(this);
    }

    @Override
    public void onTabSelect(int pos) {
        super.onTabSelect(pos);
        // Skips the first selection because onResume loads money info; later selections refresh
        // it.
        if (first) return;
        loadMineIndex();
    }

    @Override
    public void initData() {
        loadUserInfo();
    }

    private void loadMineIndex() {
        // When not logged in, no request is made and the header keeps its current values.
        if (!UserInfo.getInstance().isLogin()) return;
        new UserInfoApi().getMoneyInfo(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                if (!isAdded()) return;
                inited = true;
                MineIndexEntity entity = new Gson().fromJson(response, MineIndexEntity.class);
                // Each response replaces data as a whole before the banner and coin views are
                // redrawn from it.
                data = entity.getData();
                updateBannerView();
                updateCoinInfo();
            }
        });
    }

    private void updateCoinInfo() {
        if (data == null) return;
        int today_gold = data.getToday_gold();
        BaseCompatActivity.setText(tvTodayCoin, today_gold);
        Object gold = data.getGold();
        // gold may arrive as text or as a number. Text is shown as is; a number is truncated to a
        // whole count, so 1234.7 shows as 1234 followed by ≈, the cash and 元.
        if (gold instanceof String) {
            BaseCompatActivity.setText(tvCurrentCoin, gold + "≈" + data.getCash() + "元");
        } else {
            int _gold = (int) Double.parseDouble(String.valueOf(gold));
            BaseCompatActivity.setText(tvCurrentCoin, _gold + "≈" + data.getCash() + "元");
        }
        money = String.valueOf(data.getCash());
        // Any nonzero message count shows the badge.
        isShowBadge = data.getMsg_num() != 0;
        setBadgeStatus();
    }

    private void loadUserInfo() {
        if (!UserInfo.getInstance().isLogin()) return;
        new UserInfoApi().getUserInfo(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                if (!isAdded()) return;
                inited = true;
                UserInfoEntity userInfoEntity = new Gson().fromJson(response, UserInfoEntity.class);
                UserInfoEntity.UserInfoBean data = userInfoEntity.getData();
                // Copies id into uid before the entity is stored in UserInfo.
                data.setUid(data.getId());
                UserInfo.getInstance().setAvatar(data.getHeaderpic());
                UserInfo.getInstance().setUserInfoForEntity(userInfoEntity);
                UserInfo.getInstance().saveUserChannel(userInfoEntity.getData().getChannel());
                updateUserInfo();
            }
        });
    }

    private void updateUserInfo() {
        UserInfo userInfo = UserInfo.getInstance();
        UserInfoEntity userInfoEntity = userInfo.getUserInfoEntity();
        // With no stored profile yet, the header is left untouched.
        if (userInfoEntity == null) return;
        UserInfoEntity.UserInfoBean data = userInfoEntity.getData();
        GlideUtils.loadImage(getContext(), data.getHeaderpic(), ivPortrait);
        String nickname = data.getNickname();
        // Falls back to the default nickname string when the server nickname is null or empty.
        BaseCompatActivity.setText(nicknameTv, StringUtils.isEmpty(nickname) ? getString(R.string.text_deff_user_nickname) : nickname);
        BaseCompatActivity.setText(tvUserId, "ID:" + userInfo.getUid());
    }

    private void setBadgeStatus() {
        msgBadge.setVisibility(isShowBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag. Every resume redraws the header from the cached
        // profile and requests fresh money info.
        if (first) first = false;
        updateUserInfo();
        loadMineIndex();
        // Applies the static badge flag right away, before the new money-info response returns.
        setBadgeStatus();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_v350;
    }


    @Override
    public void initListener() {
        // Positions map straight to actions, so the order returned by
        // ListOptionUtil.initMineOption must match cases 0 to 3. Any other position only sends the
        // tracking event.
        taskOptionWrapper.setOnItemClickListener((holder, position) -> {
            MineOptionEntity optionEntity = taskOptionWrapper.getDatas().get(position);
            ThinkingDataEvent.clickEventTrack("my", "Interface_operation", optionEntity.getTitle(), "page_name", "我的");
            switch (position) {
                case 0:
                    PageJumpUtils.jumpByUrl(getActivity(), "miaokan://thirdsdk?adtype=dy_ad_list");
                    break;
                case 1:
                    DYMiniGameUtil.openGameCenter(getActivity());
                    break;
                case 2:
                    LejuUtilKt.openLejuLuckyDraw(getActivity(), "mine");
                    break;
                case 3:
                    PageJumpUtils.jumpByUrl(getActivity(), "miaokan://changeTab?tabIndex=2");
                    break;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(LoginEvent loginEvent) {
        if (loginEvent.isLogin()) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unRegister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps.
        if (BaseCompatActivity.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_mine_sys_setting:
                startActivity(new Intent(getActivity(), SystemSettingActivity.class));
                break;
            case R.id.iv_mine_sys_msg:
                startActivity(new Intent(getActivity(), SystemMsgActivity.class));
                break;
            case R.id.view_user_info:
                // Blocks the profile page until a user-info or money-info request has succeeded.
                if (!inited) {
                    ToastHelper.showShort("个人信息请求失败，请稍后再试");
                    return;
                }
                UserInfoActivity.start(getActivity(), null);
                break;
            case R.id.view_my_coin:
                ThinkingDataEvent.clickEventTrack("my", "Interface_operation", "我的金币按钮", "page_name", "我的");
                PageJumpUtils.jumpByUrl(getContext(), HttpUrl.GET_WATTLE_URL);
                break;
            case R.id.view_today_get:
                ThinkingDataEvent.clickEventTrack("my", "Interface_operation", "今日获得按钮", "page_name", "我的");
                PageJumpUtils.jumpByUrl(getContext(), HttpUrl.GET_COIN_RECORD_URL);
                break;
            case R.id.iv_mine_welfare_guide:
                PageJumpUtils.jumpByUrl(getActivity(), "miaokan://changeTab?tabIndex=3");
                break;
            case R.id.tv_withdraw:
                ThinkingDataEvent.clickEventTrack("my", "Interface_operation", "提现按钮", "page_name", "我的");
                PageJumpUtils.jumpByUrl(getContext(), HttpUrl.GET_WITHDRAW_URL);
                break;
        }
    }

}
