package com.peldevo.taskcenter.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 任务列表中拉新（102）、拉活（103）任务的共享状态
 */
public class TaskCenterItemEvent {

    //拉新：已点击任务的广告
    public static boolean laxinClicked = false;
    //拉新：任务 itemid
    public static int laxinItemId = 0;
    //拉新：已安装的包名
    public static String laxinPkgInstalled = "";
    //拉新：已上报完成
    public static boolean hasReportLaxin = false;
    //拉新：第二步（领取）使用的 logid
    public static String logidStep2 = "";

    //拉活：已领取过的包名
    public static Set<String> pulledPkg = new HashSet<>();
    //拉活：任务 itemid
    public static int pullAliveItemId = 0;
    //拉活：拉起的包名
    public static String pullAlivePkg = "";
    //拉活：已上报完成
    public static boolean hasReportAlive = false;

    /**
     * 刚安装的应用是否来自任务列表的拉新任务（而不是超级奖励弹框）
     */
    public static boolean laxinInList() {
        return laxinClicked && laxinItemId != 0;
    }

    /**
     * 应用今天在前台的使用时长（秒）；无权限或无记录时为 0
     */
    public static int getTimeUsed(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long begin = calendar.getTimeInMillis();
        long end = System.currentTimeMillis();
        try {
            Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(begin, end);
            if (stats == null) {
                return 0;
            }
            UsageStats usage = stats.get(pkg);
            return usage == null ? 0 : (int) (usage.getTotalTimeInForeground() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
