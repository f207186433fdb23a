package com.melvilia.oaid.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the device's OAID (the anonymous advertising id of Chinese Android systems): first the
 * Xiaomi id provider, then the Huawei open-device-id service. The result comes on the main thread.
 */
public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(final Context context, final IGetter getter) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = null;
                Exception error = null;
                try {
                    oaid = xiaomi(app);
                    if (TextUtils.isEmpty(oaid)) {
                        oaid = huawei(app);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final String result = oaid;
                final Exception failure = TextUtils.isEmpty(oaid)
                        ? (error != null ? error : new IllegalStateException("OAID unavailable"))
                        : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            getter.onOAIDGetComplete(result);
                        } else {
                            getter.onOAIDGetError(failure);
                        }
                    }
                });
            }
        }, "oaid").start();
    }

    private static String xiaomi(Context context) {
        try {
            Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = clazz.newInstance();
            Method method = clazz.getMethod("getOAID", Context.class);
            Object id = method.invoke(provider, context);
            return id == null ? null : id.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    private static String huawei(Context context) throws Exception {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            IBinder binder = binders.poll(5, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
