package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.common.JavaScriptInterfaceImpl;
import com.melvilia.miaokanvideo.ui.common.JavaScriptInterfaceImplZhiban;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.zennorio.AdControllerHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The app's web pages as it opens them, their JavaScript bridges, and what the app calls back into a page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** A new user signed in, the app started as the launcher does, on the main screen. */
    static MainActivity start(AppHost host) throws Exception {
        host.newEventBus();
        host.signInNewUser("web");
        return host.startMain();
    }

    /** Follows a link as the app's router does; returns the web page it opened, once it has loaded. */
    static WebViewActivity open(AppHost host, Context from, String url) throws Exception {
        PageJumpUtils.jumpByUrl(from, url);
        host.run(1000);
        return host.newest(WebViewActivity.class);
    }

    /** The system WebView under the page's X5 view: what Robolectric's Android runs. */
    static android.webkit.WebView webView(Activity page) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.web_view)).getView();
    }

    /** The page's window.melvilia, as its script sees it. */
    static JavaScriptInterfaceImpl melvilia(Activity page) {
        return (JavaScriptInterfaceImpl) shadowOf(webView(page)).getJavascriptInterface(WebViewActivity.WEB_VIEW_JAVA_IMP_TAG);
    }

    static String lastLoaded(Activity page) {
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    @Test
    public void withdrawPageFromTheMineTabCarriesTheSessionAndItsErrorPageRetries() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(5).performClick();
        host.run(300);
        main.findViewById(R.id.tv_withdraw).performClick();
        host.run(1000);   // the page loads after a short delay

        WebViewActivity page = host.newest(WebViewActivity.class);
        assertNotNull(page);
        String token = UserInfo.getInstance().getAccessToken();
        assertEquals(HttpUrl.GET_WITHDRAW_URL + "?token=" + token, lastLoaded(page));
        String header = shadowOf(webView(page)).getLastAdditionalHttpHeaders().get("headerInfo");
        JSONObject info = new JSONObject(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8));
        assertEquals(token, info.getString("token"));

        // the page fails to load: the error page shows, and a tap on it loads the page again
        shadowOf(webView(page)).getWebViewClient().onReceivedError(webView(page), -2, "net::ERR", lastLoaded(page));
        View error = page.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        int reloads = shadowOf(webView(page)).getReloadInvocations();
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(reloads + 1, shadowOf(webView(page)).getReloadInvocations());
    }

    @Test
    public void infoBridgeGivesThePageTheSessionAndItsTools() throws Exception {
        AppHost host = new AppHost();
        WebViewActivity page = open(host, start(host), HttpUrl.WEB_URL_INVITE);
        JavaScriptInterfaceImpl js = melvilia(page);

        js.sdkInit();
        String call = lastLoaded(page);
        assertTrue(call, call.startsWith("javascript:sdkInit('{") && call.endsWith("}')"));
        JSONObject header = new JSONObject(call.substring("javascript:sdkInit('".length(), call.length() - 2));
        assertEquals(UserInfo.getInstance().getAccessToken(), header.getString("token"));
        String base64 = js.getHeaderJson2Base64();
        assertEquals(header.getString("utd_id"), new JSONObject(
                new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8)).getString("utd_id"));

        js.copyText("INVITE-42");
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        js.clearCache();
        assertTrue(shadowOf(webView(page)).wasClearCacheCalled());
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        js.showToast("页面提示");
        assertEquals("页面提示", ShadowToast.getTextOfLatestToast());
        js.setOverLimit(2);
        assertTrue(AdControllerHelper.getInstance().isOverLimit());
        js.setOverLimit(1);
        assertFalse(AdControllerHelper.getInstance().isOverLimit());
        js.banner_statistics(3, 1);   // counted by the analytics SDK
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("task_banner_click {type=3}")));
    }

    @Test
    public void navigationBridgeOpensAndClosesPagesAndHandsOtherLinksToTheDevice() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        WebViewActivity first = open(host, main, HttpUrl.GET_WATTLE_URL);
        JavaScriptInterfaceImpl js = melvilia(first);

        js.startWebViewPage(HttpUrl.WEB_URL_QA);
        host.run(1000);
        WebViewActivity second = host.newest(WebViewActivity.class);
        assertTrue(second != first && lastLoaded(second).startsWith(HttpUrl.WEB_URL_QA));
        ((JavaScriptInterfaceImplZhiban) shadowOf(webView(second)).getJavascriptInterface("partyMethod")).goback();
        assertTrue(second.isFinishing());

        js.openBrowser("https://www.example.org/news");
        Intent browser = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/news", browser.getDataString());
        js.openQQGroup();
        assertTrue(shadowOf(host.app).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://"));
        js.launchApp("com.example.notinstalled");
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());

        open(host, main, HttpUrl.GET_COIN_RECORD_URL);
        js.finishAllWebView();
        assertTrue(first.isFinishing());
        assertTrue(host.newest(WebViewActivity.class) == null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void inviteLinkOpensTheShareSheetAndOnlyTheDaysFirstSharePays() throws Exception {
        AppHost host = new AppHost();
        WebViewActivity page = open(host, start(host), HttpUrl.WEB_URL_INVITE);
        String token = UserInfo.getInstance().getAccessToken();
        int before = host.coins(token);

        // without WeChat on the phone the sheet says so
        melvilia(page).jumpByUrl("miaokan://invate_friend");
        assertTrue(host.texts().contains("微信好友"));
        assertTrue(host.click("微信好友"));
        assertEquals("没安装微信", ShadowToast.getTextOfLatestToast());

        host.install("com.tencent.mm");
        assertTrue(host.click("微信好友"));
        Intent sent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(HttpUrl.WEB_INVITE_SHARE + "?&uid=" + UserInfo.getInstance().getUid()));
        assertTrue(host.await(() -> host.coins(token) > before, 3000));
        int paid = host.coins(token);

        host.run(1100);   // past the router's fast-click guard
        melvilia(page).jumpByUrl("miaokan://invate_friend");
        assertTrue(host.click("朋友圈"));
        assertTrue(host.await(() -> "今日分享奖励已领取".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(paid, host.coins(token));
    }
}
