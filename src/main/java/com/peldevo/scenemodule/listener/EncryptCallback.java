package com.peldevo.scenemodule.listener;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.peldevo.scenemodule.util.LogUtil;

/**
 * Base of the module's request callbacks. The encrypted common parameters ("b") are already on
 * the request (OkNetUtils); this class logs failed requests with their url and cause.
 */
public abstract class EncryptCallback<T> extends AbsCallback<T> {

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable e = response == null ? null : response.getException();
        LogUtil.e("request failed: " + (e == null ? "unknown" : e.toString()));
    }
}
