package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.kwad.sdk.api.KsAdSDK;
import com.melvilia.miaokanvideo.helper.FloatWindowOperateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The home tab's job against the stand-in server: the video float ball. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static MainActivity start(AppHost host) throws Exception {
        // the float ball and the content player are singletons: a new process starts with neither shown
        FloatWindowOperateHelper.getInstance().onDestroy();
        KsAdSDK.resumeCurrentPlayer();
        return host.startMain();
    }



    @Test
    public void floatBallCompletesARoundWhileAVideoPlaysAndTheCoinsGrow() throws Exception {
        AppHost host = new AppHost();
        String token = host.signInNewUser("home");
        int before = host.coins(token);
        MainActivity main = start(host);

        host.run(31_000);   // the home tab's video plays for a round (30 s)
        assertTrue("the round is paid", host.await(() -> host.coins(token) > before, 3000));
        assertEquals(30, host.coins(token) - before);
        // the ball starts the next round, showing its award from the server
        assertTrue(host.await(() -> AppHost.texts(main.getWindow().getDecorView()).contains("0%\n+30"), 3000));
    }
}
