package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.ui.common.SplashActivity;
import com.melvilia.miaokanvideo.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksForConsentThenShowsTheMainTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NewsPointApp);
        AppHost host = new AppHost();
        assertTrue(host.launch() instanceof SplashActivity);
        host.run(500);
        assertNotNull("protocol dialog", AppHost.dialog());
        assertFalse(SPManager.getValue(SPManager.AGREE_USER_PROTOCOL, false));

        assertTrue(host.click("同意"));
        Activity main = host.runUntil(MainActivity.class, 5000);
        assertTrue(main instanceof MainActivity);
        assertTrue(SPManager.getValue(SPManager.AGREE_USER_PROTOCOL, false));
        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        assertEquals(6, tabs.getChildCount());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("首页", "赚金币", "赚钱", "福利", "刷视频", "我的")));
    }

    @Test
    public void laterRunShowsTheSplashAdThenTheMainScreen() throws Exception {
        SPManager.putValue(SPManager.AGREE_USER_PROTOCOL, true);
        AppHost host = new AppHost();
        Activity splash = host.launch();
        host.run(100);
        assertNull("no protocol dialog", AppHost.dialog());
        ViewGroup adContainer = splash.findViewById(R.id.splash_container);
        assertTrue("splash ad shown", adContainer.getChildCount() > 0);

        assertTrue(host.runUntil(MainActivity.class, 6000) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }
}
