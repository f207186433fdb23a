package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
 * Loads one banner (express / feed) ad into a container. The networks are tried in the order of
 * the express strategy (StrategyConNew.listExpress, else TT, GDT, KS), each once, until one
 * fills. An optional parent view is shown when an ad arrives and hidden when none does or the ad
 * is closed. Width and height are in dp; a height of 0 lets the network choose.
 */
public class ShowBannerUtil {
    private final Activity activity;
    private final ViewGroup container;
    private final int widthDp;
    private final int heightDp;
    private View main_banner_contparent;
    private List<Integer> platforms;

    public ShowBannerUtil(Activity activity, ViewGroup container, int widthDp, int heightDp) {
        this.activity = activity;
        this.container = container;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** The view to show while a banner is loaded (often the container's parent). */
    public void setMain_banner_contparent(View main_banner_contparent) {
        this.main_banner_contparent = main_banner_contparent;
    }

    public void loadBannerPar() {
        platforms = new ArrayList<>();
        try {
            List<StrategysBean.Infos> list = StrategyConNew.listExpress;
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
        loadAt(0);
    }

    private void loadAt(final int index) {
        if (activity == null || activity.isFinishing() || container == null) {
            return;
        }
        if (index >= platforms.size()) {
            LogUtil.e("banner: no network filled");
            showParent(false);
            return;
        }
        int platformId = platforms.get(index);
        OnAdLoadListenerMy listener = new OnAdLoadListenerMy() {
            @Override
            public void loadSuccess() {
                showParent(true);
            }

            @Override
            public void loadFail() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAt(index + 1);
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
                showParent(true);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                container.removeAllViews();
                showParent(false);
            }
        };
        try {
            if (platformId == 4) {
                GDTUtil gdtUtil = new GDTUtil(activity);
                gdtUtil.setLisner(listener);
                if (ConfigUtil.GDT_ExpressVer2) {
                    gdtUtil.refreshNativeAd2New(ConfigUtil.GDT_Express_ID, container, activity, widthDp, "");
                } else {
                    gdtUtil.refreshNativeAd(ConfigUtil.GDT_Express_ID, container, activity, widthDp, "");
                }
            } else if (platformId == 7) {
                KsAdInit ksAdInit = new KsAdInit(activity);
                ksAdInit.setLisner(listener);
                ksAdInit.loadFeedAd(ConfigUtil.KS_Express_ID, container, activity, widthDp, heightDp, "banner");
            } else {
                TTAdUtil ttAdUtil = new TTAdUtil(activity);
                ttAdUtil.setLisner(listener);
                ttAdUtil.loadExpressAd(ConfigUtil.CSJ_Express_ID, container, activity, widthDp, heightDp, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadAt(index + 1);
        }
    }

    private void showParent(final boolean show) {
        if (main_banner_contparent == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                main_banner_contparent.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
