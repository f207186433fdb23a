/*
 * Helpers for the task list: one opens a group-join link through an implicit intent, the other
 * advances a daily task's progress in place and refreshes its adapter row.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peldevo.taskcenter.adapter.TaskDailyAdapter;
import com.peldevo.taskcenter.model.TaskCenterBean;

import java.util.List;

public class ActionUtil {
    /****
     *
     * 跳转进入手Q群
     *
     */
    public static boolean joinQQGroup(Context mContext,String key) {
        // The key is appended as given, without encoding. startActivity throws when no installed
        // app handles the URI, and that is returned as false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Adds addTimes to vtimes, capped at num. With vtimes 2 and num 5, adding 3 gives 5, so vtimes
     * becomes 5 and task_status 3; adding 1 gives 3 and leaves the status alone. An out-of-range
     * position returns without notifying the adapter.
     */
    public static void updateItemProgress(int position, int addTimes, List<TaskCenterBean.TaskDataBean.TaskDailyBean> dataList, TaskDailyAdapter taskDailyAdapter) {

        try {
            if(position<0 || position>=dataList.size()){
                return;
            }
            TaskCenterBean.TaskDataBean.TaskDailyBean todayBean= dataList.get(position);

            int progress = todayBean.getVtimes();
            int total = todayBean.getNum();
            int newTimes = progress + addTimes;
            if (newTimes >= total) {
                todayBean.setTask_status(3);
                todayBean.setVtimes(todayBean.getNum());
            } else {
                todayBean.setVtimes(newTimes);
            }

            taskDailyAdapter.notifyItemChanged(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
