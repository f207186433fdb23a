package com.melvilia.miaokanvideo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app needs on the main screen: phone state (device id for the
 * request header) and storage (downloads, images). hasPermission asks for the missing ones; the
 * activity's onRequestPermissionsResult hands the answer to onRequestPermissionsResult here.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1001;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * True when every permission is granted; otherwise the missing ones are requested and the
     * answer comes to the activity's onRequestPermissionsResult.
     */
    public static boolean hasPermission(Activity activity) {
        List<String> missing = getMissing(activity);
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    public static List<String> getMissing(Activity activity) {
        List<String> missing = new ArrayList<>();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Tells the user what a refusal costs; the app goes on without the refused permissions.
     */
    public static void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) return;
        boolean phoneDenied = false;
        boolean storageDenied = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                phoneDenied = true;
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                storageDenied = true;
            }
        }
        if (phoneDenied) {
            ToastHelper.showShort("未授予电话权限，部分奖励可能无法发放");
        } else if (storageDenied) {
            ToastHelper.showShort("未授予存储权限，下载和图片功能可能无法使用");
        }
    }
}
