package com.melvilia.task.sdk.xutils;

import android.content.Context;

/**
 * 下载模块入口（仅保留任务SDK用到的部分）
 * Entry of the SDK's small HTTP helper: Ext.init once, then http().
 */
public final class x {

    private static volatile HttpManager httpManager;

    private x() {
    }

    public static Context app() {
        return Ext.app;
    }

    public static HttpManager http() {
        if (httpManager == null) {
            synchronized (x.class) {
                if (httpManager == null) {
                    httpManager = new HttpManager();
                }
            }
        }
        return httpManager;
    }

    public static final class Ext {
        private static Context app;

        private Ext() {
        }

        public static void init(Context context) {
            if (context != null) {
                app = context.getApplicationContext();
            }
        }
    }
}
