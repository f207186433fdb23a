package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalix.ad.entrance.SpeechVoice;
import com.lansalix.ad.ui.activity.SpeechMoreAdActivity;
import com.lansalix.ad.ui.activity.SpeechVoiceActivity;
import com.lansalix.ad.ui.activity.SpeechWebActivityDirect;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.mian.LejuWelfareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The voice read-aloud reward ad, from the welfare tab, against the stand-in voice server. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAdTest {

    /** The device: a speech recogniser, and the vendor's OAID service if given. */
    private static void device(AppHost host, IBinder oaidService) throws Exception {
        ComponentName speech = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(host.app.getPackageManager()).addServiceIfNotPresent(speech);
        shadowOf(host.app.getPackageManager()).addIntentFilterForService(speech,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        Intent oaid = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        if (oaidService == null) shadowOf(host.app).declareActionUnbindable(oaid.getAction());
        else shadowOf(host.app).setComponentNameAndServiceForBindServiceForIntent(oaid,
                new ComponentName("com.huawei.hwid", "com.huawei.hms.OaidService"), oaidService);
    }

    /** Starts the app up to its main screen. */
    private static MainActivity start(AppHost host) throws Exception {
        MainActivity main = host.startMain();
        return main;
    }

    /** A new user signs in on this device, starts the app and opens the voice ad from the welfare tab. */
    private static SpeechVoiceActivity open(AppHost host, IBinder oaidService) throws Exception {
        host.signInNewUser("voice");
        device(host, oaidService);
        return openFromWelfare(host, start(host));
    }

    /** Opens the welfare tab and taps its voice red packet row; returns the voice ad page. */
    private static SpeechVoiceActivity openFromWelfare(AppHost host, MainActivity main) throws Exception {
        SpeechVoiceActivity before = host.newest(SpeechVoiceActivity.class);
        tapVoiceRow(host, main);
        assertTrue(host.await(() -> host.newest(SpeechVoiceActivity.class) != before, 3000));
        return host.newest(SpeechVoiceActivity.class);
    }

    private static void tapVoiceRow(AppHost host, MainActivity main) throws Exception {
        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(3).performClick();
        host.run(100);
        View list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LejuWelfareFragment).findFirst().get().requireView().findViewById(R.id.recycler_view);
        // the user scrolls the task list down to the row
        View[] button = new View[1];
        assertTrue("voice row", host.await(() -> {
            button[0] = rowButton(list, "语音红包");
            if (button[0] == null) list.scrollBy(0, 200);
            return button[0] != null;
        }, 3000));
        button[0].performClick();
    }

    /** The action button of the task row that shows this title. */
    private static View rowButton(View v, String title) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(title)) {
            while (v.findViewById(R.id.tv_get_award) == null && v.getParent() instanceof View) v = (View) v.getParent();
            return v.findViewById(R.id.tv_get_award);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = rowButton(((ViewGroup) v).getChildAt(i), title);
            if (f != null) return f;
        }
        return null;
    }

    /** Presses the view for the given time and lets go. */
    private static void tap(View v, long holdMillis) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        if (holdMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(holdMillis));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMillis, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The user holds the record button, reads these words aloud and lets go. */
    private static void read(AppHost host, Activity page, String words) throws Exception {
        if (host.app.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // the first tap asks for the microphone, which the user allows
            tap(page.findViewById(R.id.xzvoice_record), 0);
            host.run(100);
        }
        tap(page.findViewById(R.id.xzvoice_record), 1000);
        host.say(words);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void readingTheSloganFromTheWelfareTabPaysTheUserOnce() throws Exception {
        AppHost host = new AppHost();
        SpeechVoiceActivity page = open(host, null);
        String token = UserInfo.getInstance().getAccessToken();
        String slogan = text(page, R.id.xzvoice_tv_slogan);
        assertTrue(slogan.length() > 0);
        int before = host.coins(token);

        read(host, page, slogan);
        assertTrue(host.await(() -> text(page, R.id.xzvoice_tv_tip).equals("朗读成功，奖励已发放"), 3000));
        assertEquals(100, host.coins(token) - before);
        // a late second result of the same reading is not paid again
        host.say(slogan);
        host.await(() -> false, 500);
        assertEquals(100, host.coins(token) - before);
        assertEquals("朗读成功，奖励已发放", text(page, R.id.xzvoice_tv_tip));
    }

    @Test
    public void aReadingThatIsNotTheSloganIsRefusedAndNotPaid() throws Exception {
        AppHost host = new AppHost();
        SpeechVoiceActivity page = open(host, null);
        String token = UserInfo.getInstance().getAccessToken();
        int before = host.coins(token);

        read(host, page, "今天天气不错");
        assertTrue(host.await(() -> text(page, R.id.xzvoice_tv_tip).equals("读得不太对，请再试一次"), 3000));
        assertEquals(before, host.coins(token));
        assertTrue("the user may read again", page.findViewById(R.id.xzvoice_record).isEnabled());
    }

    @Test
    public void afterTwoMissesHelpReadingPreparesTheUserAndOpensTheAdAgain() throws Exception {
        AppHost host = new AppHost();
        SpeechVoiceActivity page = open(host, null);
        String slogan = text(page, R.id.xzvoice_tv_slogan);
        read(host, page, "不对");
        host.await(() -> false, 300);
        read(host, page, "还是不对");
        assertTrue(host.await(() -> host.texts().contains("帮我读"), 3000));

        assertTrue(host.click("帮我读"));
        assertTrue("preparation", host.await(() -> host.texts().contains("准备朗读"), 3000));
        assertTrue(host.await(() -> host.newest(SpeechVoiceActivity.class) != page, 4000));
        SpeechVoiceActivity again = host.newest(SpeechVoiceActivity.class);
        assertEquals(1, again.getIntent().getIntExtra(SpeechVoiceActivity.EXTRA_MODE, 0));
        assertEquals(slogan, text(again, R.id.xzvoice_tv_slogan));
    }

    @Test
    public void afterASuccessReadAgainOpensTheNextAd() throws Exception {
        AppHost host = new AppHost();
        SpeechVoiceActivity page = open(host, null);
        String slogan = text(page, R.id.xzvoice_tv_slogan);
        read(host, page, slogan);
        assertTrue(host.await(() -> host.texts().contains("继续读"), 3000));

        assertTrue(host.click("继续读"));
        assertTrue(host.await(() -> page.isFinishing() && host.newest(SpeechVoiceActivity.class) != null, 3000));
        SpeechVoiceActivity next = host.newest(SpeechVoiceActivity.class);
        assertEquals(3, next.getIntent().getIntExtra(SpeechVoiceActivity.EXTRA_MODE, 0));
        assertTrue(!slogan.equals(text(next, R.id.xzvoice_tv_slogan)));
    }

    /** Opens the "more red packets" list from the voice ad page. */
    private static SpeechMoreAdActivity openMore(AppHost host, SpeechVoiceActivity page) throws Exception {
        page.findViewById(R.id.xzvoice_tv_more).performClick();
        assertTrue(host.await(() -> host.newest(SpeechMoreAdActivity.class) != null, 3000));
        SpeechMoreAdActivity more = host.newest(SpeechMoreAdActivity.class);
        assertTrue(host.await(() -> ((RecyclerView) more.findViewById(R.id.xzvoice_rv_more)).getChildCount() > 0, 3000));
        return more;
    }

    /** The sponsors the list's rows show. */
    private static java.util.List<String> sponsors(SpeechMoreAdActivity more) {
        RecyclerView rows = more.findViewById(R.id.xzvoice_rv_more);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return out;
    }

    /** Taps the list row of this sponsor and returns the voice page it opens. */
    private static SpeechVoiceActivity choose(AppHost host, SpeechMoreAdActivity more, String sponsor) throws Exception {
        RecyclerView rows = more.findViewById(R.id.xzvoice_rv_more);
        rows.getChildAt(sponsors(more).indexOf(sponsor)).performClick();
        assertTrue(host.await(() -> more.isFinishing(), 3000));
        return host.newest(SpeechVoiceActivity.class);
    }

    @Test
    public void moreAdsListChangesItsBatchAndOpensTheChosenAd() throws Exception {
        AppHost host = new AppHost();
        SpeechMoreAdActivity more = openMore(host, open(host, null));
        java.util.List<String> first = sponsors(more);

        more.findViewById(R.id.xzvoice_iv_change).performClick();
        assertTrue(host.await(() -> !sponsors(more).equals(first), 3000));
        String sponsor = sponsors(more).get(0);
        SpeechVoiceActivity chosen = choose(host, more, sponsor);
        assertEquals(2, chosen.getIntent().getIntExtra(SpeechVoiceActivity.EXTRA_MODE, 0));
        assertEquals(sponsor, text(chosen, R.id.xzvoice_tv_sponsor));
    }

    @Test
    public void clickingAWebAdOpensItsLandingPage() throws Exception {
        AppHost host = new AppHost();
        SpeechVoiceActivity page = choose(host, openMore(host, open(host, null)), "鲜果超市");

        page.findViewById(R.id.xzvoice_ad_area).performClick();
        assertTrue(host.await(() -> host.newest(SpeechWebActivityDirect.class) != null, 3000));
        WebView web = host.newest(SpeechWebActivityDirect.class).findViewById(R.id.xzvoice_web_view);
        assertEquals("https://voice.api.example/api/landing/502", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void clickingAnAppAdDownloadsItWhichInstallsFromItsNotificationOrTheNextAd() throws Exception {
        AppHost host = new AppHost();
        SpeechVoiceActivity page = open(host, null);

        page.findViewById(R.id.xzvoice_ad_area).performClick();
        host.run(100);
        assertEquals(1, host.startServices().size());
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] done = new Notification[1];
        assertTrue("downloaded", host.await(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if ("下载完成，点击安装".equals(n.extras.getString(Notification.EXTRA_TITLE))) done[0] = n;
            }
            return done[0] != null;
        }, 5000));

        // the user taps the notification: the package installer opens with the APK
        done[0].contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(host.app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(host.app.getPackageName() + ".SpeechFileProvider", installer.getData().getAuthority());

        // not installed yet: the next voice ad offers to install it
        host.run(100);
        openFromWelfare(host, host.newest(MainActivity.class));
        assertTrue(host.await(() -> host.texts().contains("立即安装"), 3000));
        assertTrue(host.click("立即安装"));
        assertEquals(installer.getData(), shadowOf(host.app).getNextStartedActivity().getData());
    }

    @Test
    public void theVoiceSdkFetchesTheDevicesOaid() throws Exception {
        AppHost host = new AppHost();
        // this device has the vendor's OAID service
        open(host, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                reply.writeNoException();
                reply.writeString("a1b2c3-device-oaid");
                return true;
            }
        });

        assertTrue(host.await(() -> "a1b2c3-device-oaid".equals(SpeechVoice.Companion.getMOaid()), 3000));
    }

    @Test
    public void afterTheDaysThreeReadingsTheVoiceAdIsRefused() throws Exception {
        AppHost host = new AppHost();
        SpeechVoiceActivity page = open(host, null);
        for (int n = 1; n < 3; n++) {
            read(host, page, text(page, R.id.xzvoice_tv_slogan));
            assertTrue(host.await(() -> host.texts().contains("继续读"), 3000));
            assertTrue(host.click("继续读"));
            SpeechVoiceActivity last = page;
            assertTrue(host.await(() -> host.newest(SpeechVoiceActivity.class) != last, 3000));
            page = host.newest(SpeechVoiceActivity.class);
        }
        SpeechVoiceActivity third = page;
        read(host, third, text(third, R.id.xzvoice_tv_slogan));
        assertTrue(host.await(() -> text(third, R.id.xzvoice_tv_tip).equals("朗读成功，奖励已发放"), 3000));
        assertTrue("no fourth", !host.texts().contains("继续读"));

        third.findViewById(R.id.icon_back).performClick();
        tapVoiceRow(host, host.newest(MainActivity.class));
        assertTrue(host.await(() -> "校验失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(null, host.newest(SpeechVoiceActivity.class));
    }
}
