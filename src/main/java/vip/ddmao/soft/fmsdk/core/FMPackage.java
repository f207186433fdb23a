package vip.ddmao.soft.fmsdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用包工具：是否安装、拉起、安装
 */
public class FMPackage {

    /**
     * 安装包共享给安装器所用的 FileProvider 授权名（清单中声明）
     */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fmsdk.fileprovider";
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 拉起已安装应用
     */
    public static void launchApk(Context context, String packageName) {
        if (!isPackageInstalled(context, packageName)) {
            FMLogger.e("launch: not installed " + packageName);
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            FMLogger.e("launch: no launch intent " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            FMLogger.e("launch error:" + e.toString());
        }
    }

    /**
     * 调起系统安装器安装 apk
     */
    public static void installApk(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            FMLogger.e("install: file not found " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            FMLogger.e("install error:" + e.toString());
        }
    }
}
