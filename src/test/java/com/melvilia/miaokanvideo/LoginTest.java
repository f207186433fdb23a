package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.mian.MineFragment;
import com.melvilia.miaokanvideo.ui.user.LoginWechatActivity;
import com.melvilia.miaokanvideo.utils.SPLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A logged-out user with WeChat on the phone, on the main screen. */
    static MainActivity startLoggedOut(AppHost host) throws Exception {
        UserInfo.getInstance().setAccessToken("");
        host.install("com.tencent.mm");
        return host.startMain();
    }

    /** Logs in from the main screen: a gated tab opens the login screen, whose WeChat button signs in. */
    static void logInWithWeChat(AppHost host, MainActivity main) throws Exception {
        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(5).performClick();
        assertTrue(host.run(300) instanceof LoginWechatActivity);
        assertTrue(host.click("微信一键登录"));
        host.await(UserInfo.getInstance()::isLogin, 10000);
    }

    static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container_layout && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void weChatLoginStoresTheSessionAndOpensTheGatedTabs() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = startLoggedOut(host);

        logInWithWeChat(host, main);
        Activity top = host.run(300);
        assertTrue(UserInfo.getInstance().isLogin());
        assertEquals(main, top);
        assertEquals(UserInfo.getInstance().getAccessToken(), SPLoginManager.getValue("access_token", ""));
        assertTrue(host.requests().contains("service.example/login/loginwx"));

        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(5).performClick();
        host.run(500);
        assertTrue(shown(main) instanceof MineFragment);
        String uid = UserInfo.getInstance().getUid();
        assertFalse(uid.isEmpty() || "0".equals(uid));
        assertTrue(host.texts().contains("ID:" + uid));
        assertTrue(host.texts().contains(UserInfo.getInstance().getNickname()));
    }
}
