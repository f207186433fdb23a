package com.melvilia.miaokanvideo;

import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.mian.LejuWelfareFragment;
import com.melvilia.miaokanvideo.ui.video.VideoTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private MainActivity start(AppHost host) throws Exception {
        MainActivity main = host.startMain();
        return main;
    }

    /** The page that the main screen shows now. */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container_layout && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void loggedInTheTabsSwitchPages() throws Exception {
        UserInfo.getInstance().setAccessToken("token-of-a-signed-in-user");
        AppHost host = new AppHost();
        MainActivity main = start(host);
        LinearLayout tabs = main.findViewById(R.id.bottom_tab_layout);

        tabs.getChildAt(3).performClick();
        host.run(300);
        assertTrue(shown(main) instanceof LejuWelfareFragment);
        tabs.getChildAt(0).performClick();
        host.run(300);
        assertTrue(shown(main) instanceof VideoTabFragment);
    }
}
