/*
 * Holds process-wide ad settings and counters as static fields, and offers two helpers:
 * initSceneType maps a page URL to one of the scene codes, and updateCoinNum changes the cached
 * coin totals and broadcasts a refresh.
 */
package com.peldevo.scenemodule.constant;

import android.content.Context;
import android.content.Intent;

import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.constant.ConstantTask;

public class AdConfigUtil {

    public static final boolean showIntegers=true;
    public static int ttRate = 100;
    public static int gdtRate;
    public static boolean superAvalable=true;
    public static boolean isOpen=false;
    /**
     * Platform ids compared with the ints that the video strategy stores; adTypeParam below lists
     * the same three ids.
     */
    public static final int CSJ_plarform_id=3;
    public static final int GDT_plarform_id=4;
    public static final int KS_plarform_id=7;
    public static final int WAKE_plarform_id=1000;
    public static long lastSplashTime=0;

    public static final String ad_XW ="1";
    public static final String ad_Menggongchang ="3";
    public static final String ad_mogu ="2";
    public static int strategy_type=1;
    /**
     * Cached coin totals, 0 until set; updateCoinNum adds to both.
     */
    public static float myGoldAllNum ;
    public static float myGoldTodayNum;


    //--------------------------------------------切面广告参数集合--------------------------------

    public static String adTypeParam="3,4,7";
    public static final int banner_ad_type=0;
    public static final int inter_ad_type=1;
    public static final int video_ad_type=5;
    public static final int splash_ad_type=4;
    public static final int express_ad_type=12;

    public static final int scene_LuckyDraw=1;
    public static final int scene_answer=2;
    public static final int scene_idiom=3;
    public static final int scene_swipeCard=4;
    public static final int scene_redpackage=5;
    public static final int scene_sign=6;
    public static final int scene_taskReward=7;
    public static final int scene_collectChip=8;
    public static final int scene_walk=9;

    public static final String strategyKey = "strategyKey";


    public static final class TaskListType {
        public static final int TASKTYPE_NEWER=0;
        public static final int TASKTYPE_DAILY=1;
        public static final int TASKTYPE_SIGN=2;
        public static final int TASKTYPE_WITHDRAW=3;

    }

    /**
     * Starts from scene_answer and keeps it for a URL that stringAvalable rejects or one
     * containing Wenda/checkpoint; otherwise the first case-sensitive match of guaka, debris or
     * Zhuanpan wins. For example GAME_GGA_URL gives 4, GAME_luckyDraw_URL gives 1, and a URL with
     * none of these gives 2.
     */
    public static int initSceneType(String url) {
        int sceneType = scene_answer;
        try {
            if (StringUtilMy.stringAvalable(url) && !url.contains("Wenda/checkpoint")) {
                if (url.contains("guaka")) {
                    sceneType =  AdConfigUtil.scene_swipeCard;
                }else  if (url.contains("debris")) {
                    sceneType =  AdConfigUtil.scene_collectChip;
                }else  if (url.contains("Zhuanpan")) {
                    sceneType =  AdConfigUtil.scene_LuckyDraw;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return  sceneType;
    }

    /**
     * A negative num lowers both totals. The totals change before the broadcast, so if sending
     * fails, for example on a null context, they stay changed while the exception is only printed.
     */
    public static void updateCoinNum(Context context,float num) {
        try {
            AdConfigUtil.myGoldAllNum = AdConfigUtil.myGoldAllNum + num;
            AdConfigUtil.myGoldTodayNum = AdConfigUtil.myGoldTodayNum + num;

            Intent intent = new Intent();
            intent.setAction(ConstantTask.updateCoinView);
            intent.putExtra("pkg","");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
