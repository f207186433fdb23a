// Stand-in for the Xiangzi article (reading reward) SDK, written from this app's calls: not the vendor's code.
package com.xiangzi.articlesdk.callback;

public interface IXzArticleSdkInitCallback {
    void initSuccess();

    void initFailed(String msg);
}
