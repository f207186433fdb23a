/*
 * Lazily created singleton that caches login fields in memory and writes each setter's value
 * through to SPLoginManager, so a getter falls back to the stored value when its cached field is
 * empty. setUserInfoWithJsonString parses a login response, stores the token, uid, channel and
 * nickname, saves the raw JSON and posts LoginEvent(true). logout clears memory and storage and
 * posts LoginEvent(false). isLogin depends only on a non-empty access token, which is reloaded
 * from storage when the field is empty. Nested WelfareEntity holds the fuli_window block; that
 * field is set only by parsing and is never reloaded from storage.
 */
package com.melvilia.miaokanvideo.entity;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.melvilia.miaokanvideo.entity.userinfo.UserInfoEntity;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.SPLoginManager;
import com.melvilia.miaokanvideo.utils.SPManager;
import com.melvilia.miaokanvideo.utils.eventbus.EventBusUtils;
import com.melvilia.miaokanvideo.utils.eventbus.LoginEvent;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 单例对象
 */

public class UserInfo {

    private WelfareEntity fuli_window;

    public WelfareEntity getFuli_window() {
        return fuli_window;
    }

    public void setFuli_window(WelfareEntity fuli_window) {
        this.fuli_window = fuli_window;
    }

    public int getIs_reg() {
        return is_reg;
    }

    private int is_reg;

    private String uid;

    private String accessToken;

    private String mobile;

    private String nickname;

    private UserInfoEntity mUserInfoEntity;

    private String avatar;

    private String sign;

    /**
     * Creates the instance on the first call and returns the same one afterwards. Nothing is read
     * from storage here; each getter loads its own field on demand.
     */
    public static UserInfo getInstance() {
        if (instance == null)
            instance = new UserInfo();
        return instance;
    }

    public void login() {
        EventBusUtils.post(new LoginEvent(true));
    }

    /**
     * Storage is read only while the cached value is null or empty; the same rule applies to
     * mobile, sign, avatar and accessToken below. Once a non-empty value is cached, later changes
     * to the stored value are not seen.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid))
            uid = SPLoginManager.getValue("uid", "");
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        SPLoginManager.putValue("uid", uid);
    }

    public String getMobile() {
        if (TextUtils.isEmpty(mobile))
            mobile = SPLoginManager.getValue("mobile", "");
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        SPLoginManager.putValue("mobile", mobile);
    }

    /**
     * Fallback chain: the cached field, then the stored "nickname", then the nickname inside
     * getUserInfoEntity().getData(). A value found in that last source is assigned to the field
     * but not written back to storage, and it may still be null.
     */
    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            nickname = SPLoginManager.getValue("nickname", "");
            if (StringUtils.isEmpty(nickname)) {
                UserInfoEntity userInfoEntity = getUserInfoEntity();
                if (userInfoEntity != null) {
                    UserInfoEntity.UserInfoBean data = userInfoEntity.getData();
                    if (data != null) {
                        nickname = data.getNickname();
                    }
                }
            }
        }
        return nickname;
    }

    public String getSign() {
        if (TextUtils.isEmpty(sign))
            sign = SPLoginManager.getValue("sign", "");
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
        SPLoginManager.putValue("sign", sign);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        SPLoginManager.putValue("nickname", nickname);
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar))
            avatar = SPLoginManager.getValue("avatar", "");
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        SPLoginManager.putValue("avatar", avatar);
    }

    public void setUserInfoForEntity(UserInfoEntity userInfoEntity) {
        mUserInfoEntity = userInfoEntity;
        SPLoginManager.putValue("user_info_json", new Gson().toJson(userInfoEntity));
    }

    /**
     * Same as the one-argument form, but it also posts LoginEvent(true) through login().
     */
    public void setUserInfoForEntity(UserInfoEntity userInfoEntity, boolean isNewLogin) {
        mUserInfoEntity = userInfoEntity;
        SPLoginManager.putValue("user_info_json", new Gson().toJson(userInfoEntity));
        login();
    }

    /**
     * When nothing is cached, the stored JSON is parsed on every call and the result is not kept
     * in mUserInfoEntity, so each call returns a new object. An empty stored value gives null.
     */
    public UserInfoEntity getUserInfoEntity() {
        if (mUserInfoEntity == null) {
            String value = SPLoginManager.getValue("user_info_json", "");
            if (StringUtils.isEmpty(value)) {
                return null;
            } else {
                return new Gson().fromJson(value, UserInfoEntity.class);
            }
        }
        return mUserInfoEntity;
    }

    public String getAccessToken() {
        if (TextUtils.isEmpty(accessToken))
            accessToken = SPLoginManager.getValue("access_token", "");
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        SPLoginManager.putValue("access_token", accessToken);
    }

    /**
     * 设置用户信息并登陆.
     */
    public void setUserInfoWithJsonString(String mainJson) {
        // Every field below is read with opt methods, so a missing key gives "" or 0 instead of
        // throwing.
        JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(mainJson);
        String fuliWindowJson = jsonObject.optString("fuli_window", "");
        if (!StringUtils.isEmpty(fuliWindowJson)) {
            // fuli_window is replaced only when the key has a non-empty value; otherwise the
            // previous in-memory value stays.
            fuli_window = new Gson().fromJson(fuliWindowJson,WelfareEntity.class);
        }
        setAccessToken(jsonObject.optString("access_token"));
        // optInt gives 0 when uid is missing or cannot be read as a number, so the stored uid
        // becomes "0" rather than empty.
        setUid(jsonObject.optInt("uid") + "");
        String userChannel = jsonObject.optString("channel");
        // is_reg lives only in this field and is not stored, so a new process sees 0 until the
        // next login response.
        is_reg = jsonObject.optInt("is_reg", 0);
        saveUserChannel(userChannel);
        setNickname(jsonObject.optString("nickname"));
        // Saves the whole response, not a serialized UserInfoEntity, under the key that
        // getUserInfoEntity parses. mUserInfoEntity is not reset, so an entity that is already
        // cached keeps being returned.
        SPLoginManager.putValue("user_info_json", mainJson);
        // login() runs last, so LoginEvent(true) is posted after the token, uid, channel and
        // nickname have been stored.
        login();
    }

    /**
     * This value is never cached in a field, so each call reads SPLoginManager.
     */
    public String getUserChannel() {
        return SPLoginManager.getValue("user_channel", "");
    }

    public void saveUserChannel(String userChannel) {
        SPLoginManager.putValue("user_channel", userChannel);
    }

    /**
     * The cached profile fields are nulled in memory along with the stored preferences.
     */
    public void logout() {
        uid = null;
        accessToken = null;
        mobile = null;
        nickname = null;
        avatar = null;
        sign = null;
        mUserInfoEntity = null;
        // is_reg and fuli_window are not reset here, so they keep their last values after logout.
        SPLoginManager.clear();
        SPManager.clearAdSaveTime();
        // Posted last, after the fields and stores have been cleared.
        EventBusUtils.post(new LoginEvent(false));
    }
    private static UserInfo instance;

    public boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * Returns the same result as isLogin(), based on the access token alone.
     */
    public boolean isLogin(Context mContext) {
        return !TextUtils.isEmpty(getAccessToken());
    }


    /**
     * Nested holder for the fuli_window object: two int counters, an int status and a float award,
     * each zero until Gson or a setter fills it.
     */
    public static class WelfareEntity{

        private int times;
        private int comp_times;
        private int status;
        private float award;

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getComp_times() {
            return comp_times;
        }

        public void setComp_times(int comp_times) {
            this.comp_times = comp_times;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public float getAward() {
            return award;
        }

        public void setAward(float award) {
            this.award = award;
        }
    }
}
