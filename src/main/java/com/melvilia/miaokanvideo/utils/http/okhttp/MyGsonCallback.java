package com.melvilia.miaokanvideo.utils.http.okhttp;

import com.melvilia.miaokanvideo.utils.JSONUtils;

/**
 * Like {@link MyOkHttpCallback}, but hands over only the text of the response's "data" field,
 * ready for Gson.
 */
public abstract class MyGsonCallback extends MyOkHttpCallback {

    @Override
    public void onSuccess(String response) {
        if (JSONUtils.isResponseOK(response)) {
            onSuccessNoCode(JSONUtils.getDataString(response));
        } else {
            onFailure(JSONUtils.getCode(response), JSONUtils.getMessage(response));
        }
    }
}
