package com.melvilia.task.openapi;

import android.content.Context;

/** Called when a page of the SDK needs the host's user to log in. */
public interface OnNeedLoginCallback {
    void onNeedLogin(Context context);
}
