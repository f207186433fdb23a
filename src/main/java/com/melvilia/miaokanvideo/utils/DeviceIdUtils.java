package com.melvilia.miaokanvideo.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.melvilia.oaid.api.DeviceID;
import com.melvilia.oaid.api.IGetter;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The device ids sent in the request header: the app's own install id (utd_id, made once and
 * kept) and the system ids the app may read (android id, IMEI with the phone permission, OAID).
 */
public class DeviceIdUtils {
    private static final String KEY_UTD_ID = "device_utd_id";
    private static final String KEY_OAID = "device_oaid";
    private static boolean oaidRequested;

    /**
     * The install id: a random id made on first use and kept in the app's preferences.
     */
    public static synchronized String getUdtid() {
        String id = SPManager.getValue(KEY_UTD_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPManager.putValue(KEY_UTD_ID, id);
        }
        return id;
    }

    /**
     * The ids as a JSON object: utd_id, android_id, imei (when readable) and oaid (once known;
     * the first call starts reading it).
     */
    public static JSONObject getDeviceIds(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("utd_id", getUdtid());
            json.put("android_id", getAndroidId(context));
            json.put("imei", getImei(context));
            json.put("oaid", getOaid(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        if (context == null) return "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = PhoneUtils.getIMEI();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOaid(Context context) {
        String oaid = SPManager.getValue(KEY_OAID, "");
        if (TextUtils.isEmpty(oaid) && !oaidRequested && context != null) {
            oaidRequested = true;
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        SPManager.putValue(KEY_OAID, result);
                    }
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    LogUtil.i("DeviceIdUtils", "no oaid: " + error.getMessage());
                }
            });
        }
        return oaid;
    }
}
