package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.ExchangeHistoryAct;
import com.peldevo.scenemodule.activity.GoldExchangeAct;
import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.scenemodule.activity.WebActivity;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.util.PreferencesUtils;
import com.peldevo.scenemodule.weight.FragmentRewardDialog;
import com.peldevo.scenemodule.weight.IdiomRewardDialogNew;
import com.peldevo.scenemodule.weight.QuestionRewardDialog;
import com.peldevo.scenemodule.weight.TurnTableRewardDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Calendar;
import java.util.Map;

/**
 * The scene module's jobs from the app's start, against the stand-in server's scene part (SceneApi). The
 * module's web pages run no script here: a test plays the page, calling the page's server as its script
 * would and handing the result to the app's bridge, then reads what the app calls back in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    private static final String GOLD_EXCHANGE = "com.peldevo.scenemodule.activity.GoldExchangeAct";

    /** A signed-in user on the main screen, once the scene module has synced the account. */
    private static MainActivity start(AppHost host) throws Exception {
        // frames come at the display's pace: the reward dialogs' endless animations take time to run
        ShadowChoreographer.setPaused(true);
        host.signInNewUser("scene");
        MainActivity main = host.startMain();
        assertTrue("account synced", host.await(() -> sceneUid(host) > 0, 3000));
        return main;
    }

    static int sceneUid(AppHost host) {
        return PreferencesUtils.getIntSp(host.app, "user_uid_renwu");
    }

    /** A field of the scene server's state (SceneApi, outside the sandbox): of the class, or of an object. */
    static java.lang.reflect.Field field(Class<?> type, String name) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Class<?> sceneApi() throws Exception {
        return ClassLoader.getSystemClassLoader().loadClass("standin.server.SceneApi");
    }

    /** This device's scene user on the server (SceneApi.Player). */
    static Object player(AppHost host) throws Exception {
        return ((Map<?, ?>) field(sceneApi(), "PLAYERS").get(null)).get(sceneUid(host));
    }

    static int credits(AppHost host) {
        try {
            Object p = player(host);
            return field(p.getClass(), "credits").getInt(p);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The character that completes an idiom of the server's bank, given with "_" for the blank. */
    private static String missing(String pattern) throws Exception {
        for (String[] idiom : (String[][]) field(sceneApi(), "IDIOMS").get(null)) {
            if (idiom[0].matches(pattern.replace("_", "."))) return String.valueOf(idiom[0].charAt(pattern.indexOf('_')));
        }
        throw new IllegalStateException("no idiom " + pattern);
    }

    /** The lucky draw, from the "我的" tab's grid. */
    private static WebActivity openLuckyDraw(AppHost host, MainActivity main) throws Exception {
        LinearLayout tabs = main.findViewById(com.melvilia.miaokanvideo.R.id.bottom_tab_layout);
        tabs.getChildAt(5).performClick();
        host.run(300);
        assertTrue(host.click(main.getWindow().getDecorView(), "幸运抽奖"));
        host.run(100);
        return last(host, WebActivity.class);
    }

    /** Another page of the module, opened by the page's doAction(18, url). */
    private static WebActivity openPage(AppHost host, WebActivity from, String path) throws Exception {
        bridge(from).doAction(18, "https://api.example/index.php/" + path);
        host.run(100);
        return last(host, WebActivity.class);
    }

    private static <T extends Activity> T last(AppHost host, Class<T> type) {
        T found = null;
        for (Activity a : host.activities()) if (type.isInstance(a)) found = type.cast(a);
        return found;
    }

    /** The page's WebView, in the place the module gives it. */
    private static WebView webView(Activity web) {
        return (WebView) ((ViewGroup) web.findViewById(R.id.webLayout_scene)).getChildAt(0);
    }

    /** The page's JavaScript bridge, as the page calls it. */
    static WebActivity.WebAppInterface bridge(Activity web) {
        return (WebActivity.WebAppInterface) shadowOf(webView(web)).getJavascriptInterface("android");
    }

    /** Whether the app calls this script in the page (the last script it ran there contains it). */
    private static boolean calls(AppHost host, Activity web, String script) throws Exception {
        return host.await(() -> {
            String js = shadowOf(webView(web)).getLastEvaluatedJavascript();
            return js != null && js.contains(script);
        }, 3000);
    }

    private static boolean credited(AppHost host, int coins) throws Exception {
        return host.await(() -> credits(host) == coins, 3000);
    }

    private static boolean shows(AppHost host, Class<? extends Dialog> type, String words) throws Exception {
        return host.await(() -> type.isInstance(AppHost.dialog()) && host.texts().contains(words), 3000);
    }

    /** A call of the page's own script to its server, with the page's common parameters ("b"). */
    static JSONObject page(Activity web, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder("b=").append(Uri.parse(shadowOf(webView(web)).getLastLoadedUrl()).getQueryParameter("b"));
        for (String p : params) form.append('&').append(p);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://api.example/index.php/" + path).openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    private static int count(AppHost host, String request) {
        try {
            int n = 0;
            for (String r : host.requests()) if (r.equals(request)) n++;
            return n;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the servers' count of this request ("host/path", over the whole run) reaches times within ten seconds. */
    private static boolean requested(AppHost host, String request, int times) throws Exception {
        return host.await(() -> count(host, request) >= times, 10_000);
    }

    @Test
    public void syncedAccountGivesTheModuleItsUidTokenAndChannel() throws Exception {
        AppHost host = new AppHost();
        int reports = count(host, "api.example/index.php/adreport/daily_active");
        start(host);
        Object p = player(host);
        assertEquals(field(p.getClass(), "token").get(p), ConfigUtil.tokenJupao);
        assertEquals("20032", ConfigUtil.channel_id);
        assertEquals(UserInfo.getInstance().getUid(), ConfigUtil.channel_user_id);
        assertTrue(requested(host, "api.example/index.php/adreport/daily_active", reports + 1));
    }

    @Test
    public void luckyDrawFromTheMineTabPaysADrawOnceAndItsDoubleOnce() throws Exception {
        AppHost host = new AppHost();
        WebActivity web = openLuckyDraw(host, start(host));
        assertTrue(shadowOf(webView(web)).getLastLoadedUrl().startsWith("https://api.example/index.php/Zhuanpan/index?b="));
        int before = credits(host);

        JSONObject draw = page(web, "Zhuanpan/draw");
        int credit = draw.getInt("credit");
        assertEquals(before + credit, credits(host));
        int callbacks = count(host, "service.example/fuli/tasklotto");
        bridge(web).ttReward(draw.toString());
        assertTrue(shows(host, TurnTableRewardDialog.class, String.valueOf(credit)));
        Dialog dialog = AppHost.dialog();
        assertTrue("the app's lucky-draw callback", requested(host, "service.example/fuli/tasklotto", callbacks + 1));
        assertTrue(host.click("看视频翻倍"));
        assertTrue(credited(host, before + 2 * credit));
        // the app has the server's answer when its coin notice shows over the dialog
        assertTrue(host.await(() -> AppHost.dialog() != null && AppHost.dialog() != dialog, 3000));
        host.run(3000);
        dialog.findViewById(R.id.close_iv).performClick();
        assertTrue(calls(host, web, "openbtn()"));

        // the page sends the same result again: it shows, but the award's second double is refused
        bridge(web).ttReward(draw.toString());
        assertTrue(host.await(() -> AppHost.dialog() instanceof TurnTableRewardDialog && AppHost.dialog() != dialog, 3000));
        assertTrue(host.click("看视频翻倍"));
        assertTrue(host.await(() -> "该奖励已翻倍".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(before + 2 * credit, credits(host));

        // a gift on the turntable: the app is told of the draw, and the page turns again
        bridge(web).giftReward();
        assertTrue(requested(host, "service.example/fuli/tasklotto", callbacks + 3));
    }

    @Test
    public void pageVideosBringTheirRewardsToThePage() throws Exception {
        AppHost host = new AppHost();
        WebActivity web = openLuckyDraw(host, start(host));
        WebActivity.WebAppInterface js = bridge(web);

        js.openVidepAd(2, 0);
        assertTrue("an energy bottle", calls(host, web, "changeBot(1)"));
        js.refreshCardNum(3);
        assertTrue("one fragment draw more", calls(host, web, "changeLuck(6)"));
        js.energyInvite(5);
        assertTrue("a double card", calls(host, web, "jhGetbeinum('{\"status\":1,\"msg\":\"ok\",\"number\":1}')"));
        js.openVidepAd(7, 0);
        assertTrue("an answer card", calls(host, web, "jhGetanswer("));
        js.openVidepAd(4, 0);
        assertTrue(calls(host, web, "refreshcard()"));

        // the turntable's milestones: after its draws, a video adds each one's extra reward
        page(web, "Zhuanpan/draw");
        page(web, "Zhuanpan/draw");
        int before = credits(host);
        js.extraReward(1);
        assertTrue(calls(host, web, "reover()"));
        assertTrue(credited(host, before + 50));
        js.commonVideoAd(3, "http://task.service.example/index.php/Zhuanpan/additReward?times=2", "javascript:addDone()");
        assertTrue(calls(host, web, "addDone()"));
        assertTrue(credited(host, before + 100));
        js.launchVideoAd("afterVideo()");
        assertTrue(calls(host, web, "afterVideo()"));
    }

    @Test
    public void quizAnswersPayOnceDoubleReviveAndEarnTheLevelBonus() throws Exception {
        AppHost host = new AppHost();
        WebActivity quiz = openPage(host, openLuckyDraw(host, start(host)), "Wenda/checkpoint2");
        WebActivity.WebAppInterface js = bridge(quiz);
        int before = credits(host);

        // a wrong answer pays nothing; a video revives it
        JSONObject q = page(quiz, "Wenda/question");
        String right = missing(q.getString("title").substring(5));
        JSONArray options = q.getJSONArray("options");
        String wrong = options.getString(0).equals(right) ? options.getString(1) : options.getString(0);
        JSONObject answer = page(quiz, "Wenda/answer", "qid=" + q.getInt("qid"), "answer=" + wrong);
        js.overQaGame(answer.toString());
        assertTrue(shows(host, QuestionRewardDialog.class, "回答错误"));
        assertEquals(before, credits(host));
        js.answerRevive(answer.getInt("logid"), 0);
        assertTrue(calls(host, quiz, "jhrevive('{\"status\":1,\"msg\":\"复活成功\"}')"));

        // each right answer pays once; the dialog's video doubles one
        for (int i = 0; i < 3; i++) {
            q = page(quiz, "Wenda/question");
            answer = page(quiz, "Wenda/answer", "qid=" + q.getInt("qid"), "answer=" + missing(q.getString("title").substring(5)));
        }
        assertEquals("answered once", 0, page(quiz, "Wenda/answer", "qid=" + q.getInt("qid"), "answer=x").getInt("status"));
        assertEquals(before + 60, credits(host));
        js.overQaGame(answer.toString());
        assertTrue(shows(host, QuestionRewardDialog.class, "回答正确"));
        assertTrue(host.click("立即翻倍"));
        assertTrue(credited(host, before + 80));

        // three right answers reach level 1: a video takes its bonus
        js.receiveQaLevel(1, 0);
        assertTrue(calls(host, quiz, "getreward()"));
        assertTrue(credited(host, before + 130));
    }

    @Test
    public void scratchCardAndFragmentDrawsDoubleThroughTheirDialogs() throws Exception {
        AppHost host = new AppHost();
        WebActivity draw = openLuckyDraw(host, start(host));
        WebActivity card = openPage(host, draw, "guaka");
        int before = credits(host);

        JSONObject scratched = page(card, "guaka/draw");
        int credit = scratched.getInt("credit");
        bridge(card).cardReward(scratched.toString());
        assertTrue(shows(host, TurnTableRewardDialog.class, "恭喜你刮中3个相同图案"));
        assertTrue(host.click("看视频领取并翻倍"));
        assertTrue(credited(host, before + 2 * credit));

        // the fragment page: a drawn fragment, doubled by a video; closing tells the page the count
        WebActivity debris = openPage(host, draw, "debris/index_xy.html");
        bridge(debris).fragReward(page(debris, "debris/draw").toString());
        assertTrue(shows(host, FragmentRewardDialog.class, "1/10"));
        View dialog = AppHost.dialog().getWindow().getDecorView();
        assertTrue(host.click("看视频翻倍"));
        assertTrue(host.await(() -> AppHost.find(dialog, "2/10") != null, 3000));
        Object p = player(host);
        assertEquals(2, field(p.getClass(), "frags").getInt(p));
        host.run(3000);
        assertTrue(host.click(dialog, "我知道了"));
        assertTrue(calls(host, debris, "getDeshu("));
    }

    @Test
    public void pageActionsCopyRefreshOpenPagesAndGoBack() throws Exception {
        AppHost host = new AppHost();
        WebActivity web = openLuckyDraw(host, start(host));
        WebActivity.WebAppInterface js = bridge(web);

        js.doAction(2, "INVITE-8848");
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE-8848", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        js.doAction(33, "{\"suffix\":\"Zhuanpan\",\"js\":\"javascript:refreshTimes()\"}");
        assertTrue(calls(host, web, "refreshTimes()"));

        js.doAction(24, "{\"islogin\":1,\"url\":\"https://api.example/index.php/guaka\",\"paramstr\":\"&from=draw\"}");
        host.run(100);
        String opened = shadowOf(webView(last(host, WebActivity.class))).getLastLoadedUrl();
        assertTrue(opened.startsWith("https://api.example/index.php/guaka?b=") && opened.endsWith("&from=draw"));
        js.doAction(14, "https://api.example/index.php/Wenda/checkpoint2");
        host.run(100);
        assertTrue(shadowOf(webView(last(host, WebActivity.class))).getLastLoadedUrl().startsWith("https://api.example/index.php/Wenda/checkpoint2?b="));

        // a file input on the page: no chooser is set up, so the page is told it was not handled
        assertFalse(shadowOf(webView(web)).getWebChromeClient().onShowFileChooser(webView(web), null, null));

        js.doAction(3, "");
        assertTrue(web.isFinishing());
    }

    /** The idiom game, opened by the lucky-draw page's doAction(20), with its question loaded. */
    private static IdiomGameActivity openIdiomGame(AppHost host) throws Exception {
        bridge(openLuckyDraw(host, start(host))).doAction(20, "");
        host.run(100);
        IdiomGameActivity game = last(host, IdiomGameActivity.class);
        RecyclerView grid = game.findViewById(R.id.word_rv);
        assertTrue(host.await(() -> grid.getChildCount() == 24, 3000));
        return game;
    }

    /** The blank of the question on the grid (row 4), and the answer that completes it. */
    private static String rightAnswer(AppHost host, IdiomGameActivity game) throws Exception {
        RecyclerView grid = game.findViewById(R.id.word_rv);
        assertTrue(host.await(() -> grid.findViewHolderForAdapterPosition(22) != null, 3000));
        StringBuilder pattern = new StringBuilder();
        for (int i = 19; i < 23; i++) {
            String w = ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_words_rtv)).getText().toString();
            pattern.append(w.isEmpty() ? "_" : w);
        }
        return missing(pattern.toString());
    }

    private static String wrongAnswer(IdiomGameActivity game, String right) {
        RecyclerView answers = game.findViewById(R.id.answer_rv);
        for (int i = 0; i < answers.getChildCount(); i++) {
            String w = ((TextView) answers.getChildAt(i).findViewById(R.id.item_answer_tv)).getText().toString();
            if (!w.equals(right)) return w;
        }
        throw new IllegalStateException("no other answer");
    }

    /** Answers the question right; returns the dialog that shows the result. */
    private static Dialog answerRight(AppHost host, IdiomGameActivity game) throws Exception {
        assertTrue(host.click(game.findViewById(R.id.answer_rv), rightAnswer(host, game)));
        assertTrue(shows(host, IdiomRewardDialogNew.class, "回答正确"));
        return AppHost.dialog();
    }

    @Test
    public void idiomGamePaysARightAnswerAndItsDoubleOnceButNotAWrongOne() throws Exception {
        AppHost host = new AppHost();
        IdiomGameActivity game = openIdiomGame(host);
        int before = credits(host);

        assertTrue(host.click(game.findViewById(R.id.answer_rv), wrongAnswer(game, rightAnswer(host, game))));
        assertTrue(shows(host, IdiomRewardDialogNew.class, "回答错误"));
        assertEquals(before, credits(host));
        assertEquals("今日剩余答题次数：19次", ((TextView) game.findViewById(R.id.today_num_tv)).getText().toString());
        host.run(3000);
        assertTrue(host.click("下一关"));

        answerRight(host, game);
        assertTrue(credited(host, before + 30));
        assertTrue(host.click("立即翻倍"));
        assertTrue(credited(host, before + 60));
    }

    @Test
    public void idiomMilestoneRewardIsTakenOnceReached() throws Exception {
        AppHost host = new AppHost();
        IdiomGameActivity game = openIdiomGame(host);
        for (int i = 0; i < 3; i++) {
            answerRight(host, game);
            host.run(3000);
            assertTrue(host.click("下一关"));
        }
        int before = credits(host);

        assertTrue(host.click(game.getWindow().getDecorView(), "领取奖励"));
        assertTrue(host.await(() -> host.texts().contains("领取"), 3000));
        assertTrue(host.click("领取"));
        assertTrue(credited(host, before + 100));
        assertTrue(host.await(() -> host.texts().contains("已领取"), 3000));
        TextView button = game.findViewById(R.id.reward_rtv);
        assertTrue(host.await(() -> "再答对7题领取奖励".equals(button.getText().toString()), 3000));
    }

    @Test
    public void superRewardGuidesToUsageAccessThenPaysForOpeningTheApp() throws Exception {
        AppHost host = new AppHost();
        String promoted = "com.example.promo.reader";
        host.install(promoted);
        AppOpsManager ops = (AppOpsManager) host.app.getSystemService(Context.APP_OPS_SERVICE);
        String usageAccess = AppOpsManager.OPSTR_GET_USAGE_STATS;
        shadowOf(ops).setMode(usageAccess, Process.myUid(), host.app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        IdiomGameActivity game = openIdiomGame(host);
        answerRight(host, game);
        int before = credits(host);

        assertTrue(host.click("打开体验APP软件15秒再领取200金币"));
        host.run(100);
        PackageUsageAct usage = last(host, PackageUsageAct.class);
        assertTrue(host.click(usage.getWindow().getDecorView(), "去开启"));
        assertTrue(usage.isFinishing());

        // in the settings the user allows usage access, opens the app for 20 s, and comes back
        shadowOf(ops).setMode(usageAccess, Process.myUid(), host.app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = Calendar.getInstance().getTimeInMillis();
        UsageStatsManager stats = (UsageStatsManager) host.app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(stats).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(promoted).setFirstTimeStamp(now - 20_000).setLastTimeStamp(now).setTotalTimeInForeground(20_000).build());
        host.leaveAndReturn(game, 20_000);

        assertTrue(host.click("点击领取200金币"));
        assertTrue(credited(host, before + 200));
        assertFalse(host.texts().contains("点击领取200金币"));
    }

    @Test
    public void goldExchangeLowersTheBalanceListsItAndRefusesMoreThanTheBalance() throws Exception {
        AppHost host = new AppHost();
        WebActivity web = openLuckyDraw(host, start(host));
        Object p = player(host);
        field(p.getClass(), "credits").setInt(p, 9000);   // the coins the user earned in the module's games

        bridge(web).doAction(1, GOLD_EXCHANGE);
        host.run(100);
        GoldExchangeAct exchange = last(host, GoldExchangeAct.class);
        TextView balance = exchange.findViewById(R.id.tv_coin_allnum);
        assertTrue(host.await(() -> "9000".equals(balance.getText().toString()), 3000));
        EditText coins = exchange.findViewById(R.id.edit_coin_exchange);
        View screen = exchange.getWindow().getDecorView();

        int converts = count(host, "api.example/index.php/channeldh/convert");
        coins.setText("9001");
        assertTrue(host.click(screen, "立即兑换"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(converts, count(host, "api.example/index.php/channeldh/convert"));

        for (int left = 8000; left >= 1000; left -= 1000) {
            coins.setText("1000");
            assertTrue(host.click(screen, "立即兑换"));
            String shown = String.valueOf(left);
            assertTrue(host.await(() -> shown.equals(balance.getText().toString()), 3000));
            assertEquals(left, credits(host));
        }
        assertTrue(host.await(() -> host.click(screen, "查看更多"), 3000));
        host.run(100);
        RecyclerView history = last(host, ExchangeHistoryAct.class).findViewById(R.id.recy_exchange_history);
        assertTrue(host.await(() -> history.getAdapter().getItemCount() == 8, 3000));
    }

    @Test
    public void welfareVideoFallsBackToTheNextAdNetwork() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        LinearLayout tabs = main.findViewById(com.melvilia.miaokanvideo.R.id.bottom_tab_layout);
        tabs.getChildAt(3).performClick();
        host.run(300);
        RecyclerView list = LoginTest.shown(main).getView().findViewById(com.melvilia.miaokanvideo.R.id.recycler_view);
        assertTrue(host.await(() -> list.getAdapter().getItemCount() > 2, 3000));
        View row = AppHost.find(list, "看视频赚现金");
        for (int i = 0; row == null && i < 20; i++, row = AppHost.find(list, "看视频赚现金")) {
            list.scrollBy(0, 200);   // the user scrolls down to the row
            host.run(100);
        }
        String slot = ConfigUtil.CSJ_VIDEO_ID;
        ConfigUtil.CSJ_VIDEO_ID = "";   // Pangle has no ad for the module's slot
        int callbacks = count(host, "service.example/fuli/taskad");
        try {
            while (!host.click(row, "去完成")) row = (View) row.getParent();
            assertTrue(requested(host, "service.example/fuli/taskad", callbacks + 1));
        } finally {
            ConfigUtil.CSJ_VIDEO_ID = slot;
        }
    }
}
