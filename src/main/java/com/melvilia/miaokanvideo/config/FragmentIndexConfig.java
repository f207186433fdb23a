package com.melvilia.miaokanvideo.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.melvilia.miaokanvideo.MainActivity;
import com.melvilia.miaokanvideo.MainAuditActivity;
import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.entity.TabHolder;
import com.melvilia.miaokanvideo.entity.TabInfo;
import com.melvilia.miaokanvideo.ui.mian.GameGetCoinFragment;
import com.melvilia.miaokanvideo.ui.mian.HomeGameListFragment;
import com.melvilia.miaokanvideo.ui.mian.KsFeedVideoFragment;
import com.melvilia.miaokanvideo.ui.mian.KsVideoFragment;
import com.melvilia.miaokanvideo.ui.mian.LejuGetMoneyFragment;
import com.melvilia.miaokanvideo.ui.mian.LejuWelfareFragment;
import com.melvilia.miaokanvideo.ui.mian.MineFragment;
import com.melvilia.miaokanvideo.ui.video.VideoTabFragment;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.TabSelectedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tabs and the video tab's sub-pages.
 * Tabs: 0 首页 (video, open without login), 1 赚金币 (games), 2 赚钱 (task centre),
 * 3 福利 (welfare, with the task gif icon), 4 刷视频 (feed videos), 5 我的.
 * In audit mode the ad and task tabs are left out.
 */
public class FragmentIndexConfig {
    public static final int TAB_TASK_GIF = 3;
    /**
     * Kuaishou content scene id of the video pages: the one KsVideoFragment falls back to.
     */
    public static final long KS_VIDEO_POS_ID = 6393000026L;
    public static final long KS_FEED_POS_ID = KS_VIDEO_POS_ID;

    private static boolean audit;
    private static List<TabInfo> tabInfoList = new ArrayList<>();

    /**
     * Chooses the tab set: the full one, or the audit one.
     */
    public static void initFragmentNumber(boolean isAudit) {
        audit = isAudit;
        tabInfoList = buildTabInfo();
    }

    public static boolean isAudit() {
        return audit;
    }

    /**
     * Opens the main screen (the audit one in audit mode), carrying the extras of intent if given.
     */
    public static void startMainActivity(Activity activity, Intent intent) {
        Intent main = new Intent(activity, audit ? MainAuditActivity.class : MainActivity.class);
        if (intent != null && intent.getExtras() != null) {
            main.putExtras(intent.getExtras());
        }
        activity.startActivity(main);
    }

    private static List<TabInfo> buildTabInfo() {
        List<TabInfo> list = new ArrayList<>();
        if (audit) {
            list.add(new TabInfo(0, "首页", R.drawable.ic_main_tab_normal, R.drawable.ic_main_tab_selected));
            list.add(new TabInfo(1, "刷视频", R.drawable.ic_main_tab_normal, R.drawable.ic_main_tab_selected));
            list.add(new TabInfo(2, "我的", R.drawable.ic_main_tab_normal, R.drawable.ic_main_tab_selected));
        } else {
            list.add(new TabInfo(0, "首页", R.drawable.ic_main_tab_normal, R.drawable.ic_main_tab_selected));
            list.add(new TabInfo(1, "赚金币", R.drawable.ic_main_tab_normal, R.drawable.ic_main_tab_selected));
            list.add(new TabInfo(2, "赚钱", R.drawable.ic_main_tab_normal, R.drawable.ic_main_tab_selected));
            list.add(new TabInfo(3, "福利", R.drawable.ic_main_tab_normal, R.drawable.ic_main_tab_selected));
            list.add(new TabInfo(4, "刷视频", R.drawable.ic_main_tab_normal, R.drawable.ic_main_tab_selected));
            list.add(new TabInfo(5, "我的", R.drawable.ic_main_tab_normal, R.drawable.ic_main_tab_selected));
        }
        return list;
    }

    public static List<TabInfo> mainInitTabInfo() {
        tabInfoList = buildTabInfo();
        return tabInfoList;
    }

    /**
     * The tab pages, in the order of mainInitTabInfo().
     */
    public static List<Fragment> mainInitFragments() {
        List<Fragment> list = new ArrayList<>();
        if (audit) {
            list.add(new VideoTabFragment());
            list.add(KsFeedVideoFragment.Companion.newInstance("刷视频", KS_FEED_POS_ID));
            list.add(MineFragment.newInstance());
        } else {
            list.add(new VideoTabFragment());
            list.add(GameGetCoinFragment.newInstance("赚金币"));
            list.add(LejuGetMoneyFragment.Companion.newInstance());
            list.add(LejuWelfareFragment.Companion.newInstance());
            list.add(KsFeedVideoFragment.Companion.newInstance("刷视频", KS_FEED_POS_ID));
            list.add(MineFragment.newInstance());
        }
        return list;
    }

    /**
     * Sub-pages of the video tab: 0 short videos, 1 mini games.
     */
    public static List<Fragment> videoTabInitFragmentList() {
        List<Fragment> list = new ArrayList<>();
        list.add(KsVideoFragment.Companion.newInstance("小视频", KS_VIDEO_POS_ID));
        list.add(HomeGameListFragment.newInstance("小游戏", "game"));
        return list;
    }

    /**
     * One tab item per tab in the bar, tagged with its Integer index; tabHolderList is refilled.
     */
    public static void createBottomTabLayout(Activity activity, LinearLayout bottomTabLayout, List<TabHolder> tabHolderList, int count) {
        tabHolderList.clear();
        bottomTabLayout.removeAllViews();
        if (tabInfoList.isEmpty()) {
            tabInfoList = buildTabInfo();
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int index = 0; index < count && index < tabInfoList.size(); index++) {
            TabInfo info = tabInfoList.get(index);
            View item = inflater.inflate(R.layout.item_main_bottom_tab, bottomTabLayout, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            item.setLayoutParams(lp);
            item.setTag(index);
            TabHolder holder = new TabHolder();
            holder.view = item;
            holder.tabIconIv = item.findViewById(R.id.iv_tab_icon);
            holder.tabNameTv = item.findViewById(R.id.tv_tab_name);
            holder.redIcon = item.findViewById(R.id.iv_tab_red_icon);
            holder.tabSignAwardTv = item.findViewById(R.id.tv_tab_sign_award);
            holder.tabRedTv = item.findViewById(R.id.tv_tab_red);
            holder.tabNameTv.setText(info.getTitle());
            holder.tabIconIv.setImageResource(info.getNormalIcon());
            tabHolderList.add(holder);
            bottomTabLayout.addView(item);
        }
    }

    public static String getMainTabTitleFromPosition(int position) {
        if (tabInfoList.isEmpty()) {
            tabInfoList = buildTabInfo();
        }
        if (position < 0 || position >= tabInfoList.size()) {
            return "";
        }
        return tabInfoList.get(position).getTitle();
    }

    /**
     * The welfare tab's icon shows the "task waiting" icon (taller) while isGif is set and the tab
     * is not the selected one; otherwise its normal or selected icon.
     */
    public static void changeTaskGifStatus(Activity activity, int position, boolean isGif) {
        if (audit || MainActivity.tabHolderList.size() <= TAB_TASK_GIF) {
            return;
        }
        TabHolder holder = MainActivity.tabHolderList.get(TAB_TASK_GIF);
        TabInfo info = tabInfoList.get(TAB_TASK_GIF);
        if (isGif && position != TAB_TASK_GIF) {
            holder.tabIconIv.getLayoutParams().height = SizeUtils.dp2px(32);
            holder.tabIconIv.setImageResource(R.drawable.ic_main_tab_task_gif);
        } else {
            holder.tabIconIv.getLayoutParams().height = SizeUtils.dp2px(23);
            holder.tabIconIv.setImageResource(position == TAB_TASK_GIF ? info.getSelectedIcon() : info.getNormalIcon());
        }
        holder.tabIconIv.requestLayout();
    }

    /**
     * miaokan://changeTab?tabIndex=N (any scheme): selects main tab N.
     */
    public static void changeMainTab(Uri uri) {
        if (uri == null) return;
        String tabIndex = uri.getQueryParameter("tabIndex");
        if (tabIndex == null) return;
        try {
            EventBusUtils.post(new TabSelectedEvent(Integer.parseInt(tabIndex.trim())));
        } catch (NumberFormatException ignored) {
        }
    }
}
