package com.melvilia.miaokanvideo.utils.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

/**
 * Wrapper around the default EventBus.
 */
public class EventBusUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postDelayed(final Object event, long delayMillis) {
        MAIN.postDelayed(() -> post(event), delayMillis);
    }
}
