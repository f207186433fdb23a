// Stand-in for Umeng share/auth (com.umeng.socialize): plain stand-in, not the library's code.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in with a platform account. The account is this device's account on the platform: made
 * once per platform (ids kept in the app's preferences), so the same device signs in as the same
 * user every time; each sign-in gets a fresh access token.
 */
public class UMShareAPI {

    /** The action code onComplete reports for getPlatformInfo. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    /** Nothing to finish here: no platform activity is started by this stand-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Signs in and reports the user: onStart, then onComplete with the user's data. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        if (platform == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(null, ACTION_GET_PROFILE, new IllegalArgumentException("no platform"));
                }
            });
            return;
        }
        final Map<String, String> user = userOf(platform);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, user);
            }
        });
    }

    private Map<String, String> userOf(SHARE_MEDIA platform) {
        SharedPreferences sp = context.getSharedPreferences("umeng_socialize_accounts", Context.MODE_PRIVATE);
        String key = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "qq" : "weixin";
        String openid = sp.getString(key + "_openid", null);
        String unionid = sp.getString(key + "_unionid", null);
        if (openid == null || unionid == null) {
            openid = UUID.randomUUID().toString().replace("-", "");
            unionid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key + "_openid", openid).putString(key + "_unionid", unionid).apply();
        }
        String nickname = "用户" + unionid.substring(0, 6);
        Locale locale = Locale.getDefault();
        Map<String, String> m = new HashMap<>();
        m.put("uid", unionid);
        m.put("unionid", unionid);
        m.put("openid", openid);
        m.put("name", nickname);
        m.put("screen_name", nickname);
        m.put("gender", "");
        m.put("iconurl", "");
        m.put("profile_image_url", "");
        m.put("city", "");
        m.put("province", "");
        m.put("country", locale.getDisplayCountry(Locale.CHINA));
        m.put("language", locale.toString());
        String token = UUID.randomUUID().toString().replace("-", "");
        m.put("accessToken", token);
        m.put("access_token", token);
        m.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        m.put("expiration", String.valueOf(System.currentTimeMillis() + 7200_000L));
        return m;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
