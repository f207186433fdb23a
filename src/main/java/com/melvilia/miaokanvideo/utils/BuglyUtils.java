package com.melvilia.miaokanvideo.utils;

import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.helper.update.UpdateHelper;

/**
 * Upgrade channel chosen by the server (level_up_type 2). The Bugly upgrade SDK is not part of
 * this build, so the check goes to the app's own version check on the screen in front.
 */
public class BuglyUtils {

    public static void checkUpdate() {
        if (NewsPointApp.currentActivity == null) return;
        UpdateHelper.checkUpdateWithDialog(NewsPointApp.currentActivity, false);
    }
}
