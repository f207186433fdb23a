// Stand-in for AgentWeb (com.just.agentweb): small working replacement over android.webkit.WebView, not the library's code.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * The chrome client given to AgentWeb. Adds the file-chooser calls of old WebViews
 * (openFileChooser); by default they choose nothing and report that to the callback.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if (valueCallback != null) valueCallback.onReceiveValue(null);
    }
}
