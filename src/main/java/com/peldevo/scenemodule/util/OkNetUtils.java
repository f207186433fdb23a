package com.peldevo.scenemodule.util;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Builds the module's server requests. Each carries the encrypted common parameters as "b"
 * (HttpParamUtils.initCommonParam) and is tagged with the calling context. The raw types let the
 * callers chain params(...) and execute any NormalTypeCallback.
 */
public class OkNetUtils {

    public static PostRequest getBasePostRequest(Context context, String url) {
        return (PostRequest) OkGo.post(url)
                .tag(context)
                .params("b", HttpParamUtils.initCommonParam(context));
    }

    public static GetRequest getBaseGetRequest(Context context, String url) {
        return (GetRequest) OkGo.get(url)
                .tag(context)
                .params("b", HttpParamUtils.initCommonParam(context));
    }
}
