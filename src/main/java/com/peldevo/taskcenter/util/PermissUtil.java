package com.peldevo.taskcenter.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 使用情况访问权限与已安装应用
 */
public class PermissUtil {

    /**
     * 是否已授予“查看应用使用情况”权限
     */
    public static boolean isGrantedUsagePremission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        } else {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 打开“查看应用使用情况”设置页
     */
    public static void openUSAGE_Setting(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务端给出的包名（可用逗号分隔多个）中，取第一个已安装、今天还未拉活过的包名；没有时返回 ""
     */
    public static String getCurrentPkg(Context context, String packagename) {
        if (context == null || TextUtils.isEmpty(packagename)) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : packagename.split("[,，|;]")) {
            pkg = pkg.trim();
            if (pkg.isEmpty() || TaskCenterItemEvent.pulledPkg.contains(pkg)) {
                continue;
            }
            try {
                pm.getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return "";
    }
}
