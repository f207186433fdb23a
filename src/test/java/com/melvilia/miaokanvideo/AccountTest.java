package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvilia.miaokanvideo.api.AccountUnSubscribeApi;
import com.melvilia.miaokanvideo.api.UserInfoApi;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.app.SystemSettingActivity;
import com.melvilia.miaokanvideo.ui.common.JavaScriptInterfaceImpl;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.ui.user.BindMobileActivity;
import com.melvilia.miaokanvideo.ui.user.LoginWechatActivity;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.SPLoginManager;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static String newMobile() {
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** Logged in with WeChat from the app's start, on the main screen. */
    private static MainActivity loggedIn(AppHost host) throws Exception {
        MainActivity main = LoginTest.startLoggedOut(host);
        LoginTest.logInWithWeChat(host, main);
        assertTrue(UserInfo.getInstance().isLogin());
        host.run(300);
        return main;
    }

    /** The settings screen, from the "我的" tab's settings icon. */
    private static Activity openSettings(AppHost host, MainActivity main) throws Exception {
        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(5).performClick();
        host.run(300);
        main.findViewById(R.id.iv_mine_sys_setting).performClick();
        Activity settings = host.run(600); // a user's pause: quicker taps count as one
        assertTrue(settings instanceof SystemSettingActivity);
        return settings;
    }

    /** The answer of an app API request, delivered on the main looper. */
    private static String answer(AppHost host, java.util.function.Consumer<MyOkHttpCallback> request) throws Exception {
        AtomicReference<String> out = new AtomicReference<>();
        request.accept(new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                out.set(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                out.set("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}");
            }
        });
        host.await(() -> out.get() != null, 5000);
        return out.get();
    }

    @Test
    public void bindMobileNeedsTheCodeSentToThatMobile() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = loggedIn(host);
        PageJumpUtils.jumpByUrl(main, "miaokan://bindmobile");
        Activity bind = host.run(300);
        assertTrue(bind instanceof BindMobileActivity);
        String mobile = newMobile();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText(mobile);

        assertTrue(host.click("获取验证码"));
        assertTrue(host.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String code = host.smsCode(mobile);
        assertNotNull(code);

        // a wrong code is refused, and the screen stays
        ((EditText) bind.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        assertTrue(host.click("确认绑定"));
        assertTrue(host.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.et_code)).setText(code);
        host.run(600); // past the double-click guard
        assertTrue(host.click("确认绑定"));
        assertTrue(host.await(bind::isFinishing, 5000));
        assertEquals(mobile, UserInfo.getInstance().getMobile());
        String info = answer(host, cb -> new UserInfoApi().getUserInfo(cb));
        assertEquals(mobile, JSONUtils.formatJSONObjectWithData(info).optString("mobile"));
    }

    @Test
    public void logoutFromSettingsClearsTheSessionAndTheTabsAskForLoginAgain() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = loggedIn(host);
        Activity settings = openSettings(host, main);

        assertTrue(host.click("退出登录"));
        host.run(300);
        assertFalse(UserInfo.getInstance().isLogin());
        assertEquals("", SPLoginManager.getValue("access_token", ""));
        // nothing of the old user's profile is kept for the next one
        assertEquals("", UserInfo.getInstance().getNickname());
        assertEquals(null, UserInfo.getInstance().getUserInfoEntity());
        assertTrue(settings.isFinishing());

        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(5).performClick();
        assertTrue(host.run(300) instanceof LoginWechatActivity);
    }

    @Test
    public void unsubscribeDeletesTheAccountAndThePageLogsOut() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = loggedIn(host);
        String oldUid = UserInfo.getInstance().getUid();
        openSettings(host, main);
        assertTrue(host.click("注销账号"));
        Activity page = host.run(300);
        assertTrue(page instanceof WebViewActivity);
        assertEquals(HttpUrl.WEB_URL_DELETE, page.getIntent().getStringExtra("url"));

        // the cancellation page's two steps: the conditions, which send a code to a bound mobile,
        // then the cancellation with that code (the account may have a mobile from an earlier test)
        String mobile = JSONUtils.formatJSONObjectWithData(
                answer(host, cb -> new UserInfoApi().getUserInfo(cb))).optString("mobile");
        String step1 = answer(host, AccountUnSubscribeApi::unsubscribeStepOne);
        assertTrue(JSONUtils.formatJSONObjectWithData(step1).optBoolean("pass"));
        String code = mobile.isEmpty() ? "" : host.smsCode(mobile);
        if (!mobile.isEmpty()) {
            String refused = answer(host, cb -> AccountUnSubscribeApi.unsubscribeStepTwo("", cb));
            assertEquals("请输入验证码", JSONUtils.getMessage(refused));
        }
        String step2 = answer(host, cb -> AccountUnSubscribeApi.unsubscribeStepTwo(code, cb));
        assertTrue(step2, JSONUtils.isResponseOK(step2));

        // then the page asks the app to log out (JS logoutDialog)
        JavaScriptInterfaceImpl js = (JavaScriptInterfaceImpl) shadowOf(AppHost.find(page.getWindow().getDecorView(), android.webkit.WebView.class))
                .getJavascriptInterface(WebViewActivity.WEB_VIEW_JAVA_IMP_TAG);
        js.logoutDialog("账号已注销");
        host.run(300);
        assertTrue(host.texts().contains("账号已注销"));
        assertTrue(host.click("确定"));
        host.run(300);
        assertFalse(UserInfo.getInstance().isLogin());
        assertTrue(page.isFinishing());

        // the old account is gone: the same WeChat user signs in as a new account
        LoginTest.logInWithWeChat(host, main);
        assertTrue(UserInfo.getInstance().isLogin());
        assertNotEquals(oldUid, UserInfo.getInstance().getUid());
    }
}
