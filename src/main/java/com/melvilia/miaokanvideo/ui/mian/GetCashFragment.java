/*
 * Drives the account and cash tab: a header with avatar, nickname, ID, balance, coins, message
 * badge, banner and a grid of option tiles, filled from two requests that run only when the user
 * is logged in. initData is the single reload path, called by swipe refresh, by every resume after
 * the first, by tab selects after that first resume, and by login events. The user-info request
 * stores its result in the UserInfo singleton and updateUserInfo reads it back, while the money
 * request keeps its result in the data field for updateCoinInfo. EventBus registration lasts from
 * initView to onDestroyView and also carries download events, which are matched to visible rows of
 * nested lists by package name to update their progress UI.
 */
package com.melvilia.miaokanvideo.ui.mian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.StringUtils;
import com.bx.adsdk.AdSdk;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.api.GetCashApi;
import com.melvilia.miaokanvideo.api.UserInfoApi;
import com.melvilia.miaokanvideo.api.WelfareApi;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.base.BaseFragment;
import com.melvilia.miaokanvideo.config.ListOptionUtil;
import com.melvilia.miaokanvideo.entity.MineOptionEntity;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.entity.getcash.GetCashIndexEntity;
import com.melvilia.miaokanvideo.entity.getcash.HighAwardBean;
import com.melvilia.miaokanvideo.entity.userinfo.MineIndexEntity;
import com.melvilia.miaokanvideo.entity.userinfo.UserInfoEntity;
import com.melvilia.miaokanvideo.ui.app.SystemMsgActivity;
import com.melvilia.miaokanvideo.ui.app.SystemSettingActivity;
import com.melvilia.miaokanvideo.ui.download.DownloadManager;
import com.melvilia.miaokanvideo.ui.download.DownloadTaskInfo;
import com.melvilia.miaokanvideo.ui.mian.adapter.GetCashBannerViewHolder;
import com.melvilia.miaokanvideo.ui.mian.adapter.GetCashListAdapter;
import com.melvilia.miaokanvideo.ui.mian.adapter.MineTaskOptionAdapter;
import com.melvilia.miaokanvideo.ui.third_act.XiaomanActivity;
import com.melvilia.miaokanvideo.ui.user.UserInfoActivity;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.RecyclerViewUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.LoginEvent;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.melvilia.miaokanvideo.view.dialog.GetCashAppDownloadDialog;
import com.melvilia.miaokanvideo.view.dialog.WelfareAwardDialogUtils;
import com.melvilia.miaokanvideo.view.recyclerview.wrapper.EmptyWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so all four header buttons share one onClick that
 * dispatches by view id.
 */
public class GetCashFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Backing list handed to the banner in initHead; it is final and refilled in place, so the
     * banner keeps reading the same list instance.
     */
    private final List<GetCashIndexEntity.DataBannerBean.BannerBean> mBannerBeans = new ArrayList<>();
    private EmptyWrapper<MineOptionEntity> taskOptionWrapper;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    // entity
    private MineIndexEntity.DataBean data;

    private ViewGroup fmAdContain;
    private ConvenientBanner<GetCashIndexEntity.DataBannerBean.BannerBean> cbGetCashBanner;
    private ImageView ivPortrait;
    private TextView nicknameTv;
    private TextView tvUserId;
    private TextView tvCurrentBalance;
    private TextView tvCurrentCoin;

    /**
     * Derived from the message count of the last money response and kept so onResume can reapply
     * the badge without a new request.
     */
    private boolean isShowBadge;
    private TextView msgBadge;

    /**
     * Set by whichever of the two requests succeeds while the fragment is attached; until then,
     * tapping the user-info area only shows a failure toast.
     */
    private boolean inited;
    /**
     * Stays true until the first onResume, so that first resume and any tab select before it skip
     * reloading.
     */
    private boolean first = true;

    /**
     * Static, so the last cash value outlives this instance and can be read without a reference to
     * the fragment; written only in updateCoinInfo.
     */
    public static String money;

    /**
     * Creates the fragment with an empty argument Bundle, so callers pass nothing.
     */
    public static GetCashFragment newInstance() {
        Bundle bundle = new Bundle();
        GetCashFragment fragment = new GetCashFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Registers for login and download events; onDestroyView unregisters, so the subscription
        // follows the view's lifecycle.
        EventBusUtils.register(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        //头部View
        View headerView = View.inflate(getContext(), R.layout.fragment_mine_v350, null);
        // Layout params are set by hand because inflating with a null parent leaves the root view
        // without any.
        headerView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        // Binds every header field, so each method that touches header views depends on initView
        // having run first.
        initHead(headerView);

        RecyclerViewUtils.setRecyclerViewDivider(recyclerView, getContext());
    }

    private void initHead(View headerView) {
        //曝光事件
        AdSdk.exposure(UserInfo.getInstance().getUid(), "6416", "", "");
        //状态栏
        setStatusBar(headerView);
        // These lookups are unchecked casts; only the four click targets below are null-guarded,
        // through setOnClickListener.
        ivPortrait = (ImageView) headerView.findViewById(R.id.iv_mine_portrait);
        nicknameTv = (TextView) headerView.findViewById(R.id.tv_user_nickname);
        msgBadge = (TextView) headerView.findViewById(R.id.tv_mine_msg_badge);
        tvUserId = (TextView) headerView.findViewById(R.id.tv_mine_user_id);
        tvCurrentBalance = (TextView) headerView.findViewById(R.id.tv_current_balance);
        tvCurrentCoin = (TextView) headerView.findViewById(R.id.tv_current_coin);
        cbGetCashBanner = (ConvenientBanner<GetCashIndexEntity.DataBannerBean.BannerBean>)
                headerView.findViewById(R.id.cb_mine_head);

        fmAdContain = (ViewGroup) headerView.findViewById(R.id.fm_ad_contain);

        // Each button goes through the null-safe helper and is routed to this fragment's onClick.
        setOnClickListener(headerView.findViewById(R.id.iv_mine_sys_setting));
        setOnClickListener(headerView.findViewById(R.id.iv_mine_sys_msg));
        setOnClickListener(headerView.findViewById(R.id.view_user_info));
        setOnClickListener(headerView.findViewById(R.id.tv_withdraw));
        //任务选项
        RecyclerView taskOptionView = (RecyclerView) headerView.findViewById(R.id.recycler_view_task_option);
        // Four-column grid; the click handler in initListener maps positions 0 to 3 to actions.
        RecyclerViewUtils.setGridLayoutManager(taskOptionView, 4, 0f);
        // Items are filled through the wrapper's item manager, and the click handler reads them
        // back by position from the wrapper's data.
        taskOptionWrapper = new EmptyWrapper<>(new MineTaskOptionAdapter());
        taskOptionView.setAdapter(taskOptionWrapper);
        taskOptionWrapper.getItemManager().replaceAllItem(ListOptionUtil.initMineOption());
        //轮播图
        cbGetCashBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public GetCashBannerViewHolder createHolder(View itemView) {
                        return new GetCashBannerViewHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_mine_head_banner_layout;
                    }
                }, mBannerBeans)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(true)
                .setPageIndicator(new int[]{R.drawable.banner_home_indi_nor, R.drawable.banner_home_indi_checked});
    }


    /**
     * Returns at once when logged out. The isAdded check drops responses that arrive after
     * detachment, when getString and getContext would no longer work; the response is written into
     * the UserInfo singleton before updateUserInfo reads it back.
     */
    private void loadUserInfo() {
        if (!UserInfo.getInstance().isLogin()) {
            return;
        }
        UserInfoApi api = new UserInfoApi();
        api.getUserInfo(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String result) {
                if (!isAdded()) {
                    return;
                }
                inited = true;
                UserInfoEntity userInfoEntity = new Gson().fromJson(result, UserInfoEntity.class);
                UserInfoEntity.UserInfoBean userInfo = userInfoEntity.getData();
                // Copies the server id into uid before the entity is stored, so the stored entity
                // carries the same value in both fields.
                userInfo.setUid(userInfo.getId());
                //用户头像
                UserInfo.getInstance().setAvatar(userInfo.getHeaderpic());
                UserInfo.getInstance().setUserInfoForEntity(userInfoEntity);
                UserInfo.getInstance().saveUserChannel(userInfoEntity.getData().getChannel());
                updateUserInfo();
            }

            @Override
            public void onTaskFinish() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void updateBannerInfo(GetCashIndexEntity.DataBannerBean bannerBean) {
        if (bannerBean == null) {
            cbGetCashBanner.setVisibility(View.GONE);
            return;
        }
        List<GetCashIndexEntity.DataBannerBean.BannerBean> bannerList = bannerBean.getList();
        if (bannerList == null || bannerList.size() == 0) {
            cbGetCashBanner.stopTurning();
            cbGetCashBanner.setVisibility(View.GONE);
            return;
        }
        cbGetCashBanner.setVisibility(View.VISIBLE);
        mBannerBeans.clear();
        mBannerBeans.addAll(bannerList);
        cbGetCashBanner.notifyDataSetChanged();
        //大于一条数据轮播
        if (bannerList.size() > 1) {
            cbGetCashBanner.startTurning(3000);
        }
    }


    /**
     * Fetches balance, coins and the unread count, keeps them in data and renders them through
     * updateCoinInfo; the same attachment check applies.
     */
    private void loadMineIndex() {
        if (!UserInfo.getInstance().isLogin()) {
            return;
        }
        UserInfoApi api = new UserInfoApi();
        api.getMoneyInfo(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String t) {
                if (!isAdded()) {
                    return;
                }
                inited = true;
                MineIndexEntity indexEntity = new Gson().fromJson(t, MineIndexEntity.class);
                data = indexEntity.getData();
                //余额+福利币
                updateCoinInfo();
            }
        });
    }


    /**
     * Returns early until a money response has arrived.
     */
    private void updateCoinInfo() {
        if (data == null) {
            return;
        }
        BaseCompatActivity.setText(tvCurrentBalance, String.valueOf(data.getCash()));
        // gold may come back as a String or as a number; Gson maps a JSON number in an Object
        // field to Double, so non-strings are parsed and truncated, for example 1234.9 shows as
        // 1234.
        Object gold = data.getGold();

        if (gold instanceof String) {
            BaseCompatActivity.setText(tvCurrentCoin, String.valueOf(gold));
        } else {
            double doubleGold = Double.parseDouble(String.valueOf(gold));
            BaseCompatActivity.setText(tvCurrentCoin, (int) doubleGold);
        }
        // Publishes the cash text to the static field for readers outside this fragment.
        money = String.valueOf(data.getCash());

        // Any nonzero message count shows the badge, and zero hides it.
        isShowBadge = data.getMsg_num() != 0;
        setBadgeStatus();
    }

    /**
     * Applies the stored flag only; onResume calls it too, so the badge reflects the last response
     * without deriving the flag again.
     */
    private void setBadgeStatus() {
        msgBadge.setVisibility(isShowBadge ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads from the UserInfo singleton rather than from a response, so onResume can call it
     * immediately and it returns early when nothing has been stored.
     */
    private void updateUserInfo() {
        UserInfo userInfo = UserInfo.getInstance();
        UserInfoEntity userInfoEntity = userInfo.getUserInfoEntity();
        if (userInfoEntity == null) {
            return;
        }
        UserInfoEntity.UserInfoBean info = userInfoEntity.getData();
        GlideUtils.loadImage(getContext(), info.getHeaderpic(), ivPortrait);
        String nickname = info.getNickname();
        BaseCompatActivity.setText(nicknameTv,
                StringUtils.isEmpty(nickname) ? getString(R.string.text_deff_user_nickname) : nickname);
        BaseCompatActivity.setText(tvUserId, "ID:" + userInfo.getUid());
    }

    /**
     * When logged out, it only stops the spinner. Otherwise it starts both requests without
     * waiting for either, so their callbacks may finish in any order and each one updates only its
     * own part of the header.
     */
    @Override
    public void initData() {
        if (!UserInfo.getInstance().isLogin()) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        //用户数据
        loadUserInfo();
        //金额数据
        loadMineIndex();
    }


    @Override
    public void initListener() {
        // A swipe reruns the full load; the spinner is cleared by the user-info callback.
        refreshLayout.setOnRefreshListener(this::initData);

        // Positions are fixed to the order of ListOptionUtil.initMineOption, so reordering that
        // list changes which action each tile runs. The tracked title is read from the wrapper's
        // data at the same position.
        taskOptionWrapper.setOnItemClickListener((holder, position) -> {
            ThinkingDataEvent.clickEventTrack("mine_options_click",
                    "title", ((MineOptionEntity) taskOptionWrapper.getDatas().get(position)).getTitle());
            switch (position) {
                case 0: //广告列表
                    PageJumpUtils.jumpByUrl(getActivity(), "miaokan://thirdsdk?adtype=dy_ad_list");
                    break;
                case 1://邀请好友
                    PageJumpUtils.jumpByUrl(getContext(), HttpUrl.WEB_URL_INVITE);
                    break;
                case 2:
                    BaseCompatActivity.launcherActivity(XiaomanActivity.class);
                    //点击事件
                    AdSdk.click(UserInfo.getInstance().getUid(), "6416", "", "");
                    break;
                case 3:
                    PageJumpUtils.jumpByUrl(getActivity(), HttpUrl.LUCKY_GET);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_get_cush;
    }

    private void showAppDownloadDialog(HighAwardBean appCpaBean) {
        GetCashAppDownloadDialog dialog = new GetCashAppDownloadDialog(getActivity(), appCpaBean);
        dialog.show();
        dialog.updateGlide();
    }


    private void getTaskAward(final int type, final int id, String afterDays) {
        MyOkHttpCallback callback = new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String result) {
                //领取奖励
                GetCashFragment.this.initData();
                if (type == 3) {
                    ToastHelper.showShort("奖励已发送，请在微信查收");
                } else {
                    JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(result);
                    int what = 0;
                    int money = 0;
                    if (type == 1) {
                        ThinkingDataEvent.eventTrack("sign_page_gosign_getMoney");
                        what = 108;
                        money = jsonObject.optInt("sign_award");
                    } else {
                        what = 109;
                        money = jsonObject.optInt("award");
                        ThinkingDataEvent.clickEventTrack("getCashTaskClick",
                                "step", "获得奖励弹窗",
                                "title", afterDays,
                                "id", id + "");
                    }

                    WelfareAwardDialogUtils.showGetAwardDialog(what, String.valueOf(money), id, "", false);
                }
            }
        };
        if (type == 1) {
            GetCashApi.getSignAward(callback);
        } else {
            WelfareApi.getTaskAward(callback, id, afterDays);
        }
    }

    private void getAward(int type, int id) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (first) {
            first = false;
            return;
        }
        initData();
        updateUserInfo();
        setBadgeStatus();
    }

    @Override
    public void onTabSelect(final int position) {

        super.onTabSelect(position);

        if (first) {
            return;
        }
        initData();
    }

    /**
     * Null-safe, so an id missing from the header layout is skipped instead of throwing.
     */
    private void setOnClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Delivered on the main thread; only a login event reloads, a logout event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(LoginEvent loginEvent) {
        if (loginEvent.isLogin()) {
            //更新数据
            initData();
        }
    }

    /**
     * Unregisters before super so no event reaches a fragment whose views are being torn down.
     */
    @Override
    public void onDestroyView() {
        EventBusUtils.unRegister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(final View v) {
        // Rapid repeat taps are dropped by the shared double-click guard before any dispatch.
        if (BaseCompatActivity.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_mine_sys_setting:
                Intent systemSettingIntent = new Intent(this.getActivity(), SystemSettingActivity.class);
                startActivity(systemSettingIntent);
                break;
            case R.id.iv_mine_sys_msg:
                Intent systemMsgIntent = new Intent(this.getActivity(), SystemMsgActivity.class);
                startActivity(systemMsgIntent);
                break;
            case R.id.tv_withdraw://提现
                PageJumpUtils.jumpByUrl(getContext(), HttpUrl.GET_WITHDRAW_URL);
                break;
            case R.id.view_user_info://用户信息
                // The user-info page opens only after one of the requests has succeeded in this
                // fragment instance.
                if (!inited) {
                    ToastHelper.showShort("个人信息请求失败，请稍后再试");
                    return;
                }
                UserInfoActivity.start(getActivity(), null);
                break;
            default:
                break;
        }
    }


    private void startDownloadApp(HighAwardBean cpaBean, int type) {
        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
        downloadTaskInfo.setTaskInfoId(String.valueOf(cpaBean.getId()));
        downloadTaskInfo.setDownloadUrl(cpaBean.getPathurl());
        downloadTaskInfo.setName(cpaBean.getAppName());
        downloadTaskInfo.setIconUrl(cpaBean.getIcon());
        downloadTaskInfo.setPackageName(cpaBean.getPack());
        downloadTaskInfo.setDownloadChannel(1); //渠道
        String path = DownloadManager.getDefaultDownloadPath(downloadTaskInfo, ".apk");
        if (CommonUtils.isApkOk(path)) {
            CommonUtils.installApk(path);
        } else {
            if (type == 1) {
                showAppDownloadDialog(cpaBean);
            } else {
                DownloadManager.getInstance().startDownload(downloadTaskInfo);
            }
        }
    }


    /**
     * Receives every DownloadTaskInfo posted on EventBus, on the main thread because it changes
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appDownload(DownloadTaskInfo taskInfo) {
        updateProgressBar(taskInfo);
    }

    /**
     * Walks only the outer list's currently attached children; each tagged child's tag is cast to
     * BaseAppDownloadViewHolder and its nested list is searched for the app.
     */
    private void updateProgressBar(DownloadTaskInfo downloadTaskInfoBean) {
        if (recyclerView == null)
            return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null)
            return;
        // 遍历列表显示的item
        int itemCount = layoutManager.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = layoutManager.getChildAt(i);
            if (view != null && view.getTag() != null) {
                //取出ViewHolder
                handleVerticalListUpdate(downloadTaskInfoBean, (GetCashListAdapter.BaseAppDownloadViewHolder) view.getTag());
            }
        }
    }

    /**
     * Scans the nested list's attached children, stops at the first child with no tag and skips
     * holders without a progress bar. A row updates only when the HighAwardBean stored as its
     * progress bar's tag has the same package name as the event.
     */
    private void handleVerticalListUpdate(DownloadTaskInfo downloadTaskInfoBean, GetCashListAdapter.BaseAppDownloadViewHolder baseholder) {
        RecyclerView middleRecycler = (RecyclerView) baseholder.getView(R.id.recycler_view);
        if (middleRecycler == null)
            return;
        RecyclerView.LayoutManager middleLayoutManager = middleRecycler.getLayoutManager();
        if (middleLayoutManager == null)
            return;
        // 遍历列表显示的item
        int i1 = middleLayoutManager.getChildCount();
        for (int i = 0; i < i1; i++) {
            View view1 = middleLayoutManager.getChildAt(i);
            if (view1 == null || view1.getTag() == null) {
                break;
            }
            GetCashListAdapter.CashTaskListAdapter.AppDownloadViewHolder holder =
                    (GetCashListAdapter.CashTaskListAdapter.AppDownloadViewHolder) view1.getTag();//取出ViewHolder
            if (holder != null) {
                View downloadTag = holder.getView(R.id.pbar_task_pro);
                if (downloadTag == null) {
                    continue;
                }
                Object tag = downloadTag.getTag();
                if (tag instanceof HighAwardBean) {
                    HighAwardBean cpaBean = (HighAwardBean) tag;
                    // The event's package name must be non-null, because equals is called on it.
                    if (downloadTaskInfoBean.getPackageName().equals(cpaBean.getPack())) {
                        updateBtnStatus(downloadTaskInfoBean, holder);
                    }
                }
            }
        }
    }

    /**
     * Maps status 1 to start, 4 to loading, 7 to complete and 5 to failure; any other code leaves
     * the row unchanged.
     */
    private void updateBtnStatus(DownloadTaskInfo downloadTaskInfoBean, GetCashListAdapter.CashTaskListAdapter.AppDownloadViewHolder holder) {
        int downloadStatus = downloadTaskInfoBean.getDownloadStatus();
        switch (downloadStatus) {
            case 1: //开始
                LogUtil.i("appDownload_cash ", " ON_STARTED");
                holder.setText(R.id.pbar_app_download_tip, "开始下载");
                holder.setVisible(R.id.group_download_view, true);
                holder.setVisible(R.id.tv_get_award, false);
                break;
            case 4: //下载中
                holder.setVisible(R.id.group_download_view, true);
                holder.setVisible(R.id.tv_get_award, false);
                // Multiplying by 100L keeps the product in long before the division, for example
                // 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                int pro = (int) (downloadTaskInfoBean.getCurrentLength() * 100L / downloadTaskInfoBean.getTotalLength());
                holder.setProgress(R.id.pbar_task_pro, pro);
                holder.setText(R.id.pbar_app_download_tip, "正在下载");
                LogUtil.i("appDownload_cash ", " ON_LOADING pro = " + pro);
                break;
            case 7: //下载完成
                holder.setVisible(R.id.group_download_view, false);
                holder.setVisible(R.id.tv_get_award, true);
                holder.setText(R.id.tv_get_award, "安装");
                //安装
                CommonUtils.installApk(DownloadManager.getDefaultDownloadPath(downloadTaskInfoBean, ".apk"));
                break;
            case 5: { //下载失败
                holder.setVisible(R.id.group_download_view, false);
                holder.setVisible(R.id.tv_get_award, true);
                // On failure the download group is hidden and the award button is reused as a
                // retry label.
                holder.setText(R.id.tv_get_award, "重试");
                LogUtil.i("appDownload_cash ", " ON_ERROR");
                break;
            }
            default:
                break;
        }
    }
}
