/*
 * Loads an ad strategy and per-platform ad position ids into process-wide static state.
 * initAdStrategy parses the JSON saved under "strategyKey", falls back to a built-in JSON when
 * that parse returns null, and hands the result to initStrategyValue, which fills the four static
 * Infos lists by ad_type. updateConfig first runs initAdStrategy on the caller's thread. It then
 * fetches a fresh strategy on a background thread, saves it when it holds strategies, and applies
 * both its strategies and its ads. initAdsValue passes each ads entry to initAdPos, which writes
 * ConfigUtil ids per platform and starts that platform's SDK through SceneUtil.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.util.Log;

import com.peldevo.scenemodule.SceneUtil;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.model.AdStrategyNew;
import com.peldevo.scenemodule.model.AdsBean;
import com.peldevo.scenemodule.model.StrategysBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.MyGet_1;
import com.peldevo.scenemodule.util.StringUtilMy;

import java.util.ArrayList;
import java.util.List;

public class StrategyConNew {
    /**
     * JSON in the same shape as the server response: status 1 and four strategies for channel
     * 20006, with ad_types 1, 4, 5 and 12, each listing plarform_id 3, 4 and 7 with num 2 and
     * listorder 1 to 3.
     */
    public static final String configDefault = "{" +
            "\"status\":1,\"msg\":\"ok\",\"data\":" +
            "{\"strategys\":[{\"channel_id\":20006,\"ad_type\":1,\"infos\":[" +
            "{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1}," +
            "{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1}," +
            "{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]}," +
            "{\"channel_id\":20006,\"ad_type\":4,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1}," +
            "{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]}," +
            "{\"channel_id\":20006,\"ad_type\":5,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1}," +
            "{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]}," +
            "{\"channel_id\":20006,\"ad_type\":12,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1}," +
            "{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]}]}}";

    /**
     * Filled by initStrategyValue from ad_type 5 (video), 1 (inter), 4 (splash) and 12 (express);
     * each holds the infos of the last matching strategy entry with non-empty infos, and an entry
     * with empty infos leaves the previous contents in place.
     */
    public static List<StrategysBean.Infos> listVideo = new ArrayList<>();
    public static List<StrategysBean.Infos> listInter = new ArrayList<>();
    public static List<StrategysBean.Infos> listExpress = new ArrayList<>();
    public static List<StrategysBean.Infos> listSplash = new ArrayList<>();

    public StrategyConNew() {
    }

    public static void initAdStrategy(Context context) {
        try {
            String saved = ConfigUtils.getString(context, "strategyKey");
            // When the parse of the saved value returns null, the built-in default below is parsed
            // instead, so the lists get filled before any network result arrives.
            AdStrategyNew.Data data = ParseUtil.parseData(saved);
            LogUtil.e("广告策略111111111");
            if (data == null) {
                LogUtil.e("广告策略222222222");
                data = ParseUtil.parseData("{\"status\":1,\"msg\":\"ok\",\"data\":{\"strategys\":[{\"channel_id\":20006,\"ad_type\":1,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1},{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]},{\"channel_id\":20006,\"ad_type\":4,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1},{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]},{\"channel_id\":20006,\"ad_type\":5,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1},{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]},{\"channel_id\":20006,\"ad_type\":12,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1},{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]}]}}");
            }

            // Guards against the fallback parse also returning null.
            if (data != null) {
                initStrategyValue(context, data);
            }
        } catch (Exception e) {
            // Any exception from reading or parsing is logged and swallowed, leaving the static
            // lists as they were.
            e.printStackTrace();
            LogUtil.e("策略异常");
        }

    }

    /**
     * The saved or default strategy is applied synchronously before the request starts. The
     * request runs on a new thread so the blocking fetch stays off the caller's thread, and its
     * results overwrite the static state whenever it completes.
     */
    public static void updateConfig(final Context mActivity, final String channelId) {
        initAdStrategy(mActivity);
        Thread thread = new Thread() {
            public void run() {
                super.run();

                try {
                    String channel = channelId;
                    // A null or empty channelId falls back to ConfigUtil.channel_id; the query
                    // also carries this app's package name.
                    if (channel == null || "".equals(channel)) {
                        channel = ConfigUtil.channel_id;
                    }

                    String baseUrl = "https://task-async.example/index.php/Strategy/info?channel_id=" + channel;
                    String url = baseUrl + "&packagename=" + mActivity.getPackageName();
                    LogUtil.e("网略广告策略url===" + url);
                    String response = MyGet_1.getWebInfo(url);
                    if (StringUtilMy.stringAvalable(response)) {
                        LogUtil.e("网略广告策略response===" + response);
                        AdStrategyNew strategy = GsonUtils.fromJson(response, AdStrategyNew.class);
                        // Only status 1 is applied; any other status, a failed parse or an empty
                        // response leaves the saved strategy and static state untouched.
                        if (strategy != null && strategy.getStatus() == 1) {
                            AdStrategyNew.Data data = strategy.getData();
                            if (data != null) {
                                List<StrategysBean> strategys = data.getStrategys();
                                // The raw response is persisted only when it holds at least one
                                // strategy, so an empty answer does not overwrite the copy
                                // initAdStrategy reads on the next start; the data is still
                                // applied below even then, so its ads take effect.
                                if (strategys != null && strategys.size() > 0) {
                                    ConfigUtils.setString(mActivity, "strategyKey", response);
                                }

                                initStrategyValue(mActivity, data);
                                initAdsValue(mActivity, data);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Network or parse failures are swallowed, and the state from initAdStrategy
                    // stays in effect.
                    e.printStackTrace();
                }

            }
        };
        thread.start();
    }

    /**
     * Walks the strategies in order; for ad_type 5, 12, 1 or 4 with non-empty infos it replaces
     * the matching list, so a later entry of the same ad_type wins, and other ad_types are
     * ignored. Exceptions are swallowed after any lists already replaced.
     */
    public static void initStrategyValue(Context context, AdStrategyNew.Data data) {
        try {
            List<StrategysBean> strategys = data.getStrategys();
            if (strategys != null && strategys.size() > 0) {
                LogUtil.e("initStrategyValue");

                for(int i = 0; i < strategys.size(); ++i) {
                    StrategysBean bean = strategys.get(i);
                    int adType = bean.getAd_type();
                    List<StrategysBean.Infos> infos = bean.getInfos();
                    if (5 == adType) {
                        if (infos != null && infos.size() > 0) {
                            listVideo.clear();
                            listVideo.addAll(infos);
                            // Builds a comma-separated list of the video platform ids, skipping
                            // 1000; e.g. platforms 3, 4, 7 give "3,4,7," and the trailing comma is
                            // then cut to "3,4,7".
                            String param = "";

                            for(int j = 0; j < infos.size(); ++j) {
                                int platformId = infos.get(j).getPlarform_id();
                                if (1000 != platformId) {
                                    param = param + platformId + ",";
                                }
                            }

                            // Length above 1 means at least one id was appended; if every info is
                            // platform 1000, param stays empty and AdConfigUtil.adTypeParam keeps
                            // its previous value.
                            if (param.length() > 1) {
                                param = param.substring(0, param.length() - 1);
                                if (StringUtilMy.stringAvalable(param)) {
                                    AdConfigUtil.adTypeParam = param;
                                }
                            }

                            Log.e("aaa", "adParam===" + param + "   list.size==" + infos.size());
                        }
                    } else if (12 == adType) {
                        if (infos != null && infos.size() > 0) {
                            listExpress.clear();
                            listExpress.addAll(infos);
                        }
                    } else if (1 == adType) {
                        if (infos != null && infos.size() > 0) {
                            listInter.clear();
                            listInter.addAll(infos);
                        }
                    } else if (0 != adType && 4 == adType && infos != null && infos.size() > 0) {
                        listSplash.clear();
                        listSplash.addAll(infos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes each ads entry to initAdPos in list order; a null or empty ads list changes nothing.
     */
    public static void initAdsValue(Context context, AdStrategyNew.Data data) {
        try {
            List<AdsBean> ads = data.getAds();
            if (ads != null && ads.size() > 0) {
                for(int i = 0; i < ads.size(); ++i) {
                    AdsBean bean = ads.get(i);
                    initAdPos(context, bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches on plarform_id. 3, 4 and 7 each store position ids by ad_type into their
     * ConfigUtil fields, plus an app id; 1000 stores a wake channel id; any other id does nothing.
     */
    public static void initAdPos(Context context, AdsBean bean) {
        if (bean == null) {
            return;
        }
        try {
            int platformId = bean.getPlarform_id();
            List<AdsBean.Ad_type> adTypes = bean.getAd_type();
            if (3 == platformId) {
                try {
                    if (adTypes != null && adTypes.size() > 0) {
                        String appId = "";

                        // Only non-empty position ids overwrite a field. The app id is taken from
                        // every item, so the last item's value wins; if that one is empty, the app
                        // id update below is skipped even when earlier items had one.
                        for(int i = 0; i < adTypes.size(); ++i) {
                            AdsBean.Ad_type item = adTypes.get(i);
                            appId = item.getApp_id();
                            int adType = item.getAd_type();
                            String posId = item.getAd_posid();
                            if (StringUtilMy.stringAvalable(posId)) {
                                if (5 == adType) {
                                    ConfigUtil.CSJ_VIDEO_ID = posId;
                                } else if (12 == adType) {
                                    ConfigUtil.CSJ_Express_ID = posId;
                                } else if (1 == adType) {
                                    ConfigUtil.CSJ_Interaction_ID = posId;
                                } else if (0 != adType && 4 == adType) {
                                    ConfigUtil.CSJ_SPLASH_ID = posId;
                                }
                            }
                        }

                        if (StringUtilMy.stringAvalable(appId)) {
                            // The SDK is initialised only the first time an app id is stored;
                            // later calls just replace CSJ_App_ID without initialising again.
                            if (!StringUtilMy.stringAvalable(ConfigUtil.CSJ_App_ID)) {
                                SceneUtil.initCSJAd(context.getApplicationContext(), appId);
                            }

                            ConfigUtil.CSJ_App_ID = appId;
                        }

                        LogUtil.e("穿山甲的===" + ConfigUtil.CSJ_App_ID + "    " + ConfigUtil.CSJ_VIDEO_ID + "   " + ConfigUtil.CSJ_Express_ID + "  " + ConfigUtil.CSJ_Interaction_ID);
                    } else {
                        LogUtil.e("csj pos null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("csj pos Exception");
                }
            } else if (4 == platformId) {
                try {
                    if (adTypes != null && adTypes.size() > 0) {
                        String appId = "";

                        for(int i = 0; i < adTypes.size(); ++i) {
                            AdsBean.Ad_type item = adTypes.get(i);
                            appId = item.getApp_id();
                            int adType = item.getAd_type();
                            String posId = item.getAd_posid();
                            if (StringUtilMy.stringAvalable(posId)) {
                                if (5 == adType) {
                                    ConfigUtil.GDT_VIDEO_ID = posId;
                                } else if (12 == adType) {
                                    ConfigUtil.GDT_Express_ID = posId;
                                } else if (1 == adType) {
                                    ConfigUtil.GDT_Interaction_ID = posId;
                                } else if (0 != adType && 4 == adType) {
                                    ConfigUtil.GDT_SPLASH_ID = posId;
                                }
                            }
                        }

                        if (StringUtilMy.stringAvalable(appId)) {
                            if (!StringUtilMy.stringAvalable(ConfigUtil.GDT_App_ID)) {
                                SceneUtil.initGDTAd(context.getApplicationContext(), appId);
                            }

                            ConfigUtil.GDT_App_ID = appId;
                        }

                        LogUtil.e("广点通的===" + ConfigUtil.GDT_App_ID + "    " + ConfigUtil.GDT_VIDEO_ID + "   " + ConfigUtil.GDT_Express_ID + "  " + ConfigUtil.GDT_Interaction_ID);
                    } else {
                        LogUtil.e("gdt pos null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("gdt pos Exception");
                }
            } else if (7 == platformId) {
                try {
                    if (adTypes != null && adTypes.size() > 0) {
                        String appId = "";

                        for(int i = 0; i < adTypes.size(); ++i) {
                            AdsBean.Ad_type item = adTypes.get(i);
                            int adType = item.getAd_type();
                            String posId = item.getAd_posid();
                            if (5 == adType && StringUtilMy.stringAvalable(posId)) {
                                ConfigUtil.KS_VIDEO_ID = posId;
                            } else if (12 == adType && StringUtilMy.stringAvalable(posId)) {
                                ConfigUtil.KS_Express_ID = posId;
                            } else if (1 == adType && StringUtilMy.stringAvalable(posId)) {
                                ConfigUtil.KS_Interaction_ID = posId;
                            } else if (0 != adType && 4 == adType && StringUtilMy.stringAvalable(posId)) {
                                ConfigUtil.KS_SPLASH_ID = posId;
                            }

                            // The app id is read after the position ids, with the same
                            // last-item-wins rule as the other platforms.
                            appId = item.getApp_id();
                        }

                        if (StringUtilMy.stringAvalable(appId)) {
                            ConfigUtil.KS_APPID = appId;
                        }

                        LogUtil.e("快手的===" + ConfigUtil.KS_APPID + "    " + ConfigUtil.KS_VIDEO_ID);
                        // Unlike platforms 3 and 4, initKSSDK runs on every call while KS_APPID is
                        // set, including a value kept from an earlier call when this response's
                        // last app id is empty.
                        if (StringUtilMy.stringAvalable(ConfigUtil.KS_APPID)) {
                            SceneUtil.initKSSDK(context.getApplicationContext(), ConfigUtil.KS_APPID);
                        }
                    } else {
                        LogUtil.e("ks pos null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("ks pos Exception");
                }
            } else if (1000 == platformId && adTypes != null && adTypes.size() > 0) {
                // platform 1000 carries the wake channel id in its first position id
                String posId = adTypes.get(0).getAd_posid();
                if (StringUtilMy.stringAvalable(posId)) {
                    // Integer.parseInt throws on a non-numeric id; the outer catch swallows it and
                    // wakeChannelId keeps its old value.
                    ConfigUtil.wakeChannelId = Integer.parseInt(posId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
