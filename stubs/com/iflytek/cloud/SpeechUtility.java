// Stand-in for iFlytek MSC (com.iflytek.cloud): plain stand-in over the device's speech recogniser, not the library's code.
package com.iflytek.cloud;

import android.content.Context;

/**
 * The service setup, which a recogniser needs first. Its parameters (e.g. "appid=...") name the
 * online account; the device recogniser this stand-in uses needs none, so they are not kept.
 */
public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    /** Makes the setup; null without a context. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (context == null) return null;
        utility = new SpeechUtility();
        return utility;
    }

    static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
