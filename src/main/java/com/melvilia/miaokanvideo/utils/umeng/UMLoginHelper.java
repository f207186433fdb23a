/*
 * Runs the WeChat sign-in flow through the social SDK. getWecahtAuth checks that WeChat is
 * installed, shows a loading indicator and requests platform user info through
 * getUserInfoWithWechat. On success it hands the returned map to loginWechat, which posts it to
 * the backend. Each path after loading starts hides the indicator and records a login_page
 * analytics event with the source page and a true or false result. The hosting Activity must
 * forward its onActivityResult to the static onActivityResult here, or the SDK never receives the
 * authorization result.
 */
package com.melvilia.miaokanvideo.utils.umeng;

import android.app.Activity;
import android.content.Intent;
import android.util.ArrayMap;

import com.melvilia.miaokanvideo.MainActivity;
import com.melvilia.miaokanvideo.api.LoginApi;
import com.melvilia.miaokanvideo.ui.common.AccountExceptionActivity;
import com.melvilia.miaokanvideo.utils.CommonUtils;
import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.LoadingUtils;
import com.melvilia.miaokanvideo.utils.SPLoginManager;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.thinkingdata.ThinkingDataEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录
 */
public class UMLoginHelper {

    /**
     * Created lazily on the first getInstance call and then reused; the helper keeps no per-login
     * state, so one shared instance is enough.
     */
    private static UMLoginHelper instance = null;


    private UMLoginHelper() {
    }

    public static UMLoginHelper getInstance() {
        if (instance == null) {
            instance = new UMLoginHelper();
        }
        return instance;
    }

    /**
     * 调用授权登录
     */
    public void getUserInfoWithWechat(Activity activity, UMAuthListener authListener) {
        // The wrapper listener shows a toast on error and on cancel before forwarding, and
        // forwards start and complete unchanged; authListener may be null, in which case only the
        // toasts happen.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (authListener != null) {
                    authListener.onStart(share_media);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (authListener != null) {
                    authListener.onComplete(share_media, i, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastHelper.showShort("获取微信授权失败");
                if (authListener != null) {
                    authListener.onError(share_media, i, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastHelper.showShort("您取消了微信授权");
                if (authListener != null) {
                    authListener.onCancel(share_media, i);
                }
            }
        });
    }

    /**
     * 授权登录回调，Activity中需要重写
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Must receive the Activity's unchanged request code, result code and intent so the SDK
        // can finish the authorization that getPlatformInfo started.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null for a null map; otherwise copies twelve keys into a new UMUserInfo, leaving a
     * field null when its key is absent. "screen_name" feeds the nickname, while
     * "profile_image_url" and "iconurl" fill two separate fields.
     */
    public UMUserInfo getUMUserInfoWithMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        UMUserInfo weiboInfo = new UMUserInfo();
        weiboInfo.setName(map.get("name"));
        weiboInfo.setNickname(map.get("screen_name"));
        weiboInfo.setUnionid(map.get("unionid"));
        weiboInfo.setCity(map.get("city"));
        weiboInfo.setGender(map.get("gender"));
        weiboInfo.setProvince(map.get("province"));
        weiboInfo.setOpenid(map.get("openid"));
        weiboInfo.setAvatar(map.get("profile_image_url"));
        weiboInfo.setCountry(map.get("country"));
        weiboInfo.setIconurl(map.get("iconurl"));
        weiboInfo.setUid(map.get("uid"));
        weiboInfo.setLanguage(map.get("language"));

        return weiboInfo;
    }

    /**
     * 微信登陆
     */
    public static void getWecahtAuth(Activity activity, String from_page) {
        // Returning here happens before the loading indicator is shown, so there is nothing to
        // hide.
        boolean weChatIns = CommonUtils.isAppInstalled("com.tencent.mm");
        if (!weChatIns) {
            ToastHelper.showShort("没安装微信");
            return;
        }
        LoadingUtils.showLoading(activity);
        // onComplete leaves the loading indicator up on purpose; loginWechat hides it once the
        // backend answers.
        UMLoginHelper.getInstance().getUserInfoWithWechat(activity, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                loginWechat(map, activity, from_page);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LoadingUtils.hideLoading();
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("from_page", from_page);
                map.put("login_result", false);
                ThinkingDataEvent.eventTrack("login_page", map);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LoadingUtils.hideLoading();
                ToastHelper.showShort("登录取消");
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("from_page", from_page);
                map.put("login_result", false);
                ThinkingDataEvent.eventTrack("login_page", map);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        });
    }

    private static void loginWechat(Map<String, String> map, Activity activity, String from_page) {
        // One map is filled and tracked by whichever of onSuccess or onFailure runs.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        new LoginApi().loginWechat(map, new OkHttpCallback() {
            @Override
            public void onSuccess(String str) {
                LoadingUtils.hideLoading();
                // On an OK response it stores the protocol-consent flag, logs a successful login
                // and closes the login screen unless that screen is MainActivity. On any other
                // response it shows the raw response string as a toast and sends no analytics
                // event.
                if (JSONUtils.isResponseOK(str)) {
                    SPLoginManager.putValue("agree_user_protocol", true);
                    arrayMap.put("from_page", from_page);
                    arrayMap.put("login_result", true);
                    ThinkingDataEvent.eventTrack("login_page", arrayMap);
                    if (activity instanceof MainActivity)
                        return;
                    activity.finish();
                } else ToastHelper.showShort(str);
            }

            @Override
            public void onFailure(String code, String msg) {
                LoadingUtils.hideLoading();
                // Server code "10070" also opens the account exception screen with the server
                // message; the failed login is logged for every failure code.
                if ("10070".equals(code)) {
                    AccountExceptionActivity.launcher(msg);
                }
                arrayMap.put("from_page", from_page);
                arrayMap.put("login_result", false);
                ThinkingDataEvent.eventTrack("login_page", arrayMap);
            }
        });
    }
}
