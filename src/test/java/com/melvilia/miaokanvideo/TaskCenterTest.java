package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.peldevo.scenemodule.activity.WebActivity;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.R.id;
import com.peldevo.taskcenter.weight.DialogSuperReward;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The 赚钱 tab (the task centre) from the app's start, against its stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    /** Starts the app for a new user and opens the 赚钱 tab; returns the main screen's window once the task list shows. */
    static View openTaskTab(AppHost host) throws Exception {
        host.signInNewUser("task");
        MainActivity main = host.startMain();
        assertTrue("account synced", host.await(() -> SceneTest.sceneUid(host) > 0, 3000));
        ((LinearLayout) main.findViewById(R.id.bottom_tab_layout)).getChildAt(2).performClick();
        View page = main.getWindow().getDecorView();
        assertTrue("the task list", host.await(() -> AppHost.texts(page).contains("看视频领金币"), 3000));
        return page;
    }

    /** The window of a showing dialog (the newest first) that shows these words, or null. */
    static View dialogWith(String words) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View decor = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && AppHost.texts(decor).contains(words)) return decor;
        }
        return null;
    }

    static boolean dialogShows(String words) {
        return dialogWith(words) != null;
    }

    /** Clicks these words in the showing dialog that shows them. */
    static boolean clickInDialog(AppHost host, String words) {
        View dialog = dialogWith(words);
        return dialog != null && host.click(dialog, words);
    }

    static boolean coinsGrew(AppHost host, int from, int by) {
        return coins(host) - from >= by;
    }

    /** The user's coins on the module's server (its scene user's balance). */
    static int coins(AppHost host) {
        return SceneTest.credits(host);
    }

    /** The daily task row with this title. */
    static View row(View page, String title) {
        RecyclerView list = page.findViewById(id.recyclerView_daily);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(id.task_title)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void signInIsPaidAndDoubledAfterAVideo() throws Exception {
        AppHost host = new AppHost();
        View page = openTaskTab(host);
        assertEquals("the server's video platforms", "3,4", AdConfigUtil.adTypeParam);
        int before = coins(host);

        assertTrue(host.click(page, "去签到"));
        assertTrue(host.await(() -> dialogShows("恭喜获得 10金币"), 3000));
        assertEquals(10, coins(host) - before);
        assertTrue(AppHost.texts(page).contains("已签到"));
        assertTrue("over HTTPS", host.requests().containsAll(java.util.Arrays.asList(
                "task-async.example/index.php/Strategy/info", "task-async.example/index.php/taskcenter/sign_award")));

        assertTrue(clickInDialog(host, "立即翻倍"));
        assertTrue(host.await(() -> coinsGrew(host, before, 20), 3000));
        assertTrue(host.await(() -> dialogShows("恭喜获得 10金币"), 3000));
    }

    @Test
    public void secondSignInTheSameDayIsRefused() throws Exception {
        AppHost host = new AppHost();
        View page = openTaskTab(host);
        host.click(page, "去签到");
        assertTrue(host.await(() -> dialogShows("恭喜获得 10金币"), 3000));
        int after = coins(host);

        // the list again from the server: today is signed
        pullToRefresh(host, page);
        assertTrue(AppHost.texts(page).contains("已签到"));
        assertTrue(host.click(page, "已签到"));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        host.await(() -> false, 300);
        assertEquals(after, coins(host));
    }

    /** The user pulls the task list down: the list again from the server. */
    static void pullToRefresh(AppHost host, View page) throws Exception {
        View list = page.findViewById(id.refresh_view);
        int before = host.requests().size();
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        assertTrue(host.await(() -> requestsSince(host, before).contains("task-async.example/index.php/taskinfo/task_index"), 3000));
        host.await(() -> false, 300);
    }

    @Test
    public void videoTaskPaysEachVideoThenWaitsItsCooldown() throws Exception {
        AppHost host = new AppHost();
        View page = openTaskTab(host);
        int before = coins(host);

        row(page, "看视频领金币").findViewById(id.btn_play).performClick();
        assertTrue(host.await(() -> dialogShows("恭喜获得 30金币"), 3000));
        assertEquals(30, coins(host) - before);
        View row = row(page, "看视频领金币");
        assertFalse("the next video after the cooldown", row.findViewById(id.btn_play).isShown());
        assertEquals("1", ((TextView) row.findViewById(id.leto_tv_progress)).getText().toString());
    }

    @Test
    public void redPacketPaysCoolsDownAndItsVideoMultipliesIt() throws Exception {
        AppHost host = new AppHost();
        View page = openTaskTab(host);
        RecyclerView packets = page.findViewById(id.redpackage_rv);
        int before = coins(host);

        packets.getChildAt(0).performClick();
        // the dialog offers the super reward or the video: either way a video multiplies the packet
        assertTrue(host.await(() -> dialogShows("不想安装？点此看视频领取") || dialogShows("看视频再翻2-N倍"), 3000));
        assertEquals(30, coins(host) - before);
        assertEquals("cooling down", View.VISIBLE, packets.getChildAt(0).findViewById(id.item_timer_cv).getVisibility());
        assertTrue(clickInDialog(host, "不想安装？点此看视频领取") || clickInDialog(host, "看视频再翻2-N倍"));
        assertTrue(host.await(() -> coinsGrew(host, before, 90), 3000));
        assertTrue(host.await(() -> dialogShows("恭喜获得 60金币"), 3000));
    }

    @Test
    public void superRewardPaysOnceTheAppOfItsVideoIsInstalledAndTried() throws Exception {
        AdConfigUtil.superAvalable = true;   // as in a new process
        AppHost host = new AppHost();
        View page = openTaskTab(host);
        MainActivity main = (MainActivity) host.activities().get(1);
        // today the user has opened the apps the server promotes: it offers an app to install from a video
        synchronized (SceneTest.player(host)) {
            for (String app : new String[]{"com.example.promo.reader", "com.example.promo.weather"}) {
                done(host).put("open" + app + ":" + java.time.LocalDate.now(), 1);
            }
        }
        ((RecyclerView) page.findViewById(id.redpackage_rv)).getChildAt(1).performClick();
        assertTrue(host.await(() -> dialogShows("超级加倍 立得200金币"), 3000));
        int before = coins(host);

        // the user watches the video and taps its download bar; the app waits for the install
        TTRewardVideoAd.userTapsDownloadBar();
        assertTrue(clickInDialog(host, "安装视频内APP软件再领取200金币"));
        host.run(300);
        host.startServices();
        host.install("com.example.superapp");
        host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.superapp")));
        assertTrue(host.await(() -> dialogShows("打开APP试玩15秒领取200金币"), 3000));

        // the usage-access grant, then 20 s in the app
        assertTrue(clickInDialog(host, "打开APP试玩15秒领取200金币"));
        allowUsageAccess(host);
        used(host, "com.example.superapp", 20);
        host.leaveAndReturn(main, 1000);
        assertTrue(clickInDialog(host, "点击领取200金币"));
        assertTrue(host.await(() -> dialogShows("恭喜获得 200金币"), 3000));
        assertEquals(200, coins(host) - before);
    }

    @Test
    public void installTaskIsClaimableOnceTheAppOfItsVideoIsTried() throws Exception {
        AppHost host = new AppHost();
        allowUsageAccess(host);
        View page = openTaskTab(host);
        MainActivity main = (MainActivity) host.activities().get(1);
        row(page, "安装体验").findViewById(id.btn_play).performClick();
        assertTrue(host.await(() -> dialogShows("开始任务"), 3000));
        int before = coins(host);

        TTRewardVideoAd.userTapsDownloadBar();
        assertTrue(clickInDialog(host, "开始任务"));
        host.run(300);
        host.startServices();
        host.install("com.example.installtask");
        host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installtask")));
        host.run(300);
        used(host, "com.example.installtask", 20);
        host.leaveAndReturn(main, 1000);
        assertTrue(host.await(() -> AppHost.texts(row(page, "安装体验")).contains("点击领取"), 3000));

        row(page, "安装体验").findViewById(id.btn_play).performClick();
        assertTrue(host.await(() -> dialogShows("恭喜获得 200金币"), 3000));
        assertEquals(200, coins(host) - before);
        assertTrue(AppHost.texts(row(page, "安装体验")).contains("已完成"));
    }

    @Test
    public void claimedTaskAwardIsDoubledOnceByTheVideoOfItsDialog() throws Exception {
        AppHost host = new AppHost();
        View page = openTaskTab(host);
        // today the user has turned the lucky-draw turntable twice: the web task's steps
        synchronized (SceneTest.player(host)) {
            done(host).put("draw:" + java.time.LocalDate.now(), 2);
        }
        pullToRefresh(host, page);
        int before = coins(host);
        row(page, "幸运大转盘").findViewById(id.btn_play).performClick();
        assertTrue(host.await(() -> dialogShows("恭喜获得 50金币"), 3000));
        assertEquals(50, coins(host) - before);

        assertTrue(clickInDialog(host, "立即翻倍"));
        assertTrue(host.await(() -> coins(host) - before == 100, 3000));

        // the claim's dialog again for the same award: its second double is refused
        String log = String.valueOf(done(host).get("claim204:" + java.time.LocalDate.now()));
        int doubles = java.util.Collections.frequency(host.requests(), "api.example/index.php/taskcenter/award_double");
        new DialogSuperReward(host.newest(MainActivity.class), 1).showView(50, 2, log, "204", "金币");
        assertTrue(clickInDialog(host, "立即翻倍"));
        assertTrue(host.await(() -> java.util.Collections.frequency(requestsSince(host, 0), "api.example/index.php/taskcenter/award_double") > doubles, 3000));
        host.await(() -> false, 300);
        assertEquals(100, coins(host) - before);
    }

    @Test
    public void webAndPullAliveTasksRunToTheirAwardsOnce() throws Exception {
        ShadowChoreographer.setPaused(true);   // frames at the display's pace: the turntable dialog's endless animations
        AppHost host = new AppHost();
        String app = "com.example.pull.news";
        TaskModuleTest.install(host, app);
        allowUsageAccess(host);
        View page = openTaskTab(host);
        MainActivity main = host.newest(MainActivity.class);
        int before = coins(host);

        // the web task opens the turntable page: the user turns it twice, then goes back
        row(page, "幸运大转盘").findViewById(id.btn_play).performClick();
        host.run(100);
        WebActivity web = host.newest(WebActivity.class);
        int drawn = 0;
        for (int i = 0; i < 2; i++) {
            JSONObject draw = SceneTest.page(web, "Zhuanpan/draw");
            drawn += draw.getInt("credit");
            SceneTest.bridge(web).ttReward(draw.toString());
        }
        web.onBackPressed();
        AppHost.returnResult(web, main);
        assertTrue(host.await(() -> AppHost.texts(row(page, "幸运大转盘")).contains("点击领取"), 3000));
        row(page, "幸运大转盘").findViewById(id.btn_play).performClick();
        assertTrue(host.await(() -> dialogShows("恭喜获得 50金币"), 3000));
        assertEquals(drawn + 50, coins(host) - before);

        // the pull-alive task opens the installed app; back after 20 s in it, its award is claimed
        row(page, "打开应用").findViewById(id.btn_play).performClick();
        assertEquals(app, shadowOf(host.app).getNextStartedActivity().getComponent().getPackageName());
        used(host, app, 20);
        host.leaveAndReturn(main, 1000);
        assertTrue(host.await(() -> AppHost.texts(row(page, "打开应用")).contains("点击领取"), 3000));
        row(page, "打开应用").findViewById(id.btn_play).performClick();
        assertTrue(host.await(() -> dialogShows("恭喜获得 150金币"), 3000));
        assertEquals(drawn + 200, coins(host) - before);

        // once a day: the server's list has both done
        pullToRefresh(host, page);
        assertTrue(AppHost.texts(row(page, "幸运大转盘")).contains("已完成"));
        assertTrue(AppHost.texts(row(page, "打开应用")).contains("已完成"));
    }

    /** The user grants the app usage access (Settings > usage access). */
    static void allowUsageAccess(AppHost host) {
        shadowOf((AppOpsManager) host.app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** The device's usage statistics (daily, and as the best interval): the app was in the foreground for these seconds just now. */
    static void used(AppHost host, String packageName, int seconds) {
        long now = System.currentTimeMillis();
        for (int interval : new int[]{UsageStatsManager.INTERVAL_DAILY, UsageStatsManager.INTERVAL_BEST}) {
            shadowOf((UsageStatsManager) host.app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                    interval, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                            .setPackageName(packageName).setFirstTimeStamp(now - seconds * 1000L)
                            .setLastTimeStamp(now).setTotalTimeInForeground(seconds * 1000L).build());
        }
    }

    @Test
    public void reselectingTheTabReportsTheActiveDay() throws Exception {
        AppHost host = new AppHost();
        View page = openTaskTab(host);
        ViewGroup tabs = page.findViewById(R.id.bottom_tab_layout);
        assertEquals(0, activeReports(host));

        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        assertTrue(host.await(() -> activeReports(host) == 1, 3000));
    }

    static java.util.List<String> requestsSince(AppHost host, int from) {
        try {
            java.util.List<String> all = host.requests();
            return all.subList(Math.min(from, all.size()), all.size());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The task centre's active-day reports (type 1) the server has today for the user. */
    private static int activeReports(AppHost host) {
        Object n = done(host).get("active1:" + java.time.LocalDate.now());
        return n == null ? 0 : (Integer) n;
    }

    /** The counts and once-keys that the server keeps for the user (SceneApi.Player.done). */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Integer> done(AppHost host) {
        try {
            Object p = SceneTest.player(host);
            return (java.util.Map<String, Integer>) SceneTest.field(p.getClass(), "done").get(p);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
