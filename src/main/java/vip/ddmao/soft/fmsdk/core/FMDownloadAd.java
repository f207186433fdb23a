/*
 * Loads download-type ads and relays their lifecycle to an FMADListener. load starts preload,
 * which runs on FMDefer: it fetches a coin task and resolves an ad slot. Its done step then calls
 * getAd, which pulls ads into the static Manager pool, and selectAd picks one. Outcomes are posted
 * as MESSAGE codes to a single Handler. AD_FAILED loops back through AUTO_LOAD until the attempt
 * count reaches the caller's maximum. Manager's maps and lists are static, so loaded ads, ignore
 * keys and the last-download instance are shared by every instance; pooled ads drop out after
 * OVER_TIME. show must follow a successful load, because it uses the loader and ad that getAd and
 * selectAd set.
 */
package vip.ddmao.soft.fmsdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AdConfig;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdRequestData;
import com.tmsdk.module.coin.AppRetainModel;
import com.tmsdk.module.coin.AppRetainSpUtil;
import com.tmsdk.module.coin.AppRetainUtil;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.SubmitResultItem;
import com.tmsdk.module.coin.TMSDKContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vip.ddmao.soft.fmsdk.FMEntry;

/**
 * FM下载广告
 */
@SuppressWarnings("unused")
public class FMDownloadAd {

    /**
     * 消息
     */
    public static class MESSAGE {
        //广告加载成功
        public static final int AD_LOAD = 3;
        //广告加载失败、重试失败
        public static final int AD_FAILED = 4;
        //广告展示
        public static final int AD_SHOW = 5;
        //广告点击
        public static final int AD_CLICK = 6;
        //广告下载开始
        public static final int AD_DOWNLOAD_START = 7;
        //广告下载失败
        public static final int AD_DOWNLOAD_FAILED = 8;
        //广告下载进行中
        public static final int AD_DOWNLOAD_ING = 9;
        //广告下载完毕
        public static final int AD_DOWNLOAD_FINISH = 10;
        //广告安装开始
        public static final int AD_INSTALL_START = 11;
        //广告安装完毕
        public static final int AD_INSTALL_SUCCESS = 12;
        //广告激活完成
        public static final int AD_ACTIVE = 13;
        //会自动加载
        public static final int AUTO_LOAD = 512;
    }

    //广告ID：广点通的“下载类广告版位”
    public static final int COIN_DOWNLOAD_APP_AD = 103;
    //默认广告过期时间：10分钟
    public static long OVER_TIME = 10 * 60 * 1000;

    //金币服务
    private CoinManager mCoinManager = null;
    //用户名
    private String TmsdkAccount = "";
    //密钥
    private String TmsdkToken = "";
    //当前广告ID
    private int slotId = COIN_DOWNLOAD_APP_AD;
    //消息处理
    private Handler handler = null;
    //下载助手类
    private ADDownLoad mAdDownLoad = null;
    //最终包名
    private String finalPackageName = "";
    //金币任务
    private CoinTask coinTask = null;
    //Json对象
    private Gson gson = null;
    //广告显示容器
    private ViewGroup showView = null;
    //广告监听器
    private FMADListener fmadListener = null;
    //广告实体
    private AdMetaInfo metaInfo = null;
    //展示实体
    private AdDisplayModel displayModel = null;

    //最后消息
    private FMResultMessage lastMessage;
    //是否已准备
    private boolean prepared = false;
    //最后时间戳
    private long lastTimestamp = 0;
    //安装包路径，方便删除：非必须
    private String apkPath = "";
    //重复次数间隔时间
    private long mRepeatTimeInterval = 0;
    //重复最大次数
    private int mRepeatMaxCount = 0;
    //当前重复次数
    private int repeat = 0;


    /**
     * Used for storage, package checks, FMDefer work and ad loading for the life of the object.
     */
    private Context context;
    /**
     * Always refers to this instance; it is the reference handed to Manager from the handler and
     * the ad callbacks.
     */
    private FMDownloadAd downloadAd;

    /**
     * 取广点通广告实体
     *
     * @return AdMetaInfo
     */
    public AdMetaInfo getMetaInfo() {
        // Returns the ad chosen by selectAd, or null before a load completes or after preload
        // clears it.
        return metaInfo;
    }

    /**
     * 取展示实体
     *
     * @return AdDisplayModel
     */
    public AdDisplayModel getDisplayModel() {
        return displayModel;
    }

    /**
     * 内部使用：不要调用
     *
     * @param metaInfo  广点通广告实体
     */
    public void setMetaInfo(AdMetaInfo metaInfo) {
        // Replacing the ad here changes what show, exchange, launch and the handler's report cases
        // use.
        this.metaInfo = metaInfo;
        FMLogger.d("set meta info:" + metaInfo);
    }

    /**
     * 内部使用：不要调用
     *
     * @param displayModel 展示实体
     */
    public void setDisplayModel(AdDisplayModel displayModel) {
        // Within this class only this setter assigns a model, and preload resets it to null. Until
        // a caller sets it, the report calls in the handler are skipped.
        this.displayModel = displayModel;
    }

    /**
     * 广告构造函数
     * @param context Context
     */
    public FMDownloadAd(Context context) {
        // The Gson instance is used in the AD_ACTIVE case to read a stored AppRetainModel.
        this.context = context;
        gson = new Gson();
        TmsdkAccount = FMStorage.getInstance().getStringData(context, FMDownloadAd.class.getSimpleName(), "tmsdk_account");
        TmsdkToken = FMStorage.getInstance().getStringData(context, FMDownloadAd.class.getSimpleName(), "tmsdk_token");
        // On first use no account is stored, so one is generated as "a" plus the current
        // milliseconds, with a token derived from it by FMCrypto.GetStringMd5. Both are persisted
        // so later instances send the same credentials to the coin service.
        if (TextUtils.isEmpty(TmsdkAccount)) {
            TmsdkAccount = "a" + System.currentTimeMillis();
            TmsdkToken = FMCrypto.GetStringMd5(TmsdkAccount);
            FMStorage.getInstance().pushStringData(context, FMDownloadAd.class.getSimpleName(), "tmsdk_account", TmsdkAccount);
            FMStorage.getInstance().pushStringData(context, FMDownloadAd.class.getSimpleName(), "tmsdk_token", TmsdkToken);
        }
        // Handler(Callback) binds to the Looper of the calling thread, so the constructor must run
        // on a thread that has one. All MESSAGE cases then run on that thread.
        initHandler();
        downloadAd = this;
    }

    /**
     * 初始化消息
     */
    @SuppressWarnings("ALL")
    private void initHandler() {
        // Every case runs in this callback. Codes outside MESSAGE are only logged. Returning false
        // lets the Handler's default handleMessage run as well.
        handler = new Handler(msg -> {
            FMLogger.d("msg.what = " + msg.what);
            switch (msg.what) {
                //广告加载成功。fmsdk内使用：不要手动调用
                case MESSAGE.AD_LOAD: {
                    // This code is posted by load when the current ad is still fresh, and by
                    // selectAd after it picks an ad. It reaches the listener only when an ad is
                    // actually set.
                    if (fmadListener != null && metaInfo != null) {
                        fmadListener.onADLoad(metaInfo);
                    }
                    break;
                }
                case MESSAGE.AUTO_LOAD: {
                    // repeat is checked again because load may have reset the limits between the
                    // AD_FAILED that queued this message and its delivery.
                    if (repeat < mRepeatMaxCount) {
                        preload();
                    }
                    break;
                }
                //广告加载失败
                case MESSAGE.AD_FAILED: {
                    // preload increments repeat before each attempt. With load's defaults
                    // (interval 0, max 1), the first failure finds repeat 1, which is not below 1,
                    // so the listener gets onError with no retry. With max 3, attempts 1 and 2 are
                    // retried and the third failure reports.
                    if (repeat < mRepeatMaxCount) {
                        if (mRepeatTimeInterval > 0) {
                            handler.sendEmptyMessageDelayed(MESSAGE.AUTO_LOAD, mRepeatTimeInterval);
                        } else {
                            handler.sendEmptyMessage(MESSAGE.AUTO_LOAD);
                        }
                    } else {
                        FMLogger.d("repeat max,now will stop repeat.");
                        if (fmadListener != null) {
                            // lastMessage holds the code and text set by whichever step failed:
                            // 800502 from preload, or 800503 or 800504 from getAd and selectAd.
                            fmadListener.onError(lastMessage.getCode(), lastMessage.getMessage());
                        }
                    }
                    break;
                }
                //广告展示
                case MESSAGE.AD_SHOW: {
                    if (fmadListener != null) {
                        fmadListener.onADShow();
                    }
                    break;
                }
                //广告点击
                case MESSAGE.AD_CLICK: {
                    FMLogger.d("ad clicked...");
                    // Records this instance so other code can reach the ad being interacted with
                    // through Manager.getLastDownloadAd.
                    Manager.setLastDownloadAd(downloadAd);
                    if (fmadListener != null) {
                        fmadListener.onADClick();
                    }
                    break;
                }
                //开始下载应用包
                case MESSAGE.AD_DOWNLOAD_START: {
                    FMLogger.d("handler AD_DOWNLOAD_START...");
                    if (displayModel != null) {
                        // The start of the download is reported only when a display model has been
                        // set from outside.
                        ShanHuAD.reportStartDownload(displayModel);
                    }
                    break;
                }
                //远程下载失败
                case MESSAGE.AD_DOWNLOAD_FAILED: {
                    // msg.obj must be a String or null here, or the cast throws.
                    FMLogger.d("handler AD_DOWNLOAD_FAILED:" + (String) msg.obj);
                    break;
                }
                //下载中:fm-sdk内使用：不要调用
                case MESSAGE.AD_DOWNLOAD_ING: {
                    // msg.obj must be a non-null Integer, because unboxing null would throw.
                    int downloadPosition = (int) msg.obj;
                    FMLogger.d("handler AD_DOWNLOAD_ING:" + downloadPosition);
                    if (fmadListener != null) {
                        fmadListener.onDownloadProgress(downloadPosition);
                    }
                    break;
                }
                //下载完成:fm-sdk内使用：不要调用
                case MESSAGE.AD_DOWNLOAD_FINISH: {
                    // The download is marked as this instance's before reporting, like click and
                    // install start.
                    Manager.setLastDownloadAd(downloadAd);
                    if (displayModel != null && metaInfo != null) {
                        ShanHuAD.reportDownloadFinish(displayModel);
                        // The path is kept for the install-start record and for deleteApk. When
                        // onGDTEventStatusChanged posts this code it carries no obj, so apkPath
                        // becomes null and deleteApk later skips.
                        apkPath = (String) msg.obj;
                        // The download record and the install-start record store the same fields
                        // and differ only in one argument, 1 here and 2 there.
                        AppRetainUtil.putDownloadAppToSp(displayModel.packageName,
                                new AppRetainModel(System.currentTimeMillis(), displayModel.packageName, -1,
                                        displayModel.uniqueKey, apkPath, 1,
                                        metaInfo.title, metaInfo.cta, metaInfo.icon));
                    }
                    if (fmadListener != null) {
                        fmadListener.onDownloadFinish();
                    }
                    break;
                }
                //安装开始:fm-sdk内使用：不要调用
                case MESSAGE.AD_INSTALL_START: {
                    Manager.setLastDownloadAd(downloadAd);
                    if (displayModel != null && metaInfo != null) {
                        // Install start is reported and the stored record is replaced with the
                        // install-state record, which reuses apkPath from the download step.
                        ShanHuAD.reportInstalled(displayModel);
                        AppRetainUtil.putInstalledAppToSp(displayModel.packageName,
                                new AppRetainModel(System.currentTimeMillis(), displayModel.packageName, -1,
                                        displayModel.uniqueKey, apkPath, 2,
                                        metaInfo.title, metaInfo.cta, metaInfo.icon));
                    }
                    FMLogger.d("handler AD_INSTALL_START...");
                    break;
                }
                //安装成功:fm-sdk内使用：不要调用
                case MESSAGE.AD_INSTALL_SUCCESS: {
                    // The coin task is submitted before the package file is removed. submit
                    // returns at once when preload found no task.
                    submit();
                    deleteApk();
                    if (fmadListener != null) {
                        fmadListener.onInstalled();
                    }
                    break;
                }
                //激活完成:fm-sdk内使用：不要调用
                case MESSAGE.AD_ACTIVE: {
                    if (displayModel != null && metaInfo != null) {
                        ShanHuAD.reportActive(displayModel);
                        // The stored JSON is read under the package name. A missing entry yields
                        // "", which Gson parses to null, hence the null check before marking the
                        // click.
                        AppRetainModel model = gson.fromJson(AppRetainSpUtil.getISharePreferenceImp()
                                .getString(displayModel.packageName, ""), AppRetainModel.class);
                        if (model != null) {
                            model.clickNum = 1;
                            AppRetainUtil.putInstalledAppToSp(displayModel.packageName, model);
                        }
                    }
                    if (fmadListener != null) {
                        fmadListener.onActive();
                    }
                    break;
                }
            }
            return false;
        });
    }

    /**
     * Requests ads for the slot preload resolved. Each call replaces mAdDownLoad, so show uses the
     * loader from the latest call. Loaded ads go into the shared pool before one is picked.
     */
    @SuppressWarnings("ALL")
    private void getAd() {
        List<AdID> list = new ArrayList<>();
        list.add(new AdID(slotId, null, 968, 300));
        //单个广告位一次多次拉取广告的数目
        mAdDownLoad = new ADDownLoad(30);
        mAdDownLoad.load(context, new AdInfoListener() {
            @Override
            public void onAdLoaded(List<AdMetaInfo> list) {
                FMLogger.d("ad list size:" + list.size());
                // New ads are merged into the shared pool. An empty result can still succeed if
                // the pool holds unexpired, unignored ads from earlier loads.
                if (list.size() != 0) {
                    Manager.addLoadedAds(list);
                }
                if (Manager.getLoadedAds().size() == 0) {
                    lastMessage = new FMResultMessage(800503, "广告列表为空");
                    handler.sendEmptyMessage(MESSAGE.AD_FAILED);
                } else {
                    selectAd(null);
                    prepared = true;
                }
            }

            @Override
            public void onAdError(ADError adError) {
                FMLogger.e("广告失败：code=" + adError.code + ",msg=" + adError.msg);
                // An error falls back to pooled ads only if nothing has been prepared yet.
                // Otherwise the error is reported through AD_FAILED with code 800504.
                if (!prepared && Manager.getLoadedAds().size() > 0) {
                    selectAd(null);
                    prepared = true;
                } else {
                    lastMessage = new FMResultMessage(800504, "获取广告失败：code=" + adError.code + ",msg=" + adError.msg);
                    handler.sendEmptyMessage(MESSAGE.AD_FAILED);
                }
            }

            @Override
            public void onGDTEventStatusChanged(int type) {
                FMLogger.d("onGDTEventStatusChanged:" + type);
                // Only event type 8 is acted on; it is turned into AD_DOWNLOAD_FINISH with no
                // path.
                if (type == 8) {
                    handler.sendEmptyMessage(MESSAGE.AD_DOWNLOAD_FINISH);
                }
            }

            @Override
            public void onAdClick(NativeUnifiedADData nativeUnifiedADData, AdMetaInfo adMetaInfo) {
                // 点击广告
                if (metaInfo != null && !TextUtils.isEmpty(metaInfo.getPackageName())) {
                    finalPackageName = metaInfo.getPackageName();
                }
                handler.sendEmptyMessage(MESSAGE.AD_CLICK);
            }

            @Override
            public void onAdShow(AdMetaInfo adMetaInfo) {
                // The shown ad is registered under its key. Manager.add keeps the first instance
                // stored for a key, so a later instance showing the same ad does not replace it.
                Manager.add(metaInfo, downloadAd);
                handler.sendEmptyMessage(MESSAGE.AD_SHOW);
            }
        }, list);
    }

    /**
     * 选择广告
     */
    @SuppressWarnings("ALL")
    private void selectAd(AdMetaInfo nowMetaInfo) {
        // getLoadedAds builds a fresh list each call, so removing the current ad below only
        // affects this local copy and not the pool.
        List<AdMetaInfo> ads = Manager.getLoadedAds();
        if (ads.size() != 0) {
            if (nowMetaInfo != null) {
                for (int i = 0; i < ads.size(); i++) {
                    AdMetaInfo metaInfo = ads.get(i);
                    // Ads are compared by Manager.getKey, ignoring case, and only the first match
                    // is dropped.
                    if (Manager.getKey(nowMetaInfo).equalsIgnoreCase(Manager.getKey(metaInfo))) {
                        ads.remove(i);
                        break;
                    }
                }
                // When the current ad was the only candidate, exchange ends in AD_FAILED with
                // 800503 instead of returning the same ad.
                if (ads.size() == 0) {
                    lastMessage = new FMResultMessage(800503, "没有更多广告了");
                    handler.sendEmptyMessage(MESSAGE.AD_FAILED);
                    return;
                }
            }
            //广告列表只要有一个，总能返回广告
            metaInfo = ads.get((int) (System.currentTimeMillis() % ads.size()));
            List<AdMetaInfo> infos = new ArrayList<>();
            String packageName = "";
            // Only ads that name a package that is not yet installed become preferred candidates.
            for (AdMetaInfo info : ads) {
                packageName = info.getPackageName();
                FMLogger.d("list uniqueKey:" + Manager.getKey(info));
                FMLogger.d("list packageName:" + packageName);
                FMLogger.d("list title:" + info.title + ",desc:" + info.desc);
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                if (FMPackage.isPackageInstalled(context, packageName)) {
                    continue;
                }
                infos.add(info);
            }
            if (infos.size() > 0) {
                // The same time-based index is taken over the filtered list. Example: 2 candidates
                // at 1003 ms gives index 1.
                metaInfo = infos.get((int) (System.currentTimeMillis() % infos.size()));
            }
            FMLogger.d("get ad:" + metaInfo.getPackageName());
            // If the chosen ad has no package name, finalPackageName keeps its previous value,
            // which may come from setPackageName.
            if (!TextUtils.isEmpty(metaInfo.getPackageName())) {
                finalPackageName = metaInfo.getPackageName();
            }
            // This starts the OVER_TIME window that isOvertime measures.
            lastTimestamp = System.currentTimeMillis();
            lastMessage = new FMResultMessage(800202, "获取广告成功：" + finalPackageName);
            handler.sendEmptyMessage(MESSAGE.AD_LOAD);
        } else {
            lastMessage = new FMResultMessage(800503, "广告列表为空");
            handler.sendEmptyMessage(MESSAGE.AD_FAILED);
        }
    }

    /**
     * 删除安装包
     */
    private void deleteApk() {
        // Only an existing regular file is removed. The result of delete is not checked, and any
        // exception is logged rather than thrown.
        try {
            if (!TextUtils.isEmpty(apkPath)) {
                File file = new File(apkPath);
                if (file.exists() && file.isFile()) {
                    FMLogger.d("delete file...");
                    file.delete();
                }
            }
        } catch (Exception e) {
            FMLogger.e("delete apk error:" + e.toString());
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // coinTask and mCoinManager are assigned only together in preload's non-test branch, so a
        // non-null task implies a manager to submit it to.
        if (coinTask == null) {
            return;
        }
        // The submission runs through FMDefer with the persisted account and token.
        new FMDefer(context)
                .when(context -> {
                    try {
                        CoinRequestInfo coinRequestInfo = new CoinRequestInfo();
                        coinRequestInfo.accountId = TmsdkAccount;
                        coinRequestInfo.loginKey = TmsdkToken;
                        ArrayList<CoinTask> task = new ArrayList<>();
                        task.add(coinTask);
                        ArrayList<SubmitResultItem> submitResultItems = new ArrayList<>();
                        Coin renewedCoin = new Coin();
                        // The call fills renewedCoin and submitResultItems and returns a value,
                        // but none of them is read here.
                        mCoinManager.SubmitBatchTask(coinRequestInfo, task, renewedCoin, submitResultItems);
                    } catch (Exception e) {
                        FMLogger.e("submit task error:" + e.toString());
                    }
                    return null;
                })
                .start();
    }

    /**
     * 取消息处理器
     *
     * @return Handler
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 设置package name
     * @param packageName 包名
     */
    public void setPackageName(String packageName) {
        // The caller's name applies only when no ad is set or the ad has no package name. An ad's
        // own package name always takes precedence.
        try {
            if (metaInfo == null) {
                finalPackageName = packageName;
                return;
            }
            if (TextUtils.isEmpty(metaInfo.getPackageName())) {
                finalPackageName = packageName;
            }
        } catch (Exception e) {
            FMLogger.d("set package name error:" + e.toString());
        }
    }

    /**
     * 取最终包名
     *
     * @return 包名
     */
    public String getFinalPackageName() {
        return finalPackageName;
    }

    /**
     * 是否准备好广告
     *
     * @return ture：准备好
     */
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * 取广点通广告实体
     *
     * @return 广点通广告实体列表
     */
    public List<AdMetaInfo> getMetaInfoList() {
        // Returns a newly filtered copy of the shared pool, without expired or ignored ads, so
        // changing it does not change the pool.
        return Manager.getLoadedAds();
    }

    /**
     * 换一个
     */
    public void exchange() {
        // Picks another ad while excluding the current one. Nothing happens before a successful
        // load.
        if (prepared && metaInfo != null) {
            selectAd(metaInfo);
        }
    }

    /**
     * 是否过期
     * 未准备好、没有广告实体、超过一定时间都归为过期
     *
     * @return boolean ture:过期，不可用
     */
    public boolean isOvertime() {
        // OVER_TIME is 10 * 60 * 1000 = 600000 ms. An ad picked 600000 ms ago already counts as
        // expired, as does any state where prepared is false or no ad is set.
        if (!prepared || metaInfo == null || System.currentTimeMillis() - lastTimestamp >= OVER_TIME) {
            return true;
        }
        return false;
    }

    /**
     * 拉起
     * finalPackageName 非空
     * 包已安装
     */
    public void launch() {
        // Launching needs a chosen ad, a known package name and that package to be installed.
        // Otherwise nothing happens.
        if (metaInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(finalPackageName)) {
            FMLogger.d("package name:" + finalPackageName);
            if (FMPackage.isPackageInstalled(context, finalPackageName)) {
                // AD_ACTIVE is only queued here, so the activation report and the listener's
                // onActive run later on the handler's thread.
                handler.sendEmptyMessage(MESSAGE.AD_ACTIVE);
                FMPackage.launchApk(context, finalPackageName);
            }
        }
    }

    /**
     * 预先加载广告
     */
    private void preload() {
        // State is cleared first so isOvertime reports expired and AD_LOAD stays silent until a
        // new ad is selected. repeat counts attempts for the AD_FAILED retry check.
        prepared = false;
        metaInfo = null;
        displayModel = null;
        repeat++;
        new FMDefer(context)
                .when(context -> {
                    // In test mode no task is fetched, so coinTask and mCoinManager keep whatever
                    // earlier calls left.
                    if (!FMEntry.isTestMode()) {
                        //取任务
                        FMLogger.d("get task...");
                        mCoinManager = ManagerCreator.getManager(CoinManager.class);
                        CoinRequestInfo coinRequestInfo = new CoinRequestInfo();
                        coinRequestInfo.accountId = TmsdkAccount;
                        coinRequestInfo.loginKey = TmsdkToken;
                        ArrayList<CoinTaskType> coinTaskTypes = new ArrayList<>();
                        Coin renewedCoin = new Coin();
                        ArrayList<Integer> taskTypes = new ArrayList<>();
                        taskTypes.add(slotId);
                        // GetTasks fills coinTaskTypes. A non-zero ret or an empty result leaves
                        // coinTask unchanged but does not stop the slot request.
                        int ret = mCoinManager.GetTasks(coinRequestInfo, taskTypes, renewedCoin, coinTaskTypes);
                        FMLogger.d("get tasks ret:" + ret);
                        if (ret != 0 || coinTaskTypes.size() == 0) {
                            FMLogger.e("获取任务失败：ret=" + ret);
                        } else {
                            FMLogger.d("coinTaskTypes size:" + coinTaskTypes.size());
                            for (CoinTaskType coinTaskType : coinTaskTypes) {
                                int size = coinTaskType.coinTasks.size();
                                for (int i = 0; i < size; i++) {
                                    FMLogger.d("task:" + coinTaskType.coinTasks.get(i).toString());
                                    int taskStatus = coinTaskType.coinTasks.get(i).task_status;
                                    // break only leaves the inner loop, so a matching task in a
                                    // later task type overwrites one found earlier.
                                    if (taskStatus == 1) {
                                        coinTask = coinTaskType.coinTasks.get(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    FMLogger.d("preload...");
                    // slotId is reset because the previous call replaced it with the returned
                    // positionId, and the request must start from the fixed slot.
                    slotId = COIN_DOWNLOAD_APP_AD;
                    Bundle bundle = new Bundle();
                    bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), 30);
                    bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), "fmsdk");
                    AdConfig adReq = new AdConfig(slotId, bundle);
                    adReq = AdConfigManager.checkParam(adReq, 5000L);
                    AdRequestData adRequestData = AdConfigManager.getSimplePositionAdConfig(adReq);
                    // Without request data, lastMessage gets 800502. The done step treats any code
                    // other than 800201 as failure.
                    if (adRequestData == null) {
                        FMLogger.e("adRequestData: null");
                        lastMessage = new FMResultMessage(800502, "获取广告位请求失败");
                        return null;
                    } else {
                        slotId = adRequestData.positionId;
                        FMLogger.d("slotId = " + slotId);
                        lastMessage = new FMResultMessage(800201, "获取广告位成功：slotId=" + slotId);
                    }
                    FMLogger.d("guid:" + TMSDKContext.getGUID());
                    return null;
                })
                .done((context, context1) -> {
                    // The done step depends on the when step having set lastMessage: 800201 leads
                    // to getAd, and anything else leads to AD_FAILED.
                    if (lastMessage != null) {
                        FMLogger.d("getTask code=" + lastMessage.getCode() + ",message=" + lastMessage.getMessage());
                        if (lastMessage.getCode() == 800201) {
                            //取广告
                            FMLogger.d("execute get ad...");
                            getAd();
                        } else {
                            FMLogger.d("ad failed...");
                            handler.sendEmptyMessage(MESSAGE.AD_FAILED);
                        }
                    }
                })
                .start();
    }

    /**
     * 加载广告
     * @param fmadListener 广告回调接口
     */
    public void load(FMADListener fmadListener) {
        // The defaults give a single attempt with no retry and no delay.
        this.load(fmadListener, 0L, 1);
    }

    /**
     * 加载广告
     * @param fmadListener 广告回调接口
     * @param repeatTimeInterval 重复时间间隔
     * @param repeatMaxCount 最大重复次数
     */
    public void load(FMADListener fmadListener, long repeatTimeInterval, int repeatMaxCount) {
        // Limits and counter are reset on every call, so a new load gets the full retry budget.
        mRepeatTimeInterval = repeatTimeInterval;
        mRepeatMaxCount = repeatMaxCount;
        repeat = 0;
        this.fmadListener = fmadListener;
        // A fresh ad is delivered again without a network request. Otherwise a full task, slot and
        // ad load starts.
        if (!isOvertime()) {
            handler.sendEmptyMessage(MESSAGE.AD_LOAD);
        } else {
            preload();
        }
    }

    /**
     * 展示广告
     * @param adView 广点通广告容器
     * @param reuse View
     */
    public void show(NativeAdContainer adView, ViewGroup reuse) {
        // Must follow onADLoad. mAdDownLoad is created in getAd and metaInfo in selectAd, and both
        // come from the latest load.
        showView = reuse;
        mAdDownLoad.registerViewForInteraction(metaInfo, adView, reuse);
    }

    /**
     * 设置广告监听器
     * @param fmadListener FMADListener
     */
    public void setAdListener(FMADListener fmadListener) {
        // Swaps the listener without reloading. Later handler messages go to the new one.
        this.fmadListener = fmadListener;
    }

    /**
     * 忽略此广告
     *
     * @param metaInfo 广点通广告实体
     */
    public static void ignore(AdMetaInfo metaInfo) {
        // Ignored keys are static, so the ad is hidden from every instance until clearIgnore.
        if (metaInfo != null) {
            Manager.ignore(metaInfo);
        }
    }

    /**
     * 清空忽略列表
     */
    public static void clearIgnore() {
        Manager.clearIgnore();
    }

    /**
     * Process-wide registry shared by all instances. It keeps the loaded-ad pool with load times,
     * ignore keys, the instance registered per ad key and the most recent downloading instance.
     */
    @SuppressWarnings("ALL")
    public static class Manager {

        //下载广告映射表
        private static Map<String, FMDownloadAd> downloadAdMap = new HashMap<>();
        //最后下载广告
        private static FMDownloadAd lastDownloadAd = null;
        //忽略keys
        private static List<String> ignoreKeys = new ArrayList<>();
        //广告映射表
        private static Map<String, FMAdInfo> adInfos = new HashMap<>();

        /**
         * 设置最后下载广告
         * @param downloadAd FMDownloadAd
         */
        public static void setLastDownloadAd(FMDownloadAd downloadAd) {
            Manager.lastDownloadAd = downloadAd;
        }

        /**
         * 取最近下载广告
         * @return FMDownloadAd
         */
        public static FMDownloadAd getLastDownloadAd() {
            return Manager.lastDownloadAd;
        }

        /**
         * 取键
         *
         * @param metaInfo 广点通广告实体
         * @return 键
         */
        public static String getKey(AdMetaInfo metaInfo) {
            // The key is the first non-empty value of uniqueKey, package name, download URL,
            // title, desc, icon and image. For example, an ad with no uniqueKey but package "a.b"
            // keys as "a.b". A null ad or one with all fields empty keys as "default", so such ads
            // collide.
            String key = "";
            if (metaInfo != null) {
                key = metaInfo.uniqueKey;
                if (TextUtils.isEmpty(key)) {
                    key = metaInfo.getPackageName();
                    if (TextUtils.isEmpty(key)) {
                        key = metaInfo.getDownLoadUrl();
                        if (TextUtils.isEmpty(key)) {
                            key = metaInfo.title;
                            if (TextUtils.isEmpty(key)) {
                                key = metaInfo.desc;
                                if (TextUtils.isEmpty(key)) {
                                    key = metaInfo.icon;
                                    if (TextUtils.isEmpty(key)) {
                                        key = metaInfo.image;
                                        if (TextUtils.isEmpty(key)) {
                                            key = "default";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return TextUtils.isEmpty(key) ? "default" : key;
        }

        /**
         * 添加
         *
         * @param metaInfo 广点通广告实体
         */
        public static void add(AdMetaInfo metaInfo, FMDownloadAd downloadAd) {
            // An existing entry is kept, so the first instance stored for a key wins.
            String key = getKey(metaInfo);
            if (!downloadAdMap.containsKey(key)) {
                downloadAdMap.put(key, downloadAd);
            }
        }

        /**
         * 取FMDownloadAd实体
         *
         * @param key 键
         * @return FMDownloadAd
         */
        public static FMDownloadAd get(String key) {
            // Returns null when no instance is stored for the key.
            FMDownloadAd downloadAd = null;
            if (downloadAdMap.containsKey(key)) {
                downloadAd = downloadAdMap.get(key);
            }
            return downloadAd;
        }

        /**
         * 移除
         *
         * @param key 键
         */
        public static void remove(String key) {
            downloadAdMap.remove(key);
        }

        /**
         * 移除
         *
         * @param metaInfo 广点通广告实体
         */
        public static void remove(AdMetaInfo metaInfo) {
            String key = getKey(metaInfo);
            if (!TextUtils.isEmpty(key)) {
                downloadAdMap.remove(key);
            }
        }

        /**
         * 是否存在
         *
         * @param key 键
         * @return ture:存在
         */
        public static boolean exist(String key) {
            return downloadAdMap.containsKey(key);
        }

        /**
         * 添加广告
         *
         * @param list 广点通广告实体列表
         */
        public static void addLoadedAds(List<AdMetaInfo> list) {
            // The list must not be null. An ad with an already stored key replaces the old entry
            // and gets a new load time, which restarts its expiry.
            if (list.size() == 0) {
                return;
            }
            for (AdMetaInfo info : list) {
                String key = getKey(info);
                FMAdInfo fmAdInfo = new FMAdInfo();
                fmAdInfo.key = key;
                fmAdInfo.metaInfo = info;
                fmAdInfo.loadMillisecond = System.currentTimeMillis();
                if (adInfos.containsKey(key)) {
                    adInfos.remove(key);
                }
                adInfos.put(key, fmAdInfo);
            }
        }

        /**
         * 加载广告数量
         *
         * @return 数量
         */
        public static int getLoadedCount() {
            // The count includes expired and ignored entries that getLoadedAds has not pruned or
            // filtered.
            return adInfos.size();
        }

        /**
         * 忽略广告
         *
         * @param metaInfo 广点通广告实体
         */
        public static void ignore(AdMetaInfo metaInfo) {
            String key = getKey(metaInfo);
            // Keys are stored once, so ignoring the same ad twice has no extra effect.
            if (!ignoreKeys.contains(key)) {
                ignoreKeys.add(key);
            }
        }

        /**
         * 清空忽略列表
         */
        public static void clearIgnore() {
            ignoreKeys.clear();
        }

        /**
         * 取加载广告列表
         *
         * @return 广点通广告实体列表
         */
        public static List<AdMetaInfo> getLoadedAds() {
            // Expired keys are collected during the loop and removed afterwards, because removing
            // from a HashMap while iterating its keySet would throw
            // ConcurrentModificationException.
            List<AdMetaInfo> ads = new ArrayList<>();
            if (adInfos.size() > 0) {
                long now = System.currentTimeMillis();
                List<String> removeKeys = new ArrayList<>();
                for (String key : adInfos.keySet()) {
                    FMAdInfo info = adInfos.get(key);
                    // The test is strictly greater: an ad loaded 600000 ms ago is still returned
                    // and one loaded 600001 ms ago is pruned. Ignored ads are skipped but stay in
                    // the pool.
                    if (now - info.loadMillisecond > OVER_TIME) {
                        removeKeys.add(info.key);
                    } else {
                        if (ignoreKeys.contains(info.key)) {
                            continue;
                        }
                        ads.add(info.metaInfo);
                    }
                }
                if (removeKeys.size() > 0) {
                    for (String key : removeKeys) {
                        adInfos.remove(key);
                    }
                }
            }
            // Order follows HashMap iteration and is not defined, so the time-based index in
            // selectAd can land on different ads for the same pool.
            return ads;
        }
    }
}
