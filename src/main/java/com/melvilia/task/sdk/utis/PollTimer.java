package com.melvilia.task.sdk.utis;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * 轮询调用
 * 单独开一个线程进行定时回调
 */

public final class PollTimer {

    /**
     * Both flags start true, so nothing ticks until a caller clears them.
     */
    public volatile boolean stopped = true;

    public volatile boolean paused = true;

    /**
     * Ticks are posted to the main looper, so onTick runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public Runnable task;

    public ExecutorService executor;

    long intervalMs = 1000;

    public final void stop() {
        // Acts only while an executor exists. Setting stopped lets the worker loop exit after its
        // current sleep.
        try {
            if (executor != null) {
                stopped = true;
                executor.shutdown();
                executor = null;
                task = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PollCallback {
        void onTick();
    }

}
