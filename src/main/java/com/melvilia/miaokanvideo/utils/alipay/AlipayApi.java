package com.melvilia.miaokanvideo.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.LogUtil;
import com.melvilia.miaokanvideo.utils.http.HttpUrl;
import com.melvilia.miaokanvideo.utils.http.okhttp.MyOkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.Map;

/**
 * Binds the user's Alipay account for withdrawals:
 * 1. money/alipayinfo gives the server-signed auth string (data.auth_info / data.info);
 * 2. the Alipay SDK's AuthTask.authV2 lets the user authorise in the Alipay client and returns
 *    resultStatus 9000 with an auth_code;
 * 3. money/alipayauth with the auth_code binds the account; its response goes to the callback.
 * The Alipay SDK is looked up at run time; without it the binding reports a failure.
 */
public class AlipayApi {
    private static final String TAG = "AlipayApi";
    private static final String AUTH_TASK_CLASS = "com.alipay.sdk.app.AuthTask";
    private static AlipayApi instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized AlipayApi getInstance() {
        if (instance == null) {
            instance = new AlipayApi();
        }
        return instance;
    }

    public void getAlipayAuthToken(final Activity activity, final MyOkHttpCallback callback) {
        OkRequest.post(new ArrayMap<>(), HttpUrl.GET_ALIPAY_INFO_URL, new MyOkHttpCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                org.json.JSONObject data = JSONUtils.formatJSONObjectWithData(response);
                String authInfo = data.optString("auth_info", data.optString("info"));
                if (TextUtils.isEmpty(authInfo)) {
                    callback.onFailure("-1", "获取支付宝授权信息失败");
                    return;
                }
                authInAlipay(activity, authInfo, callback);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    private void authInAlipay(final Activity activity, final String authInfo, final MyOkHttpCallback callback) {
        new Thread(() -> {
            final Map<String, String> result = runAuthTask(activity, authInfo);
            main.post(() -> onAuthResult(result, callback));
        }, "alipay-auth").start();
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> runAuthTask(Activity activity, String authInfo) {
        try {
            Class<?> taskClass = Class.forName(AUTH_TASK_CLASS);
            Object task = taskClass.getConstructor(Activity.class).newInstance(activity);
            Object result = taskClass.getMethod("authV2", String.class, boolean.class).invoke(task, authInfo, true);
            return result instanceof Map ? (Map<String, String>) result : null;
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "Alipay SDK not present");
            return null;
        } catch (Exception e) {
            LogUtil.e(TAG, "auth failed: " + e);
            return null;
        }
    }

    private void onAuthResult(Map<String, String> result, final MyOkHttpCallback callback) {
        if (result == null) {
            callback.onFailure("-1", "支付宝授权暂不可用");
            return;
        }
        if (!"9000".equals(result.get("resultStatus"))) {
            callback.onFailure(String.valueOf(result.get("resultStatus")), "支付宝授权已取消");
            return;
        }
        String authCode = getAuthCode(result.get("result"));
        if (TextUtils.isEmpty(authCode)) {
            callback.onFailure("-1", "支付宝授权失败");
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("auth_code", authCode);
        OkRequest.post(params, HttpUrl.WITHDRAW_ALIPAY_AUTH_URL, callback);
    }

    /**
     * The auth_code value of the SDK's result string (key=value pairs joined by &).
     */
    static String getAuthCode(String result) {
        if (result == null) return null;
        for (String pair : result.split("&")) {
            if (pair.startsWith("auth_code=")) {
                return pair.substring("auth_code=".length()).replace("\"", "");
            }
        }
        return null;
    }
}
