// Stand-in for iFlytek MSC (com.iflytek.cloud): plain stand-in over the device's speech recogniser, not the library's code.
package com.iflytek.cloud;

/** A failed listening session: the device recogniser's error code and a description. */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }
}
