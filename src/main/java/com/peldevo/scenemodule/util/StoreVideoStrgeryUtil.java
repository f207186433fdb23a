package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldevo.scenemodule.model.StrategysBean;
import com.peldevo.taskcenter.util.StrategyConNew;

import java.util.List;

/**
 * Rotates rewarded-video platforms through StrategyConNew.listVideo, as StoreSplashStrgeryUtil does
 * for splash ads, in its own preferences file. Each entry is shown getNum() times
 * before moving to the next one, wrapping to the first after the last. The count, platform id and
 * order are persisted in preferences.
 */
public class StoreVideoStrgeryUtil {
    public static final String storeTimeXml = "videoDayTimes";
    private static final String hasshowTimesKey = "showCount";
    private static final String platformIdKey = "platformId";
    private static final String platformOrderKey = "platformOrderKey";

    public static void storeTimes(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(storeTimeXml, Context.MODE_PRIVATE);
            // The count starts at 1. For entries A (num 2) and B (num 1), the count goes 1→2 on A,
            // then switches to B with count 1, then wraps back to A.
            int hasShowTimes = sharedPreferences.getInt(hasshowTimesKey, 1);
            List<StrategysBean.Infos> listTemps = StrategyConNew.listVideo;
            if (listTemps != null && listTemps.size() > 0) {
                int plartForm = sharedPreferences.getInt(platformIdKey, listTemps.get(0).getPlarform_id());
                int order = sharedPreferences.getInt(platformOrderKey, 0);
                LogUtil.e("hasShowTimes=" + hasShowTimes + "  plartForm=" + plartForm);
                int maxTimes = 3;
                // A stored order outside the list, for example after the list shrinks, keeps
                // maxTimes at 3.
                if (order >= 0 && order < listTemps.size()) {
                    maxTimes = listTemps.get(order).getNum();
                }
                // A num below 1 is treated as 1 so the rotation still advances.
                if (maxTimes < 1) maxTimes = 1;

                if (hasShowTimes < maxTimes) {
                    hasShowTimes++;
                    sharedPreferences.edit().putInt(hasshowTimesKey, hasShowTimes).commit();//存储已显示的次数
                    sharedPreferences.edit().putInt(platformIdKey, plartForm).commit();
                    sharedPreferences.edit().putInt(platformOrderKey, order).commit();
                } else {
                    // An order at or past the last index wraps to the first entry.
                    if (order < listTemps.size() - 1) {
                        sharedPreferences.edit().putInt(hasshowTimesKey, 1).commit();//存储已显示的次数
                        sharedPreferences.edit().putInt(platformIdKey, listTemps.get(order + 1).getPlarform_id()).commit();
                        sharedPreferences.edit().putInt(platformOrderKey, order + 1).commit();
                    } else {
                        sharedPreferences.edit().putInt(hasshowTimesKey, 1).commit();//存储已显示的次数
                        sharedPreferences.edit().putInt(platformIdKey, listTemps.get(0).getPlarform_id()).commit();
                        sharedPreferences.edit().putInt(platformOrderKey, 0).commit();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 3 when nothing is stored and the list is empty, or on any exception.
     */
    public static int getCurentPlatformId(Context context) {
        int videoPlat = 3;
        try {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(storeTimeXml, Context.MODE_PRIVATE);

            List<StrategysBean.Infos> listTemps = StrategyConNew.listVideo;
            if (listTemps != null && listTemps.size() > 0) {
                videoPlat = sharedPreferences.getInt(platformIdKey, listTemps.get(0).getPlarform_id());
            } else {
                videoPlat = sharedPreferences.getInt(platformIdKey, 3);
            }
        } catch (Exception e) {
        }
        return videoPlat;
    }

    public static int getCurentPosition(Context context) {
        int order = 0;
        try {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(storeTimeXml, Context.MODE_PRIVATE);

            order = sharedPreferences.getInt(platformOrderKey, 0);
        } catch (Exception e) {
        }
        return order;
    }

    /**
     * Platform id of the entry after currentOrder, wrapping to the first. Returns 3 when the list
     * is empty.
     */
    public static int getNextPlatform(Context context, int currentOrder) {
        int videoPlat = 3;
        try {
            List<StrategysBean.Infos> listTemps = StrategyConNew.listVideo;
            if (listTemps != null && listTemps.size() > 0) {
                if (currentOrder + 1 < listTemps.size()) {
                    videoPlat = listTemps.get(currentOrder + 1).getPlarform_id();
                } else {
                    videoPlat = listTemps.get(0).getPlarform_id();
                }
            }
        } catch (Exception e) {
        }
        return videoPlat;
    }


    /**
     * Index counterpart of getNextPlatform. Returns 0 when the list is empty.
     */
    public static int getNextPosIndex(Context context, int currentOrder) {
        int posIndex = 0;
        try {
            List<StrategysBean.Infos> listTemps = StrategyConNew.listVideo;
            if (listTemps != null && listTemps.size() > 0) {
                if ((currentOrder + 1) < listTemps.size()) {
                    posIndex = currentOrder + 1;
                } else {
                    posIndex = 0;
                }
            }
        } catch (Exception e) {
        }
        return posIndex;
    }

    /**
     * Index of the platform in StrategyConNew.listVideo; 0 when it is not listed.
     */
    public static int getPosFromPlatId(int platformId) {
        try {
            List<StrategysBean.Infos> listTemps = StrategyConNew.listVideo;
            if (listTemps != null) {
                for (int i = 0; i < listTemps.size(); i++) {
                    if (listTemps.get(i).getPlarform_id() == platformId) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }
}
