package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;
import com.melvilia.miaokanvideo.ui.task.NewUserTaskActivity;
import com.melvilia.miaokanvideo.ui.user.UserInfoActivity;
import com.melvilia.miaokanvideo.utils.PageJumpUtils;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's links: its router (PageJumpUtils) per link family, and a link from outside through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    @Test
    public void webLinksOpenTheAppsPageOrTheDevicesBrowser() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = WebPagesTest.start(host);

        PageJumpUtils.jumpByUrl(main, "https://www.example.org/event?opentype=webout");
        Intent browser = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/event?opentype=webout", browser.getDataString());
        assertTrue(host.newest(WebViewActivity.class) == null);

        WebViewActivity page = WebPagesTest.open(host, main, HttpUrl.WEB_URL_SS);
        assertEquals(HttpUrl.WEB_URL_SS + "?token=" + UserInfo.getInstance().getAccessToken(), WebPagesTest.lastLoaded(page));
    }

    @Test
    public void activityLinkOpensTheNewUserTaskPageAtTheServersCountAndOffersTheWithdrawalWhenDone() throws Exception {
        AppHost host = new AppHost();
        host.newEventBus();
        MainActivity main = LoginTest.startLoggedOut(host);
        LoginTest.logInWithWeChat(host, main);
        String token = UserInfo.getInstance().getAccessToken();
        // two of the task's videos are watched in the new-user dialog that follows the login
        host.run(300);
        android.app.Dialog dialog = AppHost.dialog();
        for (int i = 1; i <= 2; i++) {
            int count = i;
            dialog.findViewById(R.id.fl_sure).performClick();
            assertTrue(host.await(() -> AdsTest.newUserVideos(host, token) == count, 3000));
        }

        PageJumpUtils.jumpByUrl(main, "miaokan://activity?packageName=" + NewUserTaskActivity.class.getName());
        host.run(300);
        NewUserTaskActivity task = host.newest(NewUserTaskActivity.class);
        android.view.View screen = task.getWindow().getDecorView();
        assertTrue(host.await(() -> AppHost.texts(screen).containsAll(java.util.Arrays.asList("观看5次视频，即可提现0.3元", "2/5")), 3000));
        for (int i = 3; i <= 5; i++) {
            String shown = i + "/5";
            task.findViewById(R.id.tv_withdraw_btn).performClick();
            assertTrue(host.await(() -> AppHost.texts(screen).contains(shown), 3000));
            host.run(500);   // the next tap, not a double tap
        }
        assertEquals(5, AdsTest.newUserVideos(host, token));
        assertTrue(host.click(screen, "立即提现"));
        host.run(1000);
        assertTrue(WebPagesTest.lastLoaded(host.newest(WebViewActivity.class)).startsWith(HttpUrl.GET_WITHDRAW_URL));

        // a link names only the app's own screens, not a module's
        PageJumpUtils.jumpByUrl(main, "miaokan://activity?packageName=" + com.peldevo.scenemodule.activity.MyGoldActivity.class.getName());
        host.run(300);
        assertTrue(host.newest(com.peldevo.scenemodule.activity.MyGoldActivity.class) == null);
    }

    @Test
    public void editLinkOpensTheProfileWhereTheOptionDialogSetsTheGender() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = WebPagesTest.start(host);

        PageJumpUtils.jumpByUrl(main, "miaokan://edit");
        host.run(300);
        assertNotNull(host.newest(UserInfoActivity.class));
        assertTrue(host.click("性别"));
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("男", "女", "取消")));
        assertTrue(host.click("女"));
        assertTrue(host.await(() -> Integer.valueOf(1).equals(host.user(UserInfo.getInstance().getAccessToken(), "gender")), 3000));
        assertTrue(AppHost.dialog() == null);
    }

    @Test
    public void partnerLinksReachTheTaskModuleAndTheAdNetwork() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = WebPagesTest.start(host);
        long videos = AwardDialogsTest.videos(host);

        PageJumpUtils.jumpByUrl(main, "miaokan://thirdsdk?adtype=dy_ad_list");
        host.run(300);
        assertNotNull(host.newest(com.melvilia.task.sdk.WebViewActivity.class));

        PageJumpUtils.jumpByUrl(main, "miaokan://watch_video_ad");
        assertTrue(AwardDialogsTest.moreVideos(host, videos));
    }

    @Test
    public void linkFromOutsideOpensItsPageThroughTheIntentFilter() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = WebPagesTest.start(host);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("miaokan://web?url=" + Uri.encode(HttpUrl.WEB_URL_QA)));
        link.addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.app.startActivity(link);
        host.run(1000);
        assertTrue(host.activities().stream().anyMatch(a -> a instanceof com.melvilia.miaokanvideo.ui.common.IntentParseActivity && a.isFinishing()));
        WebViewActivity page = host.newest(WebViewActivity.class);
        assertTrue(WebPagesTest.lastLoaded(page).startsWith(HttpUrl.WEB_URL_QA));
        assertFalse(main.isFinishing());
    }
}
