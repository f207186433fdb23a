/*
 * Holds one process-wide error listener, created lazily, and passes each reported ad error to it.
 */
package com.peldevo.walkadsdk.util;

import com.peldevo.walkadsdk.listener.OnAdErrorListener;

public class AdErrorManager
{

    private volatile static AdErrorManager singleton;

    private AdErrorManager()
    {

    }

    public static AdErrorManager getSingleton()
    {
        if (singleton == null)
        {
            // The second null check inside the lock, together with the volatile field, keeps two
            // threads from each building an instance.
            synchronized (AdErrorManager.class)
            {
                if (singleton == null)
                {
                    singleton = new AdErrorManager();
                }
            }
        }
        return singleton;
    }

    private OnAdErrorListener listener = null;

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setListener(OnAdErrorListener listener)
    {
        this.listener = listener;
    }

    /**
     * With no listener set, the error is dropped; anything the listener throws is caught and
     * printed, so reporting never throws to the caller.
     */
    public void adErrorCallBack(int platformId, int errorId, String reason)
    {
        try
        {
            if (listener != null)
            {
                listener.onCallBack(platformId, errorId, reason);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
