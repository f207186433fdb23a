// Stand-in for the Xiangzi article (reading reward) SDK, written from this app's calls: not the vendor's code.
package com.xiangzi.articlesdk;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/** SDK entry: init keeps the app, its WeChat API and its app id and key. */
public final class XzArticleSdk {
    private static final XzArticleSdk INSTANCE = new XzArticleSdk();
    private Application app;
    private IWXAPI wxApi;
    private String appId;
    private String appKey;

    private XzArticleSdk() {
    }

    public static XzArticleSdk get() {
        return INSTANCE;
    }

    public void init(Application app, IWXAPI wxApi, String appId, String appKey) {
        this.app = app;
        this.wxApi = wxApi;
        this.appId = appId;
        this.appKey = appKey;
    }
}
