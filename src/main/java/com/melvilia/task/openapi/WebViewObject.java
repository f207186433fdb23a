package com.melvilia.task.openapi;

/**
 * The host's own JavaScript interface object, added to the SDK's web pages under the name given to
 * IDyAdApi.addWebViewJavascriptInterface.
 */
public interface WebViewObject {
}
