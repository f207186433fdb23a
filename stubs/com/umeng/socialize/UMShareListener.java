// Stand-in for Umeng share/auth (com.umeng.socialize): plain stand-in, not the library's code.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Outcome of a share, on the main thread. */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
