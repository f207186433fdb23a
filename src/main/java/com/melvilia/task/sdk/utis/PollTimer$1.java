package com.melvilia.task.sdk.utis;

public final class PollTimer$1 implements Runnable {
    final PollTimer timer;
    final PollTimer.PollCallback callback;

    public PollTimer$1(PollTimer timer, PollTimer.PollCallback callback) {
        this.timer = timer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Each pass sleeps intervalMs and only then checks the flags. A stop or pause during the
        // sleep drops that tick, and while paused the loop keeps waking without posting.
        while (!timer.stopped) {
            try {
                Thread.sleep(timer.intervalMs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null && !timer.stopped && !timer.paused) {
                timer.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        PollTimer$1.this.callback.onTick();
                    }
                });
            }
        }
    }
}
