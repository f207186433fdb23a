/*
 * Runs a background loop that posts PollCallback.onTick to the main thread about once every
 * intervalMs while the timer is neither stopped nor paused. PollLoop sleeps first and then checks
 * the volatile flags again before posting, so a stop or pause takes effect within one interval.
 * Both flags start as true, so the caller must clear them before any tick happens. stop shuts down
 * the executor and drops the task.
 */
package com.melvilia.task.sdk.utis;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * 轮询调用
 * 单独开一个线程进行定时回调
 */

public final class PollTimer {

    public volatile boolean stopped = true;

    public volatile boolean paused = true;

    Handler handler = new Handler(Looper.getMainLooper());

    public Runnable task;

    public ExecutorService executor;

    long intervalMs = 1000;

    /**
     * Does nothing when executor is null, so stopped is changed only when an executor is set.
     */
    public final void stop() {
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

    public static final class PollLoop implements Runnable {
        final PollTimer timer;
        final PollTimer.PollCallback callback;

        public PollLoop(PollTimer timer, PollTimer.PollCallback callback) {
            this.timer = timer;
            this.callback = callback;
        }

        @Override
        public final void run() {
            while (!timer.stopped) {
                try {
                    Thread.sleep(timer.intervalMs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flags are checked again after the sleep, so a tick is skipped if stop or
                // pause happened during it.
                if (callback != null && !timer.stopped && !timer.paused) {
                    timer.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            PollLoop.this.callback.onTick();
                        }
                    });
                }
            }
        }
    }

}
