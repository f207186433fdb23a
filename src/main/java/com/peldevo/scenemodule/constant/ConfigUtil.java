/*
 * Holds runtime settings as mutable static fields: user and channel values plus app and ad slot
 * ids for each ad platform, all empty, zero or default until assigned.
 */
package com.peldevo.scenemodule.constant;

public class ConfigUtil {
    public static String oaid = "";
    public static boolean initSuccess =true;
    public static String tokenJupao="";
    public static int uidMy =0;
    public static int wakeChannelId;
    public static boolean GDT_ExpressVer2=false;
    public static boolean CSJ_InterFullScreenType =false;
    public static String CSJ_App_ID="";
    public static String CSJ_SPLASH_ID="";
    public static String CSJ_Express_ID="";
    public static String CSJ_Interaction_ID="";
    /**
     * Read by the rewarded video loader, along with GDT_VIDEO_ID and KS_VIDEO_ID, as the slot id
     * passed to each platform's load call.
     */
    public static String CSJ_VIDEO_ID="";
    public static String GDT_App_ID="";
    public static String GDT_SPLASH_ID="";
    public static String GDT_Interaction_ID="";
    public static String GDT_Express_ID="";
    public static String GDT_VIDEO_ID="";
    public static String channel_id = "";
    public static String channel_user_id = "";
    public static String KS_APPID="";
    public static String KS_SPLASH_ID="";
    public static String KS_Interaction_ID="";
    public static String KS_VIDEO_ID="";
    public static String KS_Express_ID="";
    public static String YLB_APPID="";
    public static String YLB_VIDEO_ID="";
    public static boolean loadTaskCenterBanner=true;

}
