package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.entity.UserInfo;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Login requests. A successful login stores the session (token, uid, nickname) before the
 * caller hears of it.
 */
public class LoginApi {

    /**
     * Logs in with the WeChat authorisation data Umeng returned.
     */
    public void loginWechat(Map<String, String> authInfo, final OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (authInfo != null) {
            params.putAll(authInfo);
        }
        OkRequest.post(params, "login/loginwx", new OkHttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (JSONUtils.isResponseOK(response)) {
                    UserInfo.getInstance().setUserInfoWithJsonString(response);
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(JSONUtils.getCode(response), JSONUtils.getMessage(response));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void onTaskFinish() {
                callback.onTaskFinish();
            }
        });
    }
}
