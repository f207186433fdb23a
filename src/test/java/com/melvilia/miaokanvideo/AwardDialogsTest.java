package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.melvilia.miaokanvideo.ui.common.JavaScriptInterfaceImpl;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The award dialogs that a page asks for, and the reward videos they offer. */
@RunWith(RobolectricTestRunner.class)
public class AwardDialogsTest {

    /** Reward videos requested so far: the app reports each request (video/upload). */
    static long videos(AppHost host) throws Exception {
        return host.requests().stream().filter(r -> r.endsWith("/video/upload")).count();
    }

    /** Whether another reward video was requested; it then plays through. */
    static boolean moreVideos(AppHost host, long before) throws Exception {
        boolean more = host.await(() -> {
            try {
                return videos(host) > before;
            } catch (Exception e) {
                return false;
            }
        }, 3000);
        host.run(1100);
        return more;
    }

    private static int closeButton() {
        return AppHost.dialog().findViewById(R.id.iv_award_dialog_close).getVisibility();
    }

    @Test
    public void periodAwardClosesAfterItsCountdownAndOffersAVideoForMore() throws Exception {
        AppHost host = new AppHost();
        WebViewActivity page = WebPagesTest.open(host, WebPagesTest.start(host), HttpUrl.GET_COIN_RECORD_URL);
        JavaScriptInterfaceImpl js = WebPagesTest.melvilia(page);

        js.showGetAwardDialog(2, true, 0, "100", "", "200");
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("恭喜获得时段奖励", "+100", "看视频再领200")));
        assertEquals(View.GONE, closeButton());
        host.run(3600);
        assertEquals(View.VISIBLE, closeButton());
        long before = videos(host);
        assertTrue(host.click("看视频再领200"));
        assertTrue(moreVideos(host, before));

        // a new user's box award only acknowledges
        js.showBoxAwardDialog(3, false, 0, "50", "", "100", 1);
        Dialog box = AppHost.dialog();
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("恭喜获得宝箱奖励", "+50")));
        assertTrue(host.click("我知道了"));
        assertFalse(box.isShowing());
    }

    @Test
    public void redPacketAwardClosesOnlyOnceItsCountdownIsOver() throws Exception {
        AppHost host = new AppHost();
        WebViewActivity page = WebPagesTest.open(host, WebPagesTest.start(host), HttpUrl.GET_COIN_RECORD_URL);

        WebPagesTest.melvilia(page).showRedPacketAwardDialog("0.50");
        Dialog dialog = AppHost.dialog();
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("恭喜获得奖励", "+0.50")));
        assertEquals(View.GONE, closeButton());
        host.run(3100);
        assertEquals(View.VISIBLE, closeButton());
        assertTrue(host.click("×"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void luckyDrawAndWithdrawVideosAreReportedBackToThePage() throws Exception {
        AppHost host = new AppHost();
        WebViewActivity page = WebPagesTest.open(host, WebPagesTest.start(host), HttpUrl.LUCKY_GET);
        JavaScriptInterfaceImpl js = WebPagesTest.melvilia(page);

        js.showLottoAwardDialog(21, "88", 7, 1);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("恭喜获得抽奖奖励", "+88")));
        assertTrue(host.click("看视频再领一次"));
        assertTrue(host.await(() -> "javascript:luckDrawHandle(2)".equals(WebPagesTest.lastLoaded(page)), 3000));

        js.playVideoAd(1002, 5);
        assertTrue(host.await(() -> "javascript:PlayVideoCallback(5)".equals(WebPagesTest.lastLoaded(page)), 3000));
    }

    @Test
    public void superTaskDialogPlaysTheSuperTaskVideo() throws Exception {
        AppHost host = new AppHost();
        WebViewActivity page = WebPagesTest.open(host, WebPagesTest.start(host), HttpUrl.GET_WITHDRAW_URL);

        WebPagesTest.melvilia(page).showSuperTaskDialog("3.00", 12);
        Dialog dialog = AppHost.dialog();
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("超级任务", "3.00")));
        long before = videos(host);
        assertTrue(host.click("立即提现"));
        assertFalse(dialog.isShowing());
        assertTrue(moreVideos(host, before));
    }
}
