/*
 * Runs a background loop on a single-thread executor and posts timer callbacks to the Activity's
 * UI thread. startCount fires onTimerCallback(1) about once a second. startCount2 wakes every 20
 * ms and, after a one-second warm-up, fires a 20 ms callback on each tick plus a one-second
 * callback every 50 ticks. Volatile flags are shared between callers and the loop: isStop, isPause
 * and the current runnable. A loop ends when the timer stops, the Activity is finishing, or a
 * newer start replaces runnable. pause only stops the callbacks; the loop keeps running.
 */
package com.melvilia.miaokanvideo.helper;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>计时器</p>
 *
 */
public class TimeCountHelper {
    /**
     * Starts true, so isShutdown reports true until a start call.
     */
    private volatile boolean isStop = true;
    private volatile boolean isPause = false;
    /**
     * Counts 20 ms ticks for startCount2. The loop and the UI-thread reset both change it while
     * locked on this helper.
     */
    private volatile int tickCount=0;

    private ExecutorService singleThreadExecutor;
    /**
     * Identifies the one live loop. A loop that no longer matches this field exits on its next
     * pass.
     */
    private volatile Runnable runnable;

    /**
     * isTick fires an extra callback at once, before the first one-second sleep.
     */
    public void startCount(Activity activity, boolean isTick, OnTimerCallback onTimerCallback) {
        try {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
            isStop = false;
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Each pass sleeps first and then posts a callback, so the first looped
                    // callback comes about 1 s after the start.
                    while (!isStop && runnable == this) {
                      try {
                        Thread.sleep(1000);
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                      if (activity == null || activity.isFinishing()) {
                        break;
                      }
                      // The flags are checked again after the sleep, so a stop, pause or restart
                      // during the sleep stops the callback.
                      if (onTimerCallback != null && !isStop && !isPause && runnable == this) {
                        activity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                            onTimerCallback.onTimerCallback(1);
                          }
                        });
                      }
                    }
                }
            };
            // If the Activity is already finishing, the method returns here and the loop is never
            // submitted.
            if (isTick) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (onTimerCallback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onTimerCallback.onTimerCallback(1);
                        }
                    });
                }
            }
            // The executor from this call runs the loop. A later start makes a new executor and a
            // new runnable, which ends this loop.
            singleThreadExecutor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shutdown() {
        try {
            if (singleThreadExecutor != null) {
                // isStop is set before runnable is cleared, and both end the loop. shutdown lets
                // the current sleep finish; it does not interrupt it.
                isStop = true;
                singleThreadExecutor.shutdown();
                singleThreadExecutor = null;
                runnable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks are skipped while paused, but time keeps passing in the loop.
     */
    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
    }

    public boolean isShutdown() {
        return isStop;
    }

    public interface OnTimerCallback {
        void onTimerCallback(int seconds);
    }

    public static abstract class OnTimerCallback2{
        public abstract void onTimerCallback(int seconds);
        public abstract  void onTimerCallback20ms(int time);
    }
    //每二十毫秒动画 一秒回调执行逻辑
    public void startCount2(Activity activity, boolean isTick, OnTimerCallback2 onTimerCallback) {
        try {
            synchronized (this) {
                // Resets the tick count on each start, so the warm-up always starts again.
                tickCount=0;
            }
            singleThreadExecutor = Executors.newSingleThreadExecutor();
            isStop = false;
            runnable = new Runnable() {
                @Override
                public void run() {
                    while (!isStop && runnable == this) {
                        synchronized (TimeCountHelper.this) {
                            tickCount++;
                        }
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // For the first 50 ticks (about 1 s), no callback is posted.
                        if (tickCount<50){
                            continue;
                        }
                        if (activity == null || activity.isFinishing()) {
                            break;
                        }
                        if (onTimerCallback != null && !isStop && !isPause && runnable == this) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onTimerCallback.onTimerCallback20ms(20);
                                    synchronized (TimeCountHelper.this) {
                                        // The count is checked on the UI thread, so it may already
                                        // have moved past 100 when this runs. Setting it back to
                                        // 50 keeps it from growing.
                                        if (tickCount>=100){
                                            tickCount=50;
                                            onTimerCallback.onTimerCallback(1);
                                        }
                                    }

                                }
                            });
                        }
                    }
                }
            };
            if (isTick) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (onTimerCallback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onTimerCallback.onTimerCallback20ms(20);
                            // tickCount is reset to 0 on start, so this immediate tick only
                            // fires the 20 ms callback.
                            if (tickCount>=100){
                                tickCount=50;
                                onTimerCallback.onTimerCallback(1);
                            }

                        }
                    });
                }
            }
            singleThreadExecutor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
