package com.peldevo.scenemodule.adutil;

import android.app.Activity;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.model.StrategysBean;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.taskcenter.util.StrategyConNew;
import com.peldevo.walkadsdk.adutil.GDTUtil;
import com.peldevo.walkadsdk.adutil.KsAdInit;
import com.peldevo.walkadsdk.adutil.TTAdUtil;
import com.peldevo.walkadsdk.listener.OnAdLoadListenerMy;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one interstitial ad. The networks come from the interstitial strategy
 * (StrategyConNew.listInter, else TT, GDT, KS); it starts at startOrder and, when a network does
 * not fill, goes on with the next one (wrapping), until every network has failed once.
 * failCount is the number of networks that already failed (0 for a fresh request).
 */
public class ShowInterAdUtil {
    private final Activity activity;
    private final int startOrder;
    private final int failCount;

    public ShowInterAdUtil(Activity activity, int startOrder, int failCount) {
        this.activity = activity;
        this.startOrder = startOrder;
        this.failCount = failCount;
    }

    private static List<Integer> platforms() {
        List<Integer> platforms = new ArrayList<>();
        try {
            List<StrategysBean.Infos> list = StrategyConNew.listInter;
            if (list != null) {
                for (StrategysBean.Infos info : list) {
                    int id = info.getPlarform_id();
                    if ((id == 3 || id == 4 || id == 7) && !platforms.contains(id)) {
                        platforms.add(id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (platforms.isEmpty()) {
            platforms.add(3);
            platforms.add(4);
            platforms.add(7);
        }
        return platforms;
    }

    public void loadInterAd() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final List<Integer> platforms = platforms();
        if (failCount >= platforms.size()) {
            LogUtil.e("interstitial: no network filled");
            return;
        }
        final int order = ((startOrder % platforms.size()) + platforms.size()) % platforms.size();
        int platformId = platforms.get(order);
        OnAdLoadListenerMy listener = new OnAdLoadListenerMy() {
            @Override
            public void loadSuccess() {
            }

            @Override
            public void loadFail() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ShowInterAdUtil(activity, order + 1, failCount + 1).loadInterAd();
                    }
                });
            }

            @Override
            public void videoComplete() {
            }

            @Override
            public void videoReward() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }
        };
        try {
            if (platformId == 4) {
                GDTUtil gdtUtil = new GDTUtil(activity);
                gdtUtil.setLisner(listener);
                gdtUtil.loadGDTInterAd(ConfigUtil.GDT_Interaction_ID);
            } else if (platformId == 7) {
                KsAdInit ksAdInit = new KsAdInit(activity);
                ksAdInit.setLisner(listener);
                ksAdInit.loadInteractionAd(ConfigUtil.KS_Interaction_ID);
            } else {
                TTAdUtil ttAdUtil = new TTAdUtil(activity);
                ttAdUtil.setLisner(listener);
                if (ConfigUtil.CSJ_InterFullScreenType) {
                    ttAdUtil.loadFullScreenVideoAd(ConfigUtil.CSJ_Interaction_ID);
                } else {
                    ttAdUtil.loadTTInterAd(ConfigUtil.CSJ_Interaction_ID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ShowInterAdUtil(activity, order + 1, failCount + 1).loadInterAd();
        }
    }
}
