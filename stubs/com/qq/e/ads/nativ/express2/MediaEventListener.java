// Stand-in for the GDT (Tencent ad) SDK, written from this app's calls: not the vendor's code.
package com.qq.e.ads.nativ.express2;

public interface MediaEventListener {
    void onVideoCache();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}
