package com.melvilia.miaokanvideo.api;

import com.melvilia.miaokanvideo.entity.userinfo.UserInfoEntity;
import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's profile and money.
 */
public class UserInfoApi {

    /**
     * Reports the customer-service/read state log; log may be null (then only the device header
     * is reported).
     */
    public static void uploadCustomerLog(String log) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(log)) {
            params.put("log", log);
        }
        OkRequest.post(params, "public/customer_log", null);
    }

    public void getUserInfo(OkHttpCallback callback) {
        OkRequest.post(new HashMap<>(), "user/info", callback);
    }

    public void getMoneyInfo(OkHttpCallback callback) {
        OkRequest.post(new HashMap<>(), "money/index", callback);
    }

    /**
     * Saves the editable profile fields.
     */
    public void uploadUserInfo(UserInfoEntity.UserInfoBean info, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (info != null) {
            if (info.getNickname() != null) params.put("nickname", info.getNickname());
            if (info.getHeaderpic() != null) params.put("headerpic", info.getHeaderpic());
            if (info.getSignature() != null) params.put("signature", info.getSignature());
            params.put("gender", String.valueOf(info.getGender()));
        }
        OkRequest.post(params, "user/info_edit", callback);
    }
}
