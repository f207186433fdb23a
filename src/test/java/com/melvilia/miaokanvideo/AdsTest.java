package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.StandIn;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.common.InterAdActivity;
import com.melvilia.miaokanvideo.ui.common.JavaScriptInterfaceImpl;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.view.dialog.LoadingDialog2;
import com.melvilia.miaokanvideo.view.dialog.NewUserTaskDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The app's ads from its start, against the ad-network stand-ins and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.blankj.utilcode.util")
public class AdsTest {



    /** The new-user task's reward videos the server has counted for the user of this session. */
    static int newUserVideos(AppHost host, String token) {
        Object done = ((java.util.Map<?, ?>) host.user(token, "taskDone")).get("newbag");
        return done == null ? 0 : (Integer) done;
    }

    private static MainActivity start(AppHost host) throws Exception {
        MainActivity main = host.startMain();
        return main;
    }

    /** A web page of the app (the lucky draw page), opened by the app's router; returns its JS bridge. */
    private static JavaScriptInterfaceImpl openPage(AppHost host, MainActivity main) throws Exception {
        WebViewActivity.launch(main, HttpUrl.LUCKY_GET);
        Activity web = host.runUntil(WebViewActivity.class, 2000);
        assertTrue(web instanceof WebViewActivity);
        java.lang.reflect.Field f = WebViewActivity.class.getDeclaredField("javaScriptInterface");
        f.setAccessible(true);
        return (JavaScriptInterfaceImpl) f.get(web);
    }

    @Test
    public void rewardVideoFromAPageCreditsTheUserAndTheAwardDialogShowsABanner() throws Exception {
        AppHost host = new AppHost();
        String token = host.signInNewUser("ads");
        JavaScriptInterfaceImpl js = openPage(host, start(host));
        int before = host.coins(token);

        js.playVideoAd(103, 2);   // the page's "watch a video" for the level-2 red packet
        assertTrue(host.await(() -> {
            Dialog d = AppHost.dialog();
            return d != null && d.findViewById(R.id.fl_ad_contain) != null;
        }, 3000));

        int award = host.coins(token) - before;
        assertTrue(award > 0);
        assertTrue(host.texts().contains(String.valueOf(award)));
        ViewGroup slot = AppHost.dialog().findViewById(R.id.fl_ad_contain);
        assertTrue("banner in the award dialog", AppHost.find(slot, ATBannerView.class) != null);
    }

    @Test
    public void newUserTaskVideoCountsOnTheServerAndInTheDialog() throws Exception {
        AppHost host = new AppHost();
        String token = host.signInNewUser("ads");
        start(host);
        Dialog dialog = AppHost.dialog();
        assertTrue(dialog instanceof NewUserTaskDialog);
        TextView button = dialog.findViewById(R.id.tv_withdraw_btn);
        TextView desc = dialog.findViewById(R.id.tv_new_user_task_desc);
        String before = button.getText() + "|" + desc.getText();

        assertTrue(host.click("看视频领现金"));
        assertTrue("the dialog counts the video",
                host.await(() -> !before.equals(button.getText() + "|" + desc.getText()), 3000));
        assertTrue(dialog.isShowing());
        assertEquals(1, newUserVideos(host, token));
    }

    @Test
    public void failedRewardVideoTakesTheErrorPathAndTheNextOnePays() throws Exception {
        AppHost host = new AppHost();
        String token = host.signInNewUser("ads");
        StandIn.clearCache();
        StandIn.setFill(false);
        JavaScriptInterfaceImpl js;
        try {
            js = openPage(host, start(host));
            js.playVideoAd(103, 0);
            host.run(300);
        } finally {
            StandIn.setFill(true);
        }
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog2);
        assertFalse("the loading dialog is gone", loading.isShowing());
        int before = host.coins(token);

        js.playVideoAd(103, 0);
        assertTrue(host.await(() -> host.coins(token) > before, 3000));
    }

    @Test
    public void pageShowsAnInterstitialUntilTheUserClosesIt() throws Exception {
        UserInfo.getInstance().setAccessToken("");
        AppHost host = new AppHost();
        JavaScriptInterfaceImpl js = openPage(host, start(host));

        js.showInteractionAd();
        host.run(300);
        assertTrue(host.texts().contains("插屏广告"));

        assertTrue(host.click("关闭"));
        host.run(100);
        assertFalse(host.texts().contains("插屏广告"));
    }

    @Test
    public void returningAfterAMinuteInTheBackgroundShowsTheSplashAd() throws Exception {
        UserInfo.getInstance().setAccessToken("");
        AppHost host = new AppHost();
        start(host);

        host.toBackground();
        host.toForeground(30_000);
        host.run(300);
        assertFalse(host.activities().stream().anyMatch(a -> a instanceof InterAdActivity));

        host.toBackground();
        host.toForeground(61_000);
        host.run(300);
        Activity ad = host.activities().stream().filter(a -> a instanceof InterAdActivity).findFirst().orElse(null);
        assertNotNull("hot-start splash ad", ad);
        ViewGroup container = ad.findViewById(R.id.splash_container);
        assertTrue(container.getChildCount() > 0);
        assertTrue("closes after the ad", ad.isFinishing());
        assertTrue(host.current() instanceof MainActivity);
    }
}
