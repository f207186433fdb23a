package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.LinearLayout;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.helper.CheckNetworkHelper;
import com.melvilia.miaokanvideo.ui.check.AccountBannedActivity;
import com.melvilia.miaokanvideo.ui.common.AccountExceptionActivity;
import com.melvilia.miaokanvideo.ui.common.CheckNetworkActivity;
import com.melvilia.miaokanvideo.ui.user.LoginWechatActivity;
import com.melvilia.miaokanvideo.utils.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The risk screens as the app reaches them. The checks judge this device: its package is not signed
 * with the release certificate and it has no SIM, so a signed-in user is stopped by the anti-cheat
 * screen 2 s after the main screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskScreensTest {

    /** A new process: the anti-cheat loop has not run yet (its helper is a singleton). */
    @Before
    public void newProcess() throws Exception {
        java.lang.reflect.Field helper = CheckNetworkHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    private static void start(AppHost host) throws Exception {
        SPManager.putValue(SPManager.AGREE_USER_PROTOCOL, true);
        host.launch();
    }

    /** The account of this session token is banned on the server, or the ban lifted (as its operators would). */
    private static void ban(AppHost host, String token, boolean banned) throws Exception {
        Object state = host.server.getClass().getField("state").get(host.server);
        Object user = state.getClass().getMethod("user", String.class).invoke(state, token);
        user.getClass().getField("banned").setBoolean(user, banned);
    }

    private static <T extends Activity> T started(AppHost host, Class<T> cls) {
        List<Activity> all = host.activities();
        for (int i = all.size() - 1; i >= 0; i--) if (cls.isInstance(all.get(i))) return cls.cast(all.get(i));
        return null;
    }

    @Test
    public void signedInDeviceGetsTheRiskScreenAndReportsItsChecks() throws Exception {
        AppHost host = new AppHost();
        host.signInNewUser("risk");
        List<String> requests = host.requests();
        int before = requests.size();
        start(host);

        assertTrue(host.await(() -> host.current() instanceof CheckNetworkActivity, 8000));
        Activity risk = host.current();
        List<String> texts = host.texts();
        assertTrue(texts.contains("您的设备存在风险，错误类型10000000"));
        assertTrue(texts.contains("账号ID：" + UserInfo.getInstance().getUid()));
        assertTrue(host.await(() -> requests.subList(before, requests.size()).contains("service.example/public/vpn_black"), 3000));

        risk.onBackPressed();
        assertFalse("no way back", risk.isFinishing());
        assertTrue(host.click("复制"));
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(UserInfo.getInstance().getUid()));
    }

    @Test
    public void bannedAccountIsStoppedWhenTheAppOpens() throws Exception {
        AppHost host = new AppHost();
        ban(host, host.signInNewUser("banned"), true);
        start(host);

        assertTrue(host.await(() -> started(host, AccountBannedActivity.class) != null, 5000));
        Activity banned = started(host, AccountBannedActivity.class);
        assertTrue(AppHost.texts(banned.getWindow().getDecorView()).contains("您的账号因违反平台规则已被封禁"));
        banned.onBackPressed();
        assertFalse(banned.isFinishing());
    }

    @Test
    public void loginOfABannedAccountOpensTheAccountExceptionPage() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = LoginTest.startLoggedOut(host);
        LoginTest.logInWithWeChat(host, main);
        String token = UserInfo.getInstance().getAccessToken();
        ban(host, token, true);
        UserInfo.getInstance().logout();
        try {
            main.<LinearLayout>findViewById(R.id.bottom_tab_layout).getChildAt(5).performClick();
            host.run(300);
            host.click(started(host, LoginWechatActivity.class).getWindow().getDecorView(), "微信一键登录");
            assertTrue(host.await(() -> started(host, AccountExceptionActivity.class) != null, 3000));
            Activity page = started(host, AccountExceptionActivity.class);
            assertTrue(AppHost.texts(page.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("账号异常，已被限制登录")));
            assertFalse(UserInfo.getInstance().isLogin());
        } finally {
            // this device's WeChat account is the one later tests in this process sign in with
            ban(host, token, false);
        }
    }
}
