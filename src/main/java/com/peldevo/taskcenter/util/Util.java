/*
 * Static helpers for the task center: a check whether a daily task of action 104 can be shown, two
 * factories for GamesBean items with fixed item ids, and a weekday-name lookup.
 */
package com.peldevo.taskcenter.util;

import com.peldevo.taskcenter.model.TaskCenterBean;

public class Util
{
    public static boolean isShanhuTaskExsit(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean)
    {
        try
        {
            if(taskDailyBean!=null)
            {
                // action 104 only counts when the Shanhu module is on the classpath
                int action = taskDailyBean.getAction();
                if(104==action)
                {
                    // Class.forName throws when the class is absent, and the catch turns that into
                    // false; a null bean or any other action also yields false.
                    Class.forName("com.peldevo.shanhu.util.DialogTmsdkAd");
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public static TaskCenterBean.TaskDataBean.GamesBean initChatInfo()
    {
        TaskCenterBean.TaskDataBean.GamesBean bb = new TaskCenterBean.TaskDataBean.GamesBean();
        bb.setItemid(48);
        return bb;
    }
    public static TaskCenterBean.TaskDataBean.GamesBean initAdInfo()
    {
        TaskCenterBean.TaskDataBean.GamesBean bb = new TaskCenterBean.TaskDataBean.GamesBean();
        bb.setItemid(10001);//广告
        return bb;
    }
    /**
     * Indices 1 to 7 map Monday through Sunday; any other value, such as 0 or 8, falls back to
     * Monday's name.
     */
    public static String getWeekIndex(int index)
    {
        String value = "星期一";
        switch (index)
        {
            case 1:
                value = "星期一";
                break;
            case 2:
                value = "星期二";
                break;
            case 3:
                value = "星期三";
                break;
            case 4:
                value = "星期四";
                break;
            case 5:
                value = "星期五";
                break;
            case 6:
                value = "星期六";
                break;
            case 7:
                value = "星期日";
                break;
        }
        return value;
    }
}
