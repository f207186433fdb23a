package com.peldevo.scenemodule.adshow;

import android.content.Context;
import android.widget.Toast;

/**
 * Hints shown over a playing ad.
 */
public class ShowUtil {
    /**
     * Tells the user, while the "install from video" ad plays, how to earn the super reward:
     * download the app shown in the ad, install and open it. adType is the ad network's platform
     * id (3 TT, 4 GDT, 7 KS); the hint is the same for all of them.
     */
    public static void showDownloadDialog(Context context, int adType, int coinNum) {
        if (context == null) {
            return;
        }
        String text = String.format("点击下载视频中的APP，安装并打开试玩15秒，可额外领取%s金币", coinNum);
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
