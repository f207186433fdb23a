package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.api.ShareApi;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.app.SystemMsgActivity;
import com.melvilia.miaokanvideo.ui.app.SystemSettingActivity;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.ui.get_coin.GetCoinCenterActivity;
import com.melvilia.miaokanvideo.ui.mian.LejuGetMoneyFragment;
import com.melvilia.miaokanvideo.ui.mian.LejuWelfareFragment;
import com.melvilia.miaokanvideo.ui.third_act.XiaomanActivity;
import com.melvilia.miaokanvideo.ui.thirdsdk.KanNewsZhuanActivity;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The "我的" tab: the profile and coins from the server, its entries and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** A signed-in user on the "我的" tab, from the app's start, once the tab has its data from the server. */
    static MainActivity startOnMine(AppHost host) throws Exception {
        MainActivity main = host.startMain();
        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(5).performClick();
        assertTrue(host.await(() -> text(main, R.id.tv_my_coin).contains("≈"), 3000));
        return main;
    }

    static Activity open(AppHost host, View view) throws Exception {
        return tapOpens(host, view::performClick);
    }

    /** Taps after a user's pause (quicker taps count as one) and returns the activity that opens, if any. */
    static Activity tapOpens(AppHost host, Runnable tap) throws Exception {
        host.run(600);
        int before = host.activities().size();
        tap.run();
        host.run(300);
        return host.activities().size() > before ? host.activities().get(before) : null;
    }

    /** The text of a view of the activity; empty while the view is not there yet. */
    static String text(Activity activity, int id) {
        android.widget.TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void profileCoinsAndTodaysCoinsComeFromTheServer() throws Exception {
        AppHost host = new AppHost();
        String token = host.signInNewUser("mine");
        ShareApi.shareSuccess();
        assertTrue(host.await(() -> host.coins(token) == 100, 3000));
        MainActivity main = startOnMine(host);

        // all of the user's coins are today's: the share, and any video round the home tab paid meanwhile
        assertTrue(host.await(() -> text(main, R.id.tv_my_coin).equals(host.coins(token) + "≈0.00元"), 3000));
        assertEquals(String.valueOf(host.coins(token)), text(main, R.id.tv_today_get));
        assertEquals("ID:" + UserInfo.getInstance().getUid(), text(main, R.id.tv_mine_user_id));
        assertEquals(UserInfo.getInstance().getNickname(), text(main, R.id.tv_user_nickname));
    }

    @Test
    public void gridAndHeaderEntriesOpenTheirPages() throws Exception {
        AppHost host = new AppHost();
        host.signInNewUser("grid");
        MainActivity main = startOnMine(host);
        RecyclerView grid = main.findViewById(R.id.recycler_view_task_option);
        assertEquals(java.util.Arrays.asList("任务大厅", "赚金币", "小游戏", "幸运抽奖", "赚钱中心"), AppHost.texts(grid));

        assertTrue(open(host, grid.getChildAt(0)) instanceof com.melvilia.task.sdk.WebViewActivity);
        assertTrue(open(host, grid.getChildAt(1)) instanceof com.melvilia.task.sdk.WebViewActivity);
        assertTrue(open(host, grid.getChildAt(2)) instanceof com.peldevo.scenemodule.activity.WebActivity);
        open(host, grid.getChildAt(3));
        assertTrue(LoginTest.shown(main) instanceof LejuGetMoneyFragment);
        main.<LinearLayout>findViewById(R.id.bottom_tab_layout).getChildAt(5).performClick();

        assertEquals(HttpUrl.GET_WITHDRAW_URL, open(host, main.findViewById(R.id.tv_withdraw)).getIntent().getStringExtra("url"));
        assertEquals(HttpUrl.GET_WATTLE_URL, open(host, main.findViewById(R.id.view_my_coin)).getIntent().getStringExtra("url"));
        assertEquals(HttpUrl.GET_COIN_RECORD_URL, open(host, main.findViewById(R.id.view_today_get)).getIntent().getStringExtra("url"));
        assertTrue(open(host, main.findViewById(R.id.iv_mine_sys_setting)) instanceof SystemSettingActivity);
        assertTrue(open(host, main.findViewById(R.id.iv_mine_sys_msg)) instanceof SystemMsgActivity);
        open(host, main.findViewById(R.id.iv_mine_welfare_guide));
        assertTrue(LoginTest.shown(main) instanceof LejuWelfareFragment);
    }

    @Test
    public void bannersOpenTheCoinCentreAndTheInteractivePage() throws Exception {
        AppHost host = new AppHost();
        host.signInNewUser("banner");
        MainActivity main = startOnMine(host);
        Activity centre = open(host, bannerPage(host, main, 0));
        assertTrue(centre instanceof GetCoinCenterActivity);
        assertTrue(host.await(() -> scrolledToEnd(host, centre), 3000));
        assertTrue(AppHost.texts(centre.getWindow().getDecorView()).contains("新闻赚"));
        Activity news = tapOpens(host, () -> host.click(centre.getWindow().getDecorView(), "新闻赚"));
        assertTrue(news instanceof KanNewsZhuanActivity);
        assertTrue(AppHost.texts(news.getWindow().getDecorView()).contains("新闻列表（第1次浏览）"));

        String uid = UserInfo.getInstance().getUid();
        int clicks = com.bx.adsdk.AdSdk.counts(uid, "6416")[1];
        Activity page = open(host, bannerPage(host, main, 1));
        assertTrue(page instanceof XiaomanActivity);
        assertEquals(clicks + 1, com.bx.adsdk.AdSdk.counts(uid, "6416")[1]);
        // the page shows the slot's interactive ad for this user
        assertTrue(WebPagesTest.lastLoaded(page).startsWith("https://activity.bx.example/activity?placeId=6416&uid=" + uid));
    }

    /**
     * The banner page that shows the server's banner of this index (0 the coin centre, 1 the
     * interactive page), paged to as a user would once the banners have come.
     */
    static View bannerPage(AppHost host, MainActivity main, int index) throws Exception {
        RecyclerView banner = (RecyclerView) ((ViewGroup) main.findViewById(R.id.cb_mine_head)).getChildAt(0);
        assertTrue(host.await(() -> banner.getChildCount() > 0, 3000));
        int at = banner.getChildAdapterPosition(banner.getChildAt(0));
        int page = at - at % 2 + index; // the looping banner shows banner (position % 2)
        banner.scrollToPosition(page);
        host.run(100);
        return banner.findViewHolderForAdapterPosition(page).itemView;
    }

    /** Scrolls the screen's list to its last row, as a user would; false while the list is empty. */
    static boolean scrolledToEnd(AppHost host, Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        if (list.getAdapter().getItemCount() < 2) return false;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        try {
            host.run(100);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Test
    public void messagesReadOnceStayRead() throws Exception {
        AppHost host = new AppHost();
        host.signInNewUser("msg");
        MainActivity main = startOnMine(host);
        View badge = main.findViewById(R.id.tv_mine_msg_badge);
        assertTrue(host.await(() -> badge.getVisibility() == View.VISIBLE, 3000));

        Activity messages = open(host, main.findViewById(R.id.iv_mine_sys_msg));
        assertTrue(host.await(() -> AppHost.texts(messages.getWindow().getDecorView()).contains("欢迎加入"), 3000));
        messages.finish();
        main.<LinearLayout>findViewById(R.id.bottom_tab_layout).getChildAt(0).performClick();
        host.run(300);
        main.<LinearLayout>findViewById(R.id.bottom_tab_layout).getChildAt(5).performClick();
        assertTrue(host.await(() -> badge.getVisibility() == View.GONE, 3000));
    }

    @Test
    public void settingsClearTheCacheAndOpenTheProtocols() throws Exception {
        AppHost host = new AppHost();
        host.signInNewUser("settings");
        MainActivity main = startOnMine(host);
        Activity settings = open(host, main.findViewById(R.id.iv_mine_sys_setting));
        File cached = new File(settings.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());

        host.click(settings.getWindow().getDecorView(), "清除缓存");
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        Activity page = open(host, settings.findViewById(R.id.tv_user_protocol));
        assertTrue(page instanceof WebViewActivity);
        assertEquals(HttpUrl.USER_URL, page.getIntent().getStringExtra("url"));
    }
}
