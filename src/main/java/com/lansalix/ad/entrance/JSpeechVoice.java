package com.lansalix.ad.entrance;

import android.app.Application;

/**
 * Java entry of the voice ad SDK: forwards to SpeechVoice.
 */
public final class JSpeechVoice {

    private JSpeechVoice() {
    }

    /**
     * Initialises the SDK: call once from Application.onCreate.
     *
     * @param appId     the media's app id on the voice ad server
     * @param appSecret the media's secret, used to sign the media check
     */
    public static void init(Application application, int appId, String appSecret) {
        SpeechVoice.Companion.init(application, appId, appSecret);
    }

    public static void refreshOaid(String oaid) {
        SpeechVoice.Companion.refreshOaid(oaid);
    }
}
