/*
 * Sorts UsageStats newest first by last time stamp; before Lollipop, every pair compares equal.
 */
package com.melvilia.miaokanvideo.utils;

import android.app.usage.UsageStats;
import android.os.Build;

import java.util.Comparator;

/**
 * 手机使用情况比较类
 */
public class UsageComparator implements Comparator<UsageStats>{
    @Override
    public int compare(UsageStats lhs, UsageStats rhs) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        long lhst = lhs.getLastTimeStamp();
        long rhst = rhs.getLastTimeStamp();
        // Comparing avoids casting a long difference to int; lhs 200 and rhs 100 return -1, so lhs
        // sorts first.
        return lhst > rhst ? -1 : (lhst < rhst) ? 1 : 0;
    }

}
