/*
 * Sets up the SDK's process-wide state from one init call: the context and the test and log flags
 * go into static fields, then logging, the receiver, the cache and TMSDKContext are started in
 * turn. The server address handed to TMSDKContext depends on the test flag, and ShanHuAD is
 * initialised only if that start succeeds. init must run first, or getContext returns null and
 * getApplicationContext throws.
 */
package vip.ddmao.soft.fmsdk;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tmsdk.module.coin.AbsTMSConfig;
import com.tmsdk.module.coin.TMSDKContext;

import vip.ddmao.soft.fmsdk.core.FMCache;
import vip.ddmao.soft.fmsdk.core.FMH5Browser;
import vip.ddmao.soft.fmsdk.core.FMLogger;
import vip.ddmao.soft.fmsdk.core.FMReceiver;

public class FMEntry {

    private static Context gContext;
    /**
     * Defaults to true, so isTestMode reports test mode until init sets it.
     */
    private static boolean gTestMode = true;
    private static boolean gShowLog = true;

    private static final String TCP_SERVER = "mazu.3g.qq.com";
    private static final String TCP_SERVER_TEST = "mazutest.3g.qq.com";


    public static boolean isTestMode() {
        return gTestMode;
    }

    public static boolean isShowLog() {
        return gShowLog;
    }

    public static void init(Context context, boolean isTestMode, boolean isShowLog){
        gContext = context;
        gTestMode = isTestMode;
        gShowLog = isShowLog;

        FMLogger.setDebug(isShowLog);
        FMReceiver.register(context);
        FMCache.getInstance().init(context);
        // Runs last so that initTmsdk reads the flags just passed in.
        initTmsdk();
    }

    public static Context getContext() {
        return gContext;
    }

    public static Context getApplicationContext() {
        return gContext.getApplicationContext();
    }

    private static void initTmsdk() {
        TMSDKContext.setTMSDKLogEnable(gShowLog);
        boolean ret = TMSDKContext.init(gContext, new AbsTMSConfig() {
            @Override
            public String getServerAddress() {
                // gTestMode is read each time this method is invoked, not when the config object
                // is built.
                String ret;
                if(gTestMode){
                    ret = TCP_SERVER_TEST;
                    FMLogger.d("TMSDKContext getServerAddress:" + TCP_SERVER_TEST + "[测试环境]");
                }else{
                    ret = TCP_SERVER;
                    FMLogger.d("TMSDKContext getServerAddress:" + TCP_SERVER + "[正式环境]");
                }
                return ret;
            }
        });
        // If TMSDKContext.init returns false, the ad setup is skipped and the caller of init is
        // not told.
        if(ret)
            ShanHuAD.init(TMSDKContext.getApplicationContext(), new FMH5Browser(), TMSDKContext.getCoinProductId());
    }
}
