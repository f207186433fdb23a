package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.common.JavaScriptInterfaceImpl;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.ui.mian.LejuGetMoneyFragment;
import com.melvilia.miaokanvideo.ui.mian.LejuWelfareFragment;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.view.dialog.NewUserTaskDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Withdrawals from the withdraw page's dialogs, and the new user's way to the first one. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static int money(AppHost host, String token) throws Exception {
        return (Integer) host.user(token, "money");
    }

    private static int withdrawals(AppHost host, String token) throws Exception {
        return ((List<?>) host.user(token, "withdrawals")).size();
    }

    private static boolean toast(AppHost host, String text) throws Exception {
        return host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3000);
    }

    @Test
    public void newUserLogsInFromTheDialogEarnsTheTaskCashAndWithdrawsItOnce() throws Exception {
        AppHost host = new AppHost();
        host.newEventBus();
        MainActivity main = LoginTest.startLoggedOut(host);
        host.await(() -> AppHost.dialog() != null, 3000);   // it follows the server's answer on the device
        Dialog login = AppHost.dialog();
        assertNotNull("new-user login dialog", login);
        login.findViewById(R.id.tv_withdraw_btn).performClick();
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.cb_user_know).performClick();
        login.findViewById(R.id.tv_withdraw_btn).performClick();
        assertTrue(host.await(UserInfo.getInstance()::isLogin, 5000));
        String token = UserInfo.getInstance().getAccessToken();

        host.run(300);
        Dialog task = AppHost.dialog();
        assertTrue(task instanceof NewUserTaskDialog);
        TextView button = task.findViewById(R.id.tv_withdraw_btn);
        for (int i = 1; i <= 5; i++) {
            String before = button.getText().toString();
            task.findViewById(R.id.fl_sure).performClick();
            assertTrue(host.await(() -> !before.equals(button.getText().toString()), 3000));
        }
        assertEquals("提现至微信零钱", button.getText().toString());
        assertEquals(30, money(host, token));

        task.findViewById(R.id.fl_sure).performClick();
        host.run(1000);
        WebViewActivity page = host.newest(WebViewActivity.class);
        assertTrue(WebPagesTest.lastLoaded(page).startsWith(HttpUrl.GET_WITHDRAW_URL));

        // the page offers the new-user option: the app's dialog shows it and withdraws it
        JavaScriptInterfaceImpl js = WebPagesTest.melvilia(page);
        js.showAllowWithdrawDialog("新人专享", "0.30", 1, 0);
        assertTrue(host.texts().contains("0.30元"));
        assertTrue(host.texts().contains("“新人专享”已完成"));
        assertTrue(host.click("立即提现"));
        assertTrue(host.await(() -> host.texts().contains("成功提现0.30元"), 3000));
        assertEquals(0, money(host, token));
        assertEquals(1, withdrawals(host, token));

        // the option pays once
        js.showAllowWithdrawDialog("新人专享", "0.30", 1, 0);
        assertTrue(host.click("立即提现"));
        assertTrue(toast(host, "该档位仅可提现一次"));
        assertEquals(1, withdrawals(host, token));
        assertFalse(main.isFinishing());
    }

    @Test
    public void withdrawalIsRefusedOffMobileDataAndPastTheBalanceThenLeadsToEarning() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = WebPagesTest.start(host);
        String token = UserInfo.getInstance().getAccessToken();
        WebViewActivity page = WebPagesTest.open(host, main, HttpUrl.GET_WITHDRAW_URL);
        JavaScriptInterfaceImpl js = WebPagesTest.melvilia(page);
        int reports = (int) host.requests().stream().filter(r -> r.endsWith("withdraw/click_wifi_status")).count();

        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        js.showAllowWithdrawDialog("1元提现", "1", 2, 0);
        assertTrue(host.click("立即提现"));
        assertEquals("请使用数据网络提现", ShadowToast.getTextOfLatestToast());
        assertTrue(host.await(() -> {
            try {
                return host.requests().stream().filter(r -> r.endsWith("withdraw/click_wifi_status")).count() > reports;
            } catch (Exception e) {
                return false;
            }
        }, 3000));

        shadowOf(cm).setActiveNetworkInfo(mobile);
        assertTrue(host.click("立即提现"));
        assertTrue(toast(host, "余额不足，快去赚金币吧"));
        assertEquals(0, withdrawals(host, token));
        assertTrue(host.texts().contains("去赚金币"));

        assertTrue(host.click("去赚金币"));
        host.run(300);
        assertTrue(LoginTest.shown(main) instanceof LejuGetMoneyFragment);
        assertTrue(page.isFinishing());
    }

    @Test
    public void activityWithdrawalPaysOnceAVideoHasOpenedTheActivity() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = WebPagesTest.start(host);
        String token = UserInfo.getInstance().getAccessToken();
        Object user = host.server.getClass().getField("state").get(host.server);
        user = user.getClass().getMethod("user", String.class).invoke(user, token);
        user.getClass().getField("money").setInt(user, 150);   // what the user has earned so far
        WebViewActivity page = WebPagesTest.open(host, main, HttpUrl.GET_WITHDRAW_URL);
        JavaScriptInterfaceImpl js = WebPagesTest.melvilia(page);

        js.showAllowWithdrawDialog("专属活动", "1", 2, 1);
        assertTrue(host.click("立即提现"));
        assertTrue(toast(host, "请先开启专属活动"));
        AppHost.dialog().findViewById(R.id.iv_award_dialog_close).performClick();

        // the page offers the activity; a reward video opens it, and the page reloads
        int reloads = shadowOf(WebPagesTest.webView(page)).getReloadInvocations();
        js.showStartActiveDialog("20");
        assertTrue(host.texts().contains("活动累计现金20元"));
        assertTrue(host.click("开始活动"));
        assertTrue(host.await(() -> shadowOf(WebPagesTest.webView(page)).getReloadInvocations() > reloads, 3000));
        js.showStartActiveDialog("20");
        assertTrue(host.click("开始活动"));
        assertTrue("it opens once", toast(host, "活动已开启"));

        // with no WeChat to pay to, the payout fails: the failure dialog says so and no money moves
        java.lang.reflect.Field wechat = user.getClass().getField("openid");
        Object openid = wechat.get(user);
        wechat.set(user, null);
        js.showAllowWithdrawDialog("专属活动", "1", 2, 1);
        assertTrue(host.click("立即提现"));
        assertTrue(host.await(() -> host.texts().contains("提现失败"), 3000));
        assertTrue(host.texts().contains("提现未到账，原因请查看消息"));
        assertFalse(host.texts().contains("成功提现1元"));
        assertEquals(150, money(host, token));
        AppHost.dialog().findViewById(R.id.iv_award_dialog_close).performClick();
        wechat.set(user, openid);

        js.showAllowWithdrawDialog("专属活动", "1", 2, 1);
        assertTrue(host.click("立即提现"));
        assertTrue(host.await(() -> host.texts().contains("成功提现1元"), 3000));
        assertEquals(50, money(host, token));
        assertEquals(1, withdrawals(host, token));
    }

    @Test
    public void unfinishedTaskDialogSendsTheUserToTheWelfareTab() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = WebPagesTest.start(host);
        WebViewActivity page = WebPagesTest.open(host, main, HttpUrl.GET_WITHDRAW_URL);

        WebPagesTest.melvilia(page).showWithdrawTaskUnCompleteDialog("连续签到7天");
        assertTrue(host.texts().contains("“连续签到7天”未完成"));
        assertTrue(host.click("去完成"));
        host.run(300);
        Fragment shown = LoginTest.shown(main);
        assertTrue(shown instanceof LejuWelfareFragment);
        assertTrue(page.isFinishing());
    }
}
