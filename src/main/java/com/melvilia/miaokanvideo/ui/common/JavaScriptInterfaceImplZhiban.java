/*
 * Provides a minimal script bridge that holds only an Activity; goback closes that Activity on its
 * UI thread.
 */
package com.melvilia.miaokanvideo.ui.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JavaScriptInterfaceImplZhiban {
    //JavaScriptinterface
    private Activity activity;

    public JavaScriptInterfaceImplZhiban(Activity activity) {
        this.activity = activity;
    }

    /**
     * web调用关闭页面
     */
    @JavascriptInterface
    public void goback() {
        // Finishing is posted to the UI thread rather than being done on the bridge's calling
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });

    }

    @JavascriptInterface
    public void download(String url, String desc){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

}
