// Stand-in for the Tencent ShanHu ad SDK, written from this app's calls: not the vendor's code.
package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;

/** The app's in-app browser, which the SDK asks to open an ad's landing page. */
public interface H5Browser {
    void openH5(Context context, String url);
}
