/*
 * Lazily created singleton holding one callback and a type tag; setCallback replaces both, and
 * luckyDrawOver forwards a message with that tag to whichever callback was registered last.
 */
package com.peldevo.scenemodule.util;

public class LuckyDrawManager {

    private LuckyDrawCallback callback;
    private String tab;
    public static final String TYPE_RED = "type_red";
    public static final String TYPE_COIN = "type_coin";

    private static volatile LuckyDrawManager singleton;

    private LuckyDrawManager() {
    }

    public static LuckyDrawManager getSingleton() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // constructed instance.
        if (singleton == null)
            synchronized (LuckyDrawManager.class) {
                if (singleton == null) singleton = new LuckyDrawManager();
            }
        return singleton;
    }

    public void setCallback(String type, LuckyDrawCallback callback) {
        this.callback = callback;
        tab = type;
    }

    public void luckyDrawOver(String msg) {
        try {
            // With no callback set the message is dropped; an exception thrown by the callback is
            // caught and printed.
            if (callback != null)
                callback.callback(tab, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface LuckyDrawCallback {
        void callback(String type, String msg);
    }
}
