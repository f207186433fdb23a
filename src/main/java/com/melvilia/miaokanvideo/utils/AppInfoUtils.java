package com.melvilia.miaokanvideo.utils;

import com.melvilia.miaokanvideo.BuildConfig;

/**
 * Build facts of the installed app: channel, version and build type.
 */
public class AppInfoUtils {

    /**
     * The distribution channel the build was made for.
     */
    public static String getChannel() {
        return BuildConfig.UMENG_CHANNEL;
    }

    /**
     * The channel the server assigned to the logged-in user (saved by UserInfo.saveUserChannel).
     */
    public static String getUserChannel() {
        return SPLoginManager.getValue("user_channel", "");
    }

    public static int getVerCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getVerName() {
        return BuildConfig.VERSION_NAME;
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
