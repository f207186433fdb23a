package com.peldevo.walkmodule.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peldevo.walkmodule.contant.ContantWalk;

/**
 * 步数统计轮询：用计步传感器计步，每个周期把新增步数记入本地，并向 handler 发送
 * Message(what = ContantWalk.flag_updateStep, obj = Integer 新增步数)。没有计步传感器时不发送。
 */
public class StatiPollMgr implements SensorEventListener {

    private final Context context;
    private final Handler target;
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private SensorManager sensorManager;
    private long period;
    private boolean running = false;

    //计步器累计值（开机以来），-1 表示还未读到
    private float lastCounter = -1;
    private float counter = -1;
    //单步检测器的步数
    private int detectorSteps = 0;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            poll();
            pollHandler.postDelayed(this, period);
        }
    };

    public StatiPollMgr(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.target = handler;
    }

    public void start(long periodMs) {
        stop();
        period = periodMs;
        running = true;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (stepCounter != null) {
                sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                Sensor stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
                if (stepDetector != null) {
                    sensorManager.registerListener(this, stepDetector, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
        pollHandler.postDelayed(pollTask, period);
    }

    public void stop() {
        running = false;
        pollHandler.removeCallbacks(pollTask);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    private synchronized int takeIncrement() {
        int inc = 0;
        if (counter >= 0) {
            if (lastCounter >= 0 && counter >= lastCounter) {
                inc = (int) (counter - lastCounter);
            }
            lastCounter = counter;
        }
        inc += detectorSteps;
        detectorSteps = 0;
        return inc;
    }

    private void poll() {
        int inc = takeIncrement();
        if (inc <= 0) {
            return;
        }
        StoreStepNumUtil.resetOrUpdateStep(context, StoreStepNumUtil.getCurentStep(context) + inc);
        if (target != null) {
            Message msg = target.obtainMessage(ContantWalk.flag_updateStep, Integer.valueOf(inc));
            target.sendMessage(msg);
        }
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            counter = event.values[0];
            if (lastCounter < 0) {
                lastCounter = counter;
            }
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            detectorSteps++;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
