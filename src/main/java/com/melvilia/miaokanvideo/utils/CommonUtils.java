package com.melvilia.miaokanvideo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.UUID;

/**
 * Small device and app helpers.
 */
public class CommonUtils {
    private static long lastClickTime;

    /**
     * A fresh random id, used to make each reward request unique.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 1 when a usable SIM card is in the device, 0 otherwise.
     */
    public static int hasSimCard() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return 0;
        int state = tm.getSimState();
        return state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN ? 0 : 1;
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True for a second click within one second.
     */
    public static boolean isClickFast() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    public static void openBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showShort("未找到可用的浏览器");
        }
    }

    public static void startApp(String packageName) {
        Context context = Utils.getApp();
        Intent intent = TextUtils.isEmpty(packageName) ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastHelper.showShort("应用未安装");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static long getAppInstallTime() {
        try {
            Context context = Utils.getApp();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppName() {
        Context context = Utils.getApp();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            ToastHelper.showShort("复制失败");
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastHelper.showShort("复制成功");
    }

    /**
     * True when the file is an apk the package manager can read.
     */
    public static boolean isApkOk(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) return false;
        PackageInfo info = Utils.getApp().getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null;
    }

    public static void installApk(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) {
            ToastHelper.showShort("安装包不存在");
            return;
        }
        Context context = Utils.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".pic_file_provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void launchAppDetailsSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
