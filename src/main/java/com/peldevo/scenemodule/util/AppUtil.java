package com.peldevo.scenemodule.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.List;

/**
 * App and package helpers.
 */
public class AppUtil {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** The SIM operator code (MCC+MNC), "" without a SIM. */
    public static String getSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    /** This app's label. */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** True when the package is installed. */
    public static boolean isInstall(Context context, String pkg) {
        if (!StringUtilMy.stringAvalable(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Seconds the package has been in the foreground today, from the usage statistics (needs the
     * usage-access grant; 0 without it).
     */
    public static int getTimePkgUsed(Context context, String pkg) {
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usm == null || !StringUtilMy.stringAvalable(pkg)) {
                return 0;
            }
            Calendar calendar = Calendar.getInstance();
            long end = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long start = calendar.getTimeInMillis();
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, end);
            long total = 0;
            if (stats != null) {
                for (UsageStats s : stats) {
                    if (pkg.equals(s.getPackageName())) {
                        total += s.getTotalTimeInForeground();
                    }
                }
            }
            return (int) (total / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Starts the package's launcher activity; extra, when given, goes along as the string extra
     * "extra".
     */
    public static void launchApp(Context context, String pkg, String extra) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) {
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (StringUtilMy.stringAvalable(extra)) {
                intent.putExtra("extra", extra);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
