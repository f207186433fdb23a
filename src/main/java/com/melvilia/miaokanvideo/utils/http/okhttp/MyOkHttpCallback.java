package com.melvilia.miaokanvideo.utils.http.okhttp;

import com.melvilia.miaokanvideo.utils.JSONUtils;
import com.melvilia.miaokanvideo.utils.StringUtils;
import com.melvilia.miaokanvideo.utils.ToastHelper;

/**
 * Checks the response envelope: a success code hands the whole response body to
 * {@link #onSuccessNoCode}; any other code goes to {@link #onFailure} with the server's message.
 */
public abstract class MyOkHttpCallback extends OkHttpCallback {

    public abstract void onSuccessNoCode(String data);

    @Override
    public void onSuccess(String response) {
        if (JSONUtils.isResponseOK(response)) {
            onSuccessNoCode(response);
        } else {
            onFailure(JSONUtils.getCode(response), JSONUtils.getMessage(response));
        }
    }

    /**
     * By default the message is shown to the user.
     */
    @Override
    public void onFailure(String code, String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ToastHelper.showShort(msg);
        }
    }
}
