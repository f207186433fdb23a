// Stand-in for AgentWeb (com.just.agentweb): small working replacement over android.webkit.WebView, not the library's code.
package com.just.agentweb;

/** The page client given to AgentWeb; the platform client's behaviour as is. */
public class WebViewClient extends android.webkit.WebViewClient {
}
