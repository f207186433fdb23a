package com.melvilia.task.sdk.utis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

/** Device identifiers sent with every task request. */
public final class DeviceIdUtils2 {

    @SuppressLint("HardwareIds")
    private static String androidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** JSON of the ids: {"oaid":...,"android_id":...}. */
    public static String getDeviceIds(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("oaid", SpUtils.getString(context, "oaid", ""));
            json.put("android_id", context == null ? "" : androidId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** JSON of the device for the pages: brand, model, system version, ids and SDK version. */
    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("device_type", "2");
            json.put("oaid", SpUtils.getString(context, "oaid", ""));
            json.put("android_id", context == null ? "" : androidId(context));
            json.put("device_ids", getDeviceIds(context));
            json.put("sdk_version", DyAdApiImpl.getInstance().getSdkVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
