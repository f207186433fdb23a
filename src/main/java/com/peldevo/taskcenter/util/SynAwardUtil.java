/*
 * Forwards a reward event to the RewardCallbackListener held in the static field, after logging
 * the award log id; with no listener set, the call only logs.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.util.Log;

import com.peldevo.scenemodule.listener.RewardCallbackListener;

public class SynAwardUtil
{
    public static RewardCallbackListener rewardCallbackListener;
    public static void synAward(Context mActivity, String _award_log_id, float _money)
    {
        try
        {
            Log.e("coin","award_log_id=="+_award_log_id);
            if(rewardCallbackListener!=null)
            {
                // The int cast truncates toward zero, e.g. 2.9f becomes 2.
                rewardCallbackListener.rewardEvent(_award_log_id,(int)_money);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
