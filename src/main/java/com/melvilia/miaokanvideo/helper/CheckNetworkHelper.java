/*
 * Singleton that, once started for a logged-in user, repeatedly gathers device risk flags and
 * uploads them: Wi-Fi proxy, enabled ADB, active VPN, signature MD5 mismatch, root, missing SIM
 * card, third-party accessibility services and two XPos_check results. startNetworkCheck creates a
 * Handler and posts mRunnable after 2 seconds. Each run first reschedules itself 30 to 60 seconds
 * later, then calls isCheating to refresh the flags, may open CheckNetworkActivity with text from
 * getCheckStr, and sends the parameters. onDestroy removes pending callbacks and clears the
 * Handler.
 */
package com.melvilia.miaokanvideo.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.melvilia.dyid.sdk.openapi.DyIdApi;
import com.melvilia.miaokanvideo.api.PhoneApi;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.ui.common.CheckNetworkActivity;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 功能：检测是否在使用外挂工具
 */
public class CheckNetworkHelper {
    private static volatile CheckNetworkHelper helper;

    private boolean isDevelop;
    private boolean isAgent;
    private boolean md5CheckFailed;

    private boolean mDeviceRooted;
    private boolean xposeCheck;
    private boolean accessibility;
    private boolean isVpn;
    private boolean notSimCard;
    private long lastUploadTime = 0;
    private Handler mHandler;
    public static final int X_POSE_EXCEPTION_PACKAGE = 1;
    /**
     * Stays -1 until setXposeCheckStatus stores a code; isCheating stores 2 or 3, and the value is
     * sent as a string.
     */
    private int xposeErrorCode = -1;
    private Runnable mRunnable = () -> {
        // Rescheduling comes first, so the loop keeps running even when isNeedCheck is false and
        // the rest of this run is skipped.
        startLastCheck();
        if (!this.isNeedCheck) return;
        // The activity opens only when some flag is set and at least one of the signature, hook,
        // SIM or accessibility flags is true; proxy, VPN, ADB or root alone are only reported.
        if ((isCheating() && (md5CheckFailed || xposeCheck || notSimCard || accessibility))) {
            CheckNetworkActivity.launcher(2, getCheckStr());
        }
        Map<String, Object> param = new HashMap<>();
        param.put("is_agent", isAgent ? "1" : "0");
        param.put("uid", UserInfo.getInstance().getUid());
        param.put("is_vpn", isVpn ? "1" : "0");
        param.put("is_develop", isDevelop ? "1" : "0");
        param.put("is_root", mDeviceRooted ? "1" : "0");
        // Inverted relative to the other flags: a device with a SIM card sends 1.
        param.put("is_sim", notSimCard ? "0" : "1");
        param.put("xposeCheck", xposeCheck ? "1" : "0");
        param.put("xposeErrorCode", xposeErrorCode + "");
        param.put("assist_function", getPackageNames());
        PhoneApi.uploadCheckResult(param, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String data) {
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
            }

            @Override
            public void onFailure(String errorCode, String message) {

            }
        });
    };


    private boolean isNeedCheck;


    private CheckNetworkHelper() {
        isNeedCheck = true;
    }

    public static CheckNetworkHelper getInstance() {
        if (helper == null) {
            helper = new CheckNetworkHelper();
        }
        return helper;
    }

    /**
     * Once set, xposeCheck stays true for the life of the instance, because nothing here resets
     * it; a later call only replaces the error code.
     */
    public void setXposeCheckStatus(int errorCode) {
        xposeCheck = true;
        xposeErrorCode = errorCode;
    }

    /**
     * 恢复检测
     */
    public void setStartCheck() {
        isNeedCheck = true;
    }


    public void startNetworkCheck() {
        if (!UserInfo.getInstance().isLogin()) return;
        // A non-null Handler means the loop is already running, so repeated calls do not schedule
        // a second loop.
        if(mHandler != null) return;
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        mHandler = new Handler();
        this.isNeedCheck = true;
        mHandler.postDelayed(mRunnable, 2000);
    }

    private void startLastCheck() {
        mHandler.postDelayed(mRunnable, randomTime());
    }

    /**
     * Refreshes every flag field as a side effect before combining them; getCheckStr and the
     * runnable's parameter map read those fields afterwards, so this must run first.
     */
    public boolean isCheating() {
        isAgent = DyIdApi.getApi().isWifiProxy(NewsPointApp.getApp());
        isDevelop = DyIdApi.getApi().enableAdb(NewsPointApp.getApp());
        isVpn = checkVPN();
        // 签名MD5检测
        if (!java.util.Collections.singletonList("E4:74:A1:CA:C0:3A:B0:22:B3:AB:49:8F:6A:9B:D9:8B").equals(AppUtils.getAppSignaturesMD5())) {
            md5CheckFailed = true;
        } else {
            md5CheckFailed = false;
        }
        mDeviceRooted = DeviceUtils.isDeviceRooted();
        notSimCard = CommonUtils.hasSimCard() == 0;
        accessibility = !StringUtils.isEmpty(getPackageNames());

        // If both checks report, the later call wins and the stored code is 3.
        if (XPos_check.checkNative()) {
            setXposeCheckStatus(2);
        }
        if (XPos_check.stackTraceCheck()) {
            setXposeCheckStatus(3);
        }
        return isAgent || isVpn || isDevelop || md5CheckFailed || mDeviceRooted || xposeCheck || notSimCard || accessibility;
    }

    public String getCheckStr() {
        // Checked in priority order, so with both the signature and SIM flags set only the
        // signature text is returned; with none of the four set, the result is empty.
        if (md5CheckFailed) {
            return "您的设备存在风险，错误类型10000000";
        } else if (notSimCard) {
            return "您的设备存在风险，错误类型10000001";
        } else if (xposeCheck) {
            return "您的设备存在风险，错误类型10000002";
        } else if (accessibility) {
            return "您的设备存在风险，错误类型10000003";
        }
        return "";
    }

    private String getPackageNames() {
        String accessibilityService = Settings.Secure.getString(NewsPointApp.getApp().getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (StringUtils.isEmpty(accessibilityService)) return "";
        String[] services = accessibilityService.split(":");
        List<String> list = new ArrayList<>();
        for (String service : services) {
            // Each enabled entry is read as package/class, so the part before the first slash is
            // the package; names containing com.android are left out.
            String packageName = service.split("/")[0];
            if (!packageName.contains("com.android")) {
                list.add(packageName);
            }
        }
        return list.isEmpty() ? "" : new Gson().toJson(list);
    }

    private boolean checkVPN() {
        ConnectivityManager cm = (ConnectivityManager) NewsPointApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo tunnel = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (tunnel == null) {
            return false;
        }
        return tunnel.isConnectedOrConnecting();
    }

    private int randomTime() {
        Random random = new Random();
        // nextInt(30000) yields 0 to 29999, so the delay spans 30000 to 59999 milliseconds.
        return random.nextInt(30000) + 30000;
    }

    public void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending post of mRunnable, which ends the loop.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mRunnable = null;
    }
}
