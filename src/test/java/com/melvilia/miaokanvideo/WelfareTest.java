package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.binioter.guideview.Guide;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.ui.mian.LejuWelfareFragment;
import com.melvilia.miaokanvideo.ui.video.VideoTabFragment;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.peldevo.scenemodule.activity.WebActivity;
import com.peldevo.scenemodule.util.LuckyDrawManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The welfare tab (福利) from the app's start: its treasure boxes and task rows, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    private AppHost host;
    private MainActivity main;
    private String token;
    private int seen;
    /** The server's award for a super task (AwardApi.SUPER_TASK_AWARD). */
    private static final int AWARD = 300;

    /** A new user signs in, starts the app and opens the welfare tab. */
    private void open() throws Exception {
        host = new AppHost();
        token = host.signInNewUser("welfare");
        seen = host.requests().size();
        main = host.startMain();
        tab(3);
        assertTrue(host.await(() -> row("新人专享现金") != null, 3000));
    }

    private void tab(int index) throws Exception {
        ((LinearLayout) main.findViewById(R.id.bottom_tab_layout)).getChildAt(index).performClick();
        host.run(100);
    }

    /** The user leaves the welfare tab and comes back to it, which loads it again; waits for the row to show this. */
    private void reopen(String title, String shows) throws Exception {
        long loads = sent("fuli/task");
        tab(1);
        tab(3);
        assertTrue(title + " " + shows, host.await(() -> sent("fuli/task") > loads
                && row(title) != null && AppHost.texts(row(title)).contains(shows), 3000));
    }

    /** The tab's list, scrolled to its top. */
    private RecyclerView top() {
        RecyclerView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LejuWelfareFragment).findFirst().get().requireView().findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    /** The task row that shows this title, scrolled into view. */
    private View row(String title) {
        RecyclerView list = top();
        for (int i = 0; i < 20; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppHost.texts(list.getChildAt(c)).contains(title)) return list.getChildAt(c);
            }
            list.scrollBy(0, 200);
        }
        return null;
    }

    /** The user taps the row's action button. */
    private void tap(String title) throws Exception {
        row(title).findViewById(R.id.tv_get_award).performClick();
        host.run(300);
    }

    /** The requests to this endpoint since the app started. */
    private long sent(String path) {
        try {
            return host.requests().stream().skip(seen).filter(r -> r.endsWith(path)).count();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The money (fen) the server holds for the user. */
    private int money() throws Exception {
        Object state = host.server.getClass().getField("state").get(host.server);
        Object user = state.getClass().getMethod("user", String.class).invoke(state, token);
        return user.getClass().getField("money").getInt(user);
    }

    /** The newest open page of this class. */
    private <T extends Activity> T page(Class<T> cls) {
        T found = null;
        for (Activity a : host.activities()) if (cls.isInstance(a) && !a.isFinishing()) found = cls.cast(a);
        return found;
    }

    /** Opens the lucky draw from its row; its page reports the given draws, and the user closes it. */
    private void draw(int times) throws Exception {
        tap("幸运大抽奖");
        assertTrue("lucky draw page", host.await(() -> page(WebActivity.class) != null, 3000));
        long before = sent("fuli/tasklotto");
        for (int i = 0; i < times; i++) LuckyDrawManager.getSingleton().luckyDrawOver(LuckyDrawManager.TYPE_COIN);
        assertTrue(host.await(() -> sent("fuli/tasklotto") == before + times, 3000));
        page(WebActivity.class).finish();
        host.run(100);
    }

    private ImageView box(int n) {
        return ((RecyclerView) top().findViewById(R.id.recycler_view_head)).getChildAt(n).findViewById(R.id.iv_box);
    }

    private static int image(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aBoxOpensAfterARewardVideoPaysOnceAndStaysOpen() throws Exception {
        open();
        draw(1);   // a welfare step of the day: box 1 can be opened
        reopen("幸运大抽奖", "1/3");
        assertTrue(host.await(() -> box(0).hasOnClickListeners(), 3000));
        int coins = host.coins(token);

        box(0).performClick();
        assertTrue("award dialog", host.await(() -> {
            Dialog d = AppHost.dialog();
            return d != null && AppHost.texts(d.getWindow().getDecorView()).contains("×100");
        }, 3000));
        assertEquals(100, host.coins(token) - coins);
        assertTrue(host.await(() -> image(box(0)) == R.drawable.icon_welfare_task_box_one_open, 3000));

        // the opened box, tapped again, plays no video and pays nothing
        AppHost.dialog().dismiss();
        long opens = sent("fuli/open_box");
        box(0).performClick();
        host.await(() -> false, 1000);
        assertEquals(opens, sent("fuli/open_box"));
        assertEquals(100, host.coins(token) - coins);
        assertEquals(R.drawable.icon_welfare_task_box_one_open, image(box(0)));
    }

    @Test
    public void lejuVideoRowCountsItsVideoAndWaitsOutItsPause() throws Exception {
        open();
        tap("看视频赚现金");
        assertTrue(host.await(() -> sent("fuli/taskad") == 1, 3000));
        reopen("看视频赚现金", "1/3");
        // the next video waits out a pause, counted down on the row's button
        assertTrue(host.await(() -> ((TextView) row("看视频赚现金").findViewById(R.id.tv_get_award)).getText()
                .toString().matches("0[01]:\\d\\d"), 3000));
    }

    @Test
    public void rowsOpenTheirModules() throws Exception {
        open();
        tap("刷视频领现金");
        assertTrue("video tab", main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof VideoTabFragment && !f.isHidden()));

        tab(3);
        tap("下载试玩");
        assertTrue("download trial", host.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.task_take) != null;
        }, 3000));
        ShadowDialog.getLatestDialog().dismiss();

        tap("玩游戏赚金币");
        assertTrue("task module list", host.await(() -> page(com.melvilia.task.sdk.WebViewActivity.class) != null, 3000));
    }

    /** Whether a reward video plays over this screen. */
    private static boolean playing(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView()).contains("激励视频");
    }

    /** The user opens the done lucky draw's super task from its row and starts its video. */
    private void superTaskVideo() throws Exception {
        tap("幸运大抽奖");
        TextView award = AppHost.dialog().findViewById(R.id.tv_task_award);
        assertEquals("300", award.getText().toString());
        assertTrue(host.click("立即提现"));
        assertTrue("the video plays", host.await(() -> playing(main), 3000));
    }

    /** The user taps the video playing over this screen, which downloads the ad's app; the device installs it. */
    private void clickAndInstall(Activity screen) throws Exception {
        assertTrue(host.click(screen.getWindow().getDecorView(), "激励视频"));
        String app = ATRewardVideoAd.lastDownload();
        host.install(app);
        host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app)));
    }

    @Test
    public void aDoneDailyTaskOffersItsSuperTaskWhichAClickAndAnInstallPayOnce() throws Exception {
        open();
        int money = money();
        draw(3);
        reopen("幸运大抽奖", "去提现");
        reopen("幸运大抽奖", "去提现");
        host.await(() -> false, 300);
        assertEquals("paid once", 20, money() - money);
        int coins = host.coins(token);

        superTaskVideo();
        clickAndInstall(main);
        assertTrue(host.await(() -> host.coins(token) - coins == AWARD, 3000));
        host.await(() -> false, 1500);
        assertEquals(1, sent("fuli/com_supertask"));
        assertEquals(AWARD, host.coins(token) - coins);

        // done: the row now goes to the withdrawal, whose page offers the same task again; the server refuses it
        reopen("幸运大抽奖", "去提现");
        host.await(() -> false, 300);
        tap("幸运大抽奖");
        WebViewActivity withdraw = page(WebViewActivity.class);
        assertEquals(HttpUrl.GET_WITHDRAW_URL + "?withdrawType=3", withdraw.getIntent().getStringExtra("url"));
        WebPagesTest.melvilia(withdraw).showSuperTaskDialog("3.00", 3);
        host.run(100);
        assertTrue(host.click("立即提现"));
        assertTrue(host.await(() -> playing(withdraw), 3000));
        clickAndInstall(withdraw);
        assertTrue(host.await(() -> sent("fuli/com_supertask") == 2, 3000));
        host.await(() -> false, 300);
        assertEquals(AWARD, host.coins(token) - coins);
    }

    @Test
    public void superTaskWithoutAnInstallPaysAfterTwoClickedVideos() throws Exception {
        open();
        draw(3);
        reopen("幸运大抽奖", "去提现");
        int coins = host.coins(token);
        for (int i = 0; i < 2; i++) {
            assertEquals(0, sent("fuli/com_supertask"));
            superTaskVideo();
            assertTrue(host.click(main.getWindow().getDecorView(), "激励视频"));
            assertTrue("the video ends", host.await(() -> !playing(main), 3000));
            host.await(() -> false, 300);
        }
        assertTrue(host.await(() -> host.coins(token) - coins == AWARD, 3000));
        assertEquals(1, sent("fuli/com_supertask"));
    }

    @Test
    public void newUserRowPlaysRewardVideo111UntilDoneThenGoesToWithdraw() throws Exception {
        open();
        for (int i = 1; i <= 5; i++) {
            long n = i;
            tap("新人专享现金");
            assertTrue(host.await(() -> sent("fuli/withdrawad") == n, 3000));
        }
        reopen("新人专享现金", "去提现");
        assertTrue(AppHost.texts(row("新人专享现金")).contains("5/5"));

        tap("新人专享现金");
        host.run(100);
        WebViewActivity web = page(WebViewActivity.class);
        assertEquals(HttpUrl.GET_WITHDRAW_URL + "?withdrawType=9", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void theGuideShowsOnTheFirstVisitUntilTapped() throws Exception {
        open();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(guide.getClass().getName().startsWith(Guide.class.getName()));

        guide.performClick();
        assertFalse(guide.isAttachedToWindow());
        int views = decor.getChildCount();
        reopen("新人专享现金", "去完成");
        assertEquals(views, decor.getChildCount());
    }
}
