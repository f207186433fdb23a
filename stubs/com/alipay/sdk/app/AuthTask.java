// Stand-in for the Alipay SDK's authorisation (com.alipay.sdk.app.AuthTask): plain stand-in, not the SDK's code.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Authorisation with this device's Alipay account, as the Alipay client gives it when the user
 * agrees: the account is made once (its id kept in the app's preferences); an auth request with a
 * target_id answers resultStatus 9000 and an auth code for that request and account, one without
 * answers 4000. Called off the main thread, like the SDK.
 */
public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        String target = param(authInfo, "target_id");
        if (target == null || target.isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("memo", "系统繁忙，请稍后再试");
            result.put("result", "");
            return result;
        }
        SharedPreferences sp = activity.getSharedPreferences("alipay_account", Context.MODE_PRIVATE);
        String userId = sp.getString("user_id", null);
        if (userId == null) {
            userId = String.format("2088%012d", Math.abs(new SecureRandom().nextLong()) % 1_000_000_000_000L);
            sp.edit().putString("user_id", userId).apply();
        }
        result.put("resultStatus", "9000");
        result.put("memo", "处理成功");
        result.put("result", "success=true&result_code=200&app_id=" + param(authInfo, "app_id")
                + "&auth_code=" + target + "." + userId + "&scope=" + param(authInfo, "scope")
                + "&user_id=" + userId + "&target_id=" + target);
        return result;
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }
}
