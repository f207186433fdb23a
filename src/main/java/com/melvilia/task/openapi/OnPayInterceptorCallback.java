package com.melvilia.task.openapi;

import android.content.Context;

/** Lets the host handle a payment link opened by a page of the SDK; return true if handled. */
public interface OnPayInterceptorCallback {
    boolean onPayIntercept(Context context, String url);
}
