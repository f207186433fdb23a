package com.melvilia.miaokanvideo.utils.intent_parse_utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.melvilia.miaokanvideo.app.NewsPointApp;

import java.util.List;

/**
 * Questions about the app's running screens.
 */
public class ViewUtils {

    /**
     * True when an activity of the class is alive in the app's tasks.
     */
    public static boolean isLaunchedActivity(Context context, Class<?> clazz) {
        if (context == null || clazz == null) return false;
        Activity current = NewsPointApp.currentActivity;
        if (clazz.isInstance(current) && !current.isFinishing()) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null) return false;
        ComponentName target = new ComponentName(context, clazz);
        for (ActivityManager.AppTask task : tasks) {
            try {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if (target.equals(info.baseActivity) || target.equals(info.topActivity)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
