package com.peldevo.scenemodule.util;

import com.peldevo.scenemodule.constant.ConfigUtil;

/**
 * Picks one of two video ad sources with a weighted random draw, returning 1 or 2.
 */
public class AdRateUtil {
    public static  int TTAdRate=70;//穿山甲广告比例
    public static int getAdIndex(String platNumber){
        int index = 1;
        int gdtRate=101-TTAdRate;
        if(ConfigUtil.CSJ_VIDEO_ID==null||"".equals(ConfigUtil.CSJ_VIDEO_ID)) {
            // Writes the shared static, so an empty CSJ id leaves TTAdRate at 0 for every later
            // call too.
            TTAdRate = 0;
            gdtRate = 100;
        }else if(ConfigUtil.GDT_VIDEO_ID==null||"".equals(ConfigUtil.GDT_VIDEO_ID)){
            TTAdRate = 100;
            gdtRate = 0;
        }
        try {
            int adIndex = StringUtilMy.random_my(1, TTAdRate + gdtRate + 1);
            // The three tests reduce to TTAdRate < adIndex <= TTAdRate + gdtRate; with 70 and 31,
            // a draw of 71..101 gives 2 and anything up to 70 keeps 1.
            if (adIndex >= TTAdRate && adIndex <= TTAdRate + gdtRate && adIndex > TTAdRate) {
                index = 2;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return index;
    }
}
