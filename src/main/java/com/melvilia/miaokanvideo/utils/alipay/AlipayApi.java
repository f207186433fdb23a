package com.melvilia.miaokanvideo.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alipay.sdk.app.AuthTask;
import com.melvilia.miaokanvideo.utils.JSONUtils;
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
 */
public class AlipayApi {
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
            final Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
            main.post(() -> onAuthResult(result, callback));
        }, "alipay-auth").start();
    }

    private void onAuthResult(Map<String, String> result, final MyOkHttpCallback callback) {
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
