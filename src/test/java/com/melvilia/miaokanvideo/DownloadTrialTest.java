package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.common.JavaScriptInterfaceImpl;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vip.ddmao.soft.fmsdk.core.FMDownloadAd;

/**
 * The download-trial ads (FM SDK over the Tencent coin / ShanHu stand-ins, started with the app): the
 * dialog from a task-centre row and from a page's JS bridge; a trial finished (installed, opened) is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTrialTest {

    /** A new process: the app's SDK start-up runs again, and no install receiver is registered yet. */
    @org.junit.Before
    public void newProcess() throws Exception {
        for (Object[] f : new Object[][]{{com.melvilia.miaokanvideo.utils.zennorio.ThirdSdkHelper.class, "instance"},
                {vip.ddmao.soft.fmsdk.core.FMReceiver.class, "receiver"}}) {
            java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The user plays the trial in the showing dialog: taps the ad, installs its app, opens it, takes the reward. */
    private static void finishTrial(AppHost host) throws Exception {
        assertTrue("the trial dialog", host.await(() -> TaskCenterTest.dialogShows("领取奖励"), 3000));
        View dialog = TaskCenterTest.dialogWith("领取奖励");
        View take = dialog.findViewById(vip.ddmao.soft.fmsdk.R.id.task_take);
        View ad = dialog.findViewById(vip.ddmao.soft.fmsdk.R.id.native_view);
        ad.performClick();
        host.run(100);
        assertFalse("nothing to take before the trial", take.isEnabled());
        String app = FMDownloadAd.Manager.getLastDownloadAd().getFinalPackageName();
        host.install(app);
        host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app)));
        assertTrue(host.await(() -> AppHost.texts(dialog).contains("打开APP"), 3000));
        ad.performClick();
        host.run(100);
        assertTrue(take.isEnabled());
        take.performClick();
    }

    @Test
    public void trialFromATaskRowIsPaidToTheTask() throws Exception {
        AppHost host = new AppHost();
        View page = TaskCenterTest.openTaskTab(host);
        int before = TaskCenterTest.coins(host);

        TaskCenterTest.row(page, "下载试玩").findViewById(com.peldevo.scenemodule.R.id.btn_play).performClick();
        finishTrial(host);
        assertTrue(host.await(() -> TaskCenterTest.dialogShows("恭喜获得 100金币"), 3000));
        assertEquals(100, TaskCenterTest.coins(host) - before);
        assertTrue(AppHost.texts(TaskCenterTest.row(page, "下载试玩")).contains("已完成"));
    }

    @Test
    public void trialFromAPageIsPaidToTheWelfareTask() throws Exception {
        AppHost host = new AppHost();
        TaskCenterTest.openTaskTab(host);
        String token = UserInfo.getInstance().getAccessToken();
        WebViewActivity.launch(host.activities().get(1), HttpUrl.LUCKY_GET);
        host.run(300);
        Activity web = host.activities().stream().filter(a -> a instanceof WebViewActivity).findFirst().get();
        java.lang.reflect.Field f = WebViewActivity.class.getDeclaredField("javaScriptInterface");
        f.setAccessible(true);
        int before = money(host, token);

        ((JavaScriptInterfaceImpl) f.get(web)).shanhuDownloadAd();
        finishTrial(host);
        assertTrue(host.await(() -> money(host, token) > before, 3000));
        assertFalse(TaskCenterTest.dialogShows("领取奖励"));
    }

    /** The user's money (fen) on the stand-in server. */
    private static int money(AppHost host, String token) {
        return (Integer) host.user(token, "money");
    }
}
