package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.melvilia.miaokanvideo.helper.FloatWindowOperateHelper;
import com.melvilia.miaokanvideo.ui.mian.KsFeedVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video tabs: the home tab's pages under their titles, and the feed tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {

    @Test
    public void titlesSwitchBetweenTheVideosAndTheGameList() throws Exception {
        AppHost host = new AppHost();
        // a new process: the float ball is not set up yet
        FloatWindowOperateHelper.getInstance().onDestroy();
        MainActivity main = LoginTest.startLoggedOut(host);
        View titles = main.findViewById(R.id.tabLayout);
        ViewPager pages = main.findViewById(R.id.view_pager);
        assertEquals(java.util.Arrays.asList("小视频", "小游戏"), AppHost.texts(titles));

        assertTrue(host.click(titles, "小游戏"));
        assertTrue(host.await(() -> AppHost.texts(pages).contains("消消乐大师"), 3000));
        assertTrue(AppHost.texts(pages).contains("+1.50元"));
        assertFalse("only games", AppHost.texts(pages).contains("极速浏览器"));
        assertEquals(1, pages.getCurrentItem());
        assertFalse("the float ball is for the videos", host.texts().contains("登录\n领金币"));

        assertTrue(host.click(titles, "小视频"));
        host.run(300);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(host.texts().contains("登录\n领金币"));
    }

    @Test
    public void feedTabShowsTheKuaishouFeed() throws Exception {
        AppHost host = new AppHost();
        host.signInNewUser("feed");
        MainActivity main = MineTabTest.startOnMine(host);
        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);

        tabs.getChildAt(4).performClick();
        host.run(300);
        assertTrue(LoginTest.shown(main) instanceof KsFeedVideoFragment);
        View feed = main.findViewById(R.id.test_fragment_container);
        assertTrue(AppHost.texts(feed).contains("资讯"));
    }
}
