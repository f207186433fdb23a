package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvilia.dyid.sdk.openapi.DyIdApi;
import com.melvilia.miaokanvideo.api.RecommendCplApi;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyGsonCallback;
import com.melvilia.task.sdk.JsBridge;
import com.melvilia.task.sdk.PlayGameActivity;
import com.melvilia.task.sdk.utis.DyAdApiImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The task module (com.melvilia.task.sdk) from the app's start: the 赚金币 tab's task list, the module's
 * pages and the bridge it registers on their web views, and app downloads, against the stand-in's task
 * servers (AdTaskApi). The pages' scripts don't run under Robolectric: the tests do what a script does,
 * calling the bridge (window.android) and posting a task's steps to the task server. A signed-in user
 * gets the app's anti-cheat screen on this device soon after the main screen shows (see README); the
 * tests keep hold of the screens below it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskModuleTest {

    /**
     * A new signed-in user on the main screen. As in a new process, the SDKs' set-up (ThirdSdkHelper)
     * and the module's state (DyAdApiImpl) start afresh, and no click has been seen yet: their statics
     * would outlive a test.
     */
    private static MainActivity start(AppHost host) throws Exception {
        forget("com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper", "instance", null);
        forget("com.melvilia.task.sdk.utis.DyAdApiImpl", "instance", null);
        forget("com.melvilia.miaokanvideo.utils.CommonUtils", "lastClickTime", -60_000L);
        host.signInNewUser("task");
        return host.startMain();
    }

    /** The 赚金币 tab, and the web view of the module's task list in it. */
    private static WebView coinTab(AppHost host, MainActivity main) throws Exception {
        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(1).performClick();
        host.run(200);
        return AppHost.find(main.findViewById(R.id.frame_layout), WebView.class);
    }

    @Test
    public void moduleStartsOnTheDevicesIdsAndTheCoinTabListsItsTasksAndTheTrialRecord() throws Exception {
        AppHost host = new AppHost();
        Settings.Global.putString(host.app.getContentResolver(), "pps_oaid", "oaid-of-this-phone");
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.Global.putInt(host.app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        MainActivity main = start(host);
        assertEquals("YOUR_DY_MEDIA_ID", DyAdApiImpl.getInstance().getMediaId());
        assertEquals(UserInfo.getInstance().getUid(), DyAdApiImpl.getInstance().getUserId());
        // what the app's anti-cheat check reads through the module (DyIdApi): the device's settings
        assertTrue(DyIdApi.getApi().enableAdb(host.app));
        Settings.Global.putInt(host.app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        assertFalse(DyIdApi.getApi().enableAdb(host.app));

        String url = shadowOf(coinTab(host, main)).getLastLoadedUrl();
        Uri list = Uri.parse(url);
        assertEquals("h5.adtask.example", list.getHost());
        assertEquals("/home", list.getPath());
        assertEquals(UserInfo.getInstance().getUid(), list.getQueryParameter("user_id"));
        JSONObject ids = new JSONObject(list.getQueryParameter("device_ids"));
        assertEquals("oaid-of-this-phone", ids.getString("oaid"));
        assertEquals("a1b2c3d4e5f60718", ids.getString("android_id"));
        String page = get(url);
        assertTrue(page, page.contains("消消乐大师") && page.contains("极速浏览器"));
        TextView payout = main.findViewById(R.id.tv_pay_record);
        assertTrue(pump(() -> "微信打款：0.0元".equals(payout.getText().toString()), 3000));

        main.findViewById(R.id.tv_play_record).performClick();
        Activity record = host.run(100);
        assertTrue(record instanceof com.melvilia.task.sdk.WebViewActivity);
        String recordUrl = shadowOf(AppHost.find(record.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(recordUrl, recordUrl.startsWith("https://h5.adtask.example/participates?"));
        assertTrue(get(recordUrl).contains("还没有试玩记录"));
    }

    @Test
    public void appTaskDownloadsThroughTheRedirectInstallsOpensAndPaysOnce() throws Exception {
        AppHost host = new AppHost();
        Application app = host.app;
        MainActivity main = start(host);
        WebView web = coinTab(host, main);
        JsBridge page = (JsBridge) shadowOf(web).getJavascriptInterface("android");
        int seen = host.requests().size();

        // the user taps a download task in the list: its page opens in the same web view
        String task = link(get(shadowOf(web).getLastLoadedUrl()), "极速浏览器");
        web.loadUrl(task);
        String html = get(task);
        Matcher download = Pattern.compile("android\\.downloadAndInstall\\('([^']*)','([^']*)'\\)").matcher(html);
        assertTrue(html, download.find());
        String pkg = download.group(2);

        page.downloadAndInstall(download.group(1), pkg);
        page.downloadAndInstall(download.group(1), pkg);
        assertEquals("当前任务正在下载", ShadowToast.getTextOfLatestToast());
        assertTrue("installer opens", pump(() -> installer(app) != null, 5000));
        List<String> requests = host.requests().subList(seen, host.requests().size());
        int link = requests.indexOf("api.adtask.example/download/4101");
        assertTrue("the download link, then the file it redirects to",
                link >= 0 && requests.lastIndexOf("api.adtask.example/apk/4101.apk") > link);
        assertEquals("one download", 1, java.util.Collections.frequency(requests, "api.adtask.example/download/4101"));
        File apk = new File(app.getExternalFilesDir("dy_download"), installer(app).getData().getLastPathSegment());
        assertTrue(apk.isFile());
        assertTrue("progress, then done, to the page", shadowOf(web).getLastLoadedUrl().endsWith(",2,100)"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(R.layout.dy_notification_layout, shown.contentView.getLayoutId());

        // the user installs it: Android tells the module, which deletes the package and its notification
        install(host, pkg);
        host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        assertFalse(apk.exists());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // back on the task's page: its script sees the new app and reports the install, then opens it
        assertTrue(page.checkAppInstalled(pkg) == 1 && page.compareInstallTime(pkg) == 0);
        assertEquals("200", step(html, "install").getString("status_code"));
        page.startApp(pkg);
        assertEquals(pkg, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        JSONObject paid = step(html, "open");
        assertTrue(paid.toString(), paid.getJSONObject("data").getBoolean("finished"));
        assertEquals("409", step(html, "open").getString("status_code"));

        // the award went to the user over WeChat, once: the figure the tab shows
        assertTrue(get(task).contains("奖励已发放"));
        AtomicReference<String> window = new AtomicReference<>();
        RecommendCplApi.getGameWindow(new MyGsonCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                window.set(data);
            }
        });
        assertTrue(pump(() -> window.get() != null, 3000));
        assertEquals(1.0, new JSONObject(window.get()).getDouble("wxpay"), 0.001);
    }

    @Test
    public void failedDownloadIsReportedToThePageAndItsNotificationStartsItAgain() throws Exception {
        AppHost host = new AppHost();
        Application app = host.app;
        MainActivity main = start(host);
        WebView web = coinTab(host, main);
        JsBridge page = (JsBridge) shadowOf(web).getJavascriptInterface("android");
        String query = Uri.parse(shadowOf(web).getLastLoadedUrl()).getEncodedQuery();

        page.downloadAndInstall("https://api.adtask.example/download/9999?" + query, "com.example.trial9999");
        assertTrue(pump(() -> shadowOf(web).getLastLoadedUrl().endsWith(",3,0)"), 5000));
        assertEquals(null, installer(app));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // another app's download fails too: each notification keeps its own download
        page.downloadAndInstall("https://api.adtask.example/download/9998?" + query, "com.example.trial9998");
        assertTrue(pump(() -> shadowOf(nm).getAllNotifications().size() == 2, 5000));

        // a tap on the failed download's notification starts it again
        int tries = java.util.Collections.frequency(host.requests(), "api.adtask.example/download/9999");
        shown.get(0).contentIntent.send();
        assertTrue(pump(() -> "重新下载".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(pump(() -> {
            try {
                return java.util.Collections.frequency(host.requests(), "api.adtask.example/download/9999") > tries;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void gameTaskFromTheGameListPlaysInTheModulesGamePageAndPaysOnce() throws Exception {
        AppHost host = new AppHost();
        Application app = host.app;
        MainActivity main = start(host);

        // the home tab's mini-game entry opens the module's list for this user (DYMiniGameUtil)
        ((ViewGroup) main.findViewById(R.id.game_ad_contain)).getChildAt(0).performClick();
        Activity games = host.run(100);
        String gamesUrl = shadowOf(AppHost.find(games.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(gamesUrl, gamesUrl.startsWith("https://h5.adtask.example/home?"));
        assertEquals(UserInfo.getInstance().getUid(), Uri.parse(gamesUrl).getQueryParameter("user_id"));
        bridge(games).back();
        assertTrue(games.isFinishing());

        // the home tab's game list (HomeGameListFragment, the user swipes to it): a game opens its task page
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        host.run(100);
        assertTrue(pump(() -> host.click(main.findViewById(R.id.view_pager), "消消乐大师"), 3000));
        Activity detail = host.run(100);
        assertTrue(detail instanceof com.melvilia.task.sdk.WebViewActivity);
        String task = shadowOf(AppHost.find(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(task, task.startsWith("https://h5.adtask.example/tasks/3101?"));
        JsBridge page = bridge(detail);

        // the page's calls to the bridge
        assertEquals("2.1.5", page.getSdkVersion());
        assertTrue(page.getDeviceInfo().contains("\"sdk_version\":\"2.1.5\""));
        page.showToast("任务已领取");
        assertEquals("任务已领取", ShadowToast.getTextOfLatestToast());
        page.openBrowser("https://h5.adtask.example/help");
        assertEquals(Uri.parse("https://h5.adtask.example/help"), shadowOf(app).getNextStartedActivity().getData());
        page.startKeFu("mqqwpa://im/chat?chat_type=crm&uin=800000");
        assertEquals("mqqwpa", shadowOf(app).getNextStartedActivity().getData().getScheme());
        page.uninstallApp("com.example.trial4102");
        assertEquals(Intent.ACTION_DELETE, shadowOf(app).getNextStartedActivity().getAction());
        page.jumpAdList("YOUR_DY_MEDIA_ID", 0);
        Activity more = host.run(100);
        String moreUrl = shadowOf(AppHost.find(more.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals("the list stays the user's", UserInfo.getInstance().getUid(), Uri.parse(moreUrl).getQueryParameter("user_id"));
        bridge(more).startWebView(task);
        Activity again = host.run(100);
        assertEquals(task, shadowOf(AppHost.find(again.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // the page's 开始试玩: the game opens with its signed task parameters, and its page reports the play
        String html = get(task);
        String game = new JSONArray("[" + group("android\\.playGameWithUrl\\((\"[^']*\")\\)'", html, 1) + "]").getString(0);
        page.playGameWithUrl(game);
        Activity play = host.run(100);
        assertTrue(play instanceof PlayGameActivity);
        String playUrl = shadowOf(AppHost.find(play.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(playUrl, playUrl.startsWith("https://h5.adtask.example/game/3101?"));
        assertTrue(get(playUrl).contains("消消乐大师"));
        JSONObject played = new JSONObject(fetch("https://api.adtask.example/api/step?"
                + Uri.parse(playUrl).getEncodedQuery() + "&advert_id=3101&step=play", "POST"));
        assertTrue(played.toString(), played.getJSONObject("data").getBoolean("finished"));
        assertEquals("409", step(html, "play").getString("status_code"));
        bridge(play).back();
        assertTrue(play.isFinishing());

        String record = get(task.replace("/tasks/3101?", "/participates?"));
        assertTrue(record, record.contains("消消乐大师：已完成，微信打款1.50元"));
    }

    private static void forget(String className, String field, Object value) throws Exception {
        java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    // ---- what the pages' scripts and the user do ----

    /** The bridge the module registered on the web view of its page. */
    private static JsBridge bridge(Activity page) {
        return (JsBridge) shadowOf(AppHost.find(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("android");
    }

    /** Runs the main looper (without moving its clock) until the condition holds or the real time is up. */
    private static boolean pump(BooleanSupplier condition, long realMillis) throws Exception {
        long end = System.currentTimeMillis() + realMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return condition.getAsBoolean();
    }

    /** The package installer's intent, if the app has asked for it. */
    private static Intent installer(Application app) {
        Intent next = shadowOf(app).peekNextStartedActivity();
        return next != null && "application/vnd.android.package-archive".equals(next.getType()) ? next : null;
    }

    /** Installs an app with a launcher activity, as the package installer would. */
    static void install(AppHost host, String pkg) throws Exception {
        host.install(pkg);
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(pkg).firstInstallTime = System.currentTimeMillis();
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** A task page's script reporting a step of its task. */
    private static JSONObject step(String taskPage, String step) throws Exception {
        return new JSONObject(fetch("https://api.adtask.example/api/step?" + group("var Q='([^']*)'", taskPage, 1)
                + "&advert_id=" + group("ID='([^']*)'", taskPage, 1) + "&step=" + step, "POST"));
    }

    /** The address of the link with these words on a page of the module. */
    private static String link(String page, String words) {
        return "https://h5.adtask.example/" + group("<a href=\"([^\"]*)\">" + words + "<", page, 1);
    }

    private static String group(String regex, String text, int group) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex, m.find());
        return m.group(group);
    }

    private static String get(String url) throws Exception {
        return fetch(url, "GET");
    }

    private static String fetch(String url, String method) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
