// Stand-in for iFlytek MSC (com.iflytek.cloud): plain stand-in over the device's speech recogniser, not the library's code.
package com.iflytek.cloud;

import android.os.Bundle;

/** Events of one listening session, on the main thread. */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onResult(RecognizerResult results, boolean isLast);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onError(SpeechError error);

    void onBeginOfSpeech();

    void onEndOfSpeech();
}
