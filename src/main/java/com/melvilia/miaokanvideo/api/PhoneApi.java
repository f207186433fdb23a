package com.melvilia.miaokanvideo.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkHttpCallback;
import com.melvilia.miaokanvideo.utils.http.okhttp.OkRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device reports and the main configuration.
 */
public class PhoneApi {

    /**
     * Uploads the device description; the answer's data.show_new tells whether the device is new.
     */
    public static void uploadDeviceInfo(OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        OkRequest.post(params, "user/upload_equipment", callback);
    }

    /**
     * Uploads the list of user-installed apps (name and package).
     */
    public static void uploadApps() {
        Context context = Utils.getApp();
        PackageManager pm = context.getPackageManager();
        JSONArray apps = new JSONArray();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            try {
                JSONObject app = new JSONObject();
                app.put("name", String.valueOf(info.applicationInfo.loadLabel(pm)));
                app.put("package", info.packageName);
                apps.put(app);
            } catch (Exception ignored) {
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("apps", apps.toString());
        OkRequest.post(params, "appstore/upload_apps", null);
    }

    /**
     * The main server configuration (ad limits, dialogs, new-user program...).
     */
    public static void getUploadType(OkHttpCallback callback) {
        OkRequest.post(new HashMap<>(), "common/config", callback);
    }

    /**
     * Uploads the result of the device risk checks.
     */
    public static void uploadCheckResult(Map<String, Object> checkResult, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (checkResult != null) {
            for (Map.Entry<String, Object> entry : checkResult.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        OkRequest.post(params, "public/vpn_black", callback);
    }
}
